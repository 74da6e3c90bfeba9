/*
 * Fails a false precondition with an IllegalArgumentException without message; true returns
 * quietly.
 */
package app.media;

public abstract class Checks {
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
