package N0;

import O0.CredentialException;

// Receives the error of a request.
public interface RequestCallback {
    void onError(CredentialException error);
}
