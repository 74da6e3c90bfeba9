package concurrent;

import java.util.concurrent.CompletableFuture;

// A future whose outcome can be followed with callbacks.
public class CallbackFuture extends CompletableFuture<Object> {
}
