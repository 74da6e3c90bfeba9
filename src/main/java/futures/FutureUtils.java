package futures;

import concurrent.CallbackFuture;
import executors.TaskExecutor;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

public final class FutureUtils {
    /**
     * When input succeeds, applies function to its value on executor and follows the future that
     * the function returns. A failure of input, or one thrown by the function, fails the result.
     */
    public static TransformingFuture transformAsync(CallbackFuture input, Function<Object, Object> function, TaskExecutor executor) {
        TransformingFuture output = new TransformingFuture();
        input.whenComplete((value, error) -> {
            if (error != null) {
                output.completeExceptionally(error);
                return;
            }
            executor.execute(() -> {
                try {
                    follow((CompletableFuture<?>) function.apply(value), output);
                } catch (Throwable thrown) {
                    output.completeExceptionally(thrown);
                }
            });
        });
        return output;
    }

    public static void addCallback(CallbackFuture future, BiConsumer<Object, Throwable> callback, Executor executor) {
        future.whenCompleteAsync(callback, executor);
    }

    // A view of future whose cancelling leaves future running.
    public static CallbackFuture nonCancellable(CallbackFuture future) {
        return new FutureWrapper(future);
    }

    static void follow(CompletableFuture<?> source, CompletableFuture<Object> target) {
        source.whenComplete((value, error) -> {
            if (error != null) {
                target.completeExceptionally(error);
            } else {
                target.complete(value);
            }
        });
    }
}
