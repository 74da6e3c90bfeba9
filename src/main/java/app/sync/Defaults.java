package app.sync;

public final class Defaults {
    // Milliseconds that a forced job waits for the config.
    public static final long timeout = 1000;
}
