/*
 * Holds a credential error and its callback until run, when the error is handed over; kind is only
 * a public tag that run never reads.
 */
package T0;

import N0.RequestCallback;
import O0.CredentialException;

// Kind 0: hands the error to the callback.
public final class ErrorDelivery implements Runnable {
    private final RequestCallback callback;
    private final CredentialException error;
    public final int kind;

    public ErrorDelivery(RequestCallback callback, CredentialException error, int kind) {
        this.callback = callback;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onError(error);
    }
}
