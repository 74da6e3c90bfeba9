package A1;

import O0.g_2;
import U0.d_2;

// Kinds 24 and 28: reports to the request's callback that the sign-in screen could not start.
public final class f_2 implements Runnable {
    public final int kind;
    private final d_2 request;

    public f_2(int kind, d_2 request) {
        this.kind = kind;
        this.request = request;
    }

    @Override
    public void run() {
        request.callback.onError(new g_2("Failed to launch the sign-in screen"));
    }
}
