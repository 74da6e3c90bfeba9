package callbacks;

import camera.ProviderState;

import java.util.function.BiConsumer;

// Kind 4: when initialization fails, clears the state's init future so that the next call starts again.
public final class StateCallback implements BiConsumer<Object, Throwable> {
    public final int kind;
    private final ProviderState state;

    public StateCallback(int kind, ProviderState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public void accept(Object value, Throwable error) {
        if (error != null) {
            synchronized (state.lock) {
                state.initFuture = null;
            }
        }
    }
}
