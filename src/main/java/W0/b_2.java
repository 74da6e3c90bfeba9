package W0;

import N0.e_2;

import android.content.Context;
import android.os.ResultReceiver;

import java.util.concurrent.Executor;

// The sign-in request that starts from a pending intent.
public final class b_2 extends U0.d_2 {
    public b_2(Context d, ResultReceiver h, e_2 callback, Executor executor) {
        super(d, h, callback, executor);
    }

    public Executor e() {
        return d();
    }
}
