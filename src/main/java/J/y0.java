package J;

// The owner of a dispatch target d.
public final class y0 {
    public final Object d;

    public y0(Object d) {
        this.d = d;
    }
}
