package t0;

import concurrent.CallbackFuture;

// Completes its future with a value, as cancelled, or with an error.
public final class i_2 {
    public final CallbackFuture future = new CallbackFuture();

    public boolean a(Object value) {
        return future.complete(value);
    }

    public boolean b() {
        return future.cancel(false);
    }

    public boolean c(Throwable error) {
        return future.completeExceptionally(error);
    }
}
