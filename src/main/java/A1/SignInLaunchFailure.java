package A1;

import O0.CredentialException;
import U0.SignInRequest;

// Kinds 24 and 28: reports to the request's callback that the sign-in screen could not start.
public final class SignInLaunchFailure implements Runnable {
    public final int kind;
    private final SignInRequest request;

    public SignInLaunchFailure(int kind, SignInRequest request) {
        this.kind = kind;
        this.request = request;
    }

    @Override
    public void run() {
        request.callback.onError(new CredentialException("Failed to launch the sign-in screen"));
    }
}
