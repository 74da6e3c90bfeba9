/*
 * Marks one throwable as suppressed by another, skipping self-suppression, which addSuppressed
 * itself rejects.
 */
package app.media;

public abstract class ExceptionUtils {
    public static void addSuppressed(Throwable cause, Throwable suppressed) {
        if (cause != suppressed) {
            cause.addSuppressed(suppressed);
        }
    }
}
