package transforms;

import adapters.FunctionAdapter;
import concurrent.CallbackFuture;

// Kind 23: turns a value-returning function into one that returns a completed future.
public final class AsyncTransform extends FunctionAdapter {
    public AsyncTransform(int kind, Object function) {
        super(kind, function);
    }

    @Override
    public Object apply(Object value) {
        CallbackFuture future = new CallbackFuture();
        future.complete(super.apply(value));
        return future;
    }
}
