/*
 * Releases a resource for callers that already hold or may hit an error, as MediaSaver does around
 * its streams. With a pending cause, close failures are attached to that cause instead of
 * escaping. Without one, failures are thrown and some types get type-specific release steps.
 */
package app.media;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ResourceCloser {
    public static final void closeWithSuppressed(AutoCloseable autoCloseable, Throwable cause) {
        if (autoCloseable != null) {
            // With a cause, any throwable from b_2.z is added to that cause as suppressed and not
            // rethrown, so the caller still sees the original error.
            if (cause != null) {
                try {
                    com.google.android.gms.internal.mlkit_vision_barcode.b_2.z(autoCloseable);
                } catch (Throwable closeError) {
                    ExceptionUtils.addSuppressed(cause, closeError);
                    return;
                }
                return;
            }
            if (autoCloseable instanceof AutoCloseable) {
                try {
                    // Checked exceptions from close are rethrown unchanged through sneakyThrow,
                    // without wrapping.
                    autoCloseable.close();
                } catch (Exception e) {
                    throw sneakyThrow(e);
                }
                return;
            }
            if (!(autoCloseable instanceof ExecutorService)) {
                if (autoCloseable instanceof TypedArray) {
                    ((TypedArray) autoCloseable).recycle();
                    return;
                }
                if (autoCloseable instanceof MediaMetadataRetriever) {
                    try {
                        ((MediaMetadataRetriever) autoCloseable).release();
                    } catch (java.io.IOException e) {
                        throw sneakyThrow(e);
                    }
                    return;
                } else {
                    if (!(autoCloseable instanceof MediaDrm)) {
                        throw new IllegalArgumentException();
                    }
                    ((MediaDrm) autoCloseable).release();
                    return;
                }
            }
            ExecutorService executorService = (ExecutorService) autoCloseable;
            // The common ForkJoinPool and already-terminated executors are left running as they
            // are.
            if (executorService == ForkJoinPool.commonPool() || executorService.isTerminated()) {
                return;
            }
            executorService.shutdown();
            int interrupted = 0;
            boolean terminated = false;
            // Waits in one-day slices until termination. The first interrupt switches to
            // shutdownNow and later ones are ignored, and the thread's interrupt flag is restored
            // once the wait ends.
            while (!terminated) {
                try {
                    terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException unused) {
                    if (interrupted == 0) {
                        executorService.shutdownNow();
                        interrupted = 1;
                    }
                }
            }
            if (interrupted != 0) {
                Thread.currentThread().interrupt();
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The method is declared to return RuntimeException so callers can write throw
        // sneakyThrow(e), but it never returns normally.
        throw (T) thrown;
    }
}
