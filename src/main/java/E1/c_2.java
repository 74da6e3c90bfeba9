package E1;

// A result that is known at once, without launching anything.
public final class c_2 {
    public final Object a;

    public c_2(Object a) {
        this.a = a;
    }
}
