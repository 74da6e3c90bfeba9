package S0;

import android.os.CancellationSignal;

public final class Cancellation {
    // Whether the request was cancelled; a request without a signal never is.
    public static boolean isCancelled(CancellationSignal signal) {
        return signal != null && signal.isCanceled();
    }
}
