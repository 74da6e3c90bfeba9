package j7;

import android.os.Handler;

// Runs tasks on its handler.
public final class HandlerContext {
    public final Handler handler;

    public HandlerContext(Handler handler) {
        this.handler = handler;
    }
}
