package futures;

import concurrent.CallbackFuture;

// The outcome of FutureUtils.transformAsync.
public final class TransformingFuture extends CallbackFuture {
}
