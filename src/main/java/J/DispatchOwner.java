package J;

// The owner of a dispatch target.
public final class DispatchOwner {
    public final Object target;

    public DispatchOwner(Object target) {
        this.target = target;
    }
}
