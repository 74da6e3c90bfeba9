package W0;

import N0.RequestCallback;

import android.content.Context;
import android.os.ResultReceiver;

import java.util.concurrent.Executor;

// The sign-in request that starts from a pending intent.
public final class PendingIntentSignInRequest extends U0.SignInRequest {
    public PendingIntentSignInRequest(Context context, ResultReceiver resultReceiver, RequestCallback callback, Executor executor) {
        super(context, resultReceiver, callback, executor);
    }
}
