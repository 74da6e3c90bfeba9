package j7;

import android.os.Handler;

// Runs tasks on the handler n.
public final class d_2 {
    public final Handler n;

    public d_2(Handler n) {
        this.n = n;
    }
}
