package U0;

import N0.e_2;

import android.content.Context;
import android.os.ResultReceiver;

import java.util.concurrent.Executor;

// A sign-in request: its context, the receiver of the sign-in screen's result, and the callback
// with the executor that it runs on.
public class d_2 {
    public final Context d;
    public final ResultReceiver h;
    public final e_2 callback;
    private final Executor executor;

    public d_2(Context d, ResultReceiver h, e_2 callback, Executor executor) {
        this.d = d;
        this.h = h;
        this.callback = callback;
        this.executor = executor;
    }

    public Executor d() {
        return executor;
    }
}
