package futures;

import concurrent.CallbackFuture;

// Follows the future it wraps; cancelling the wrapper leaves that future running.
public final class FutureWrapper extends CallbackFuture {
    public FutureWrapper(CallbackFuture source) {
        FutureUtils.follow(source, this);
    }
}
