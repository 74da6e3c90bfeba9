package app.sync;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

// The sync configuration: its state, -1 until it is first updated, and its sessions.
public final class Config {
    public final AtomicInteger state = new AtomicInteger(-1);
    public final Sessions sessions = new Sessions();

    /**
     * Waits up to timeout milliseconds for the state to be updated. Returns whether it was.
     */
    public static boolean waitFor(Config config, long timeout) throws InterruptedException {
        synchronized (config.state) {
            if (config.state.get() < 0) {
                config.state.wait(timeout);
            }
            return config.state.get() >= 0;
        }
    }

    public static final class Sessions {
        private final Session current = new Session();

        public Session current() {
            return current;
        }
    }

    // A session that handles are acquired on; open counts the handles not yet closed, and
    // lastSync is null until a sync, then whether that sync was full.
    public static final class Session {
        public final AtomicInteger open = new AtomicInteger();
        public final AtomicReference<Boolean> lastSync = new AtomicReference<>();
        public volatile boolean closed;

        public Handle acquire() {
            open.incrementAndGet();
            return new Handle(this);
        }
    }

    public static final class Handle implements AutoCloseable {
        private final Session session;

        Handle(Session session) {
            this.session = session;
        }

        // Throws when the session is closed.
        public void sync(Boolean full) {
            if (session.closed) {
                throw new IllegalStateException("session closed");
            }
            session.lastSync.set(full);
        }

        @Override
        public void close() {
            session.open.decrementAndGet();
        }
    }
}
