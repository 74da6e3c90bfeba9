package app.media;

import executors.TaskExecutor;

public abstract class ExecutorProvider {
    private static final TaskExecutor DIRECT = Runnable::run;

    // Runs each task directly on the calling thread.
    public static TaskExecutor defaultExecutor() {
        return DIRECT;
    }
}
