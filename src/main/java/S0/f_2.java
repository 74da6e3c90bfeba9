package S0;

import android.os.CancellationSignal;

public final class f_2 {
    // Whether the request was cancelled; a request without a signal never is.
    public static boolean a(CancellationSignal signal) {
        return signal != null && signal.isCanceled();
    }
}
