package U0;

import N0.RequestCallback;

import android.content.Context;
import android.os.ResultReceiver;

import java.util.concurrent.Executor;

// A sign-in request: its context, the receiver of the sign-in screen's result, and the callback
// with the executor that it runs on.
public class SignInRequest {
    public final Context context;
    public final ResultReceiver resultReceiver;
    public final RequestCallback callback;
    private final Executor executor;

    public SignInRequest(Context context, ResultReceiver resultReceiver, RequestCallback callback, Executor executor) {
        this.context = context;
        this.resultReceiver = resultReceiver;
        this.callback = callback;
        this.executor = executor;
    }

    public Executor executor() {
        return executor;
    }
}
