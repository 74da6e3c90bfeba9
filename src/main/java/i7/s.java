package i7;

// A deferred value that completes with a value, fails, or is cancelled.
public final class s extends o0_2 implements r_2 {
    public boolean Q(Object value) {
        return complete(value);
    }

    public boolean d0(Throwable error) {
        return completeExceptionally(error);
    }

    @Override
    public Object e() {
        if (!isDone()) {
            throw new IllegalStateException("This job has not completed yet");
        }
        return join();
    }
}
