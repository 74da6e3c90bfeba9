package g0;

// A task posted to a handler.
public final class Q implements Runnable {
    private final Runnable block;

    public Q(Runnable block) {
        this.block = block;
    }

    @Override
    public void run() {
        block.run();
    }
}
