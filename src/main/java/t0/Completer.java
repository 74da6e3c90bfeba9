package t0;

import concurrent.CallbackFuture;

// Completes its future with a value, as cancelled, or with an error.
public final class Completer {
    public final CallbackFuture future = new CallbackFuture();

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setCancelled() {
        return future.cancel(false);
    }

    public boolean setException(Throwable error) {
        return future.completeExceptionally(error);
    }
}
