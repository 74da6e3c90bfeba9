package app.sync;

import java.util.concurrent.atomic.AtomicInteger;

public final class ConfigActions {
    // Sets state to value and wakes whoever waits on it. The mask stands for the default arguments.
    public static void update(AtomicInteger state, int value, int defaultsMask) {
        synchronized (state) {
            state.set(value);
            state.notifyAll();
        }
    }
}
