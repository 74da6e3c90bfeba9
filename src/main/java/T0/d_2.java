package T0;

import N0.e_2;
import O0.g_2;

// Kind 0: hands the error to the callback.
public final class d_2 implements Runnable {
    private final e_2 callback;
    private final g_2 error;
    public final int kind;

    public d_2(e_2 callback, g_2 error, int kind) {
        this.callback = callback;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onError(error);
    }
}
