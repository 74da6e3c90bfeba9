package O0;

// The error of a request.
public class CredentialException extends Exception {
    public CredentialException(String message) {
        super(message);
    }
}
