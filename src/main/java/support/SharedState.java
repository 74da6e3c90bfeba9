/*
 * One shared instance, reached through INSTANCE, with no fields.
 */
package support;

public final class SharedState {
    public static final SharedState INSTANCE = new SharedState();
}
