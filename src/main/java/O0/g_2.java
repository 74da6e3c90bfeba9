package O0;

// The error of a request.
public class g_2 extends Exception {
    public g_2(String message) {
        super(message);
    }
}
