package I6;

// The outcome of a call: its value, or a Failure that holds the error.
public final class Result {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }

    // The failure's error, or null when value is a success.
    public static Throwable exceptionOrNull(Object value) {
        return value instanceof Failure ? ((Failure) value).exception : null;
    }

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
