package g0;

// A task posted to a handler.
public final class HandlerTask implements Runnable {
    private final Runnable block;

    public HandlerTask(Runnable block) {
        this.block = block;
    }

    @Override
    public void run() {
        block.run();
    }
}
