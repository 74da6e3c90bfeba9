package i7;

import concurrent.CallbackFuture;

import java.util.concurrent.CancellationException;

// A job that can be cancelled.
public class o0_2 extends CallbackFuture {
    public final boolean u(CancellationException cause) {
        return completeExceptionally(cause);
    }
}
