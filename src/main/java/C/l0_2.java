package C;

// Data waiting to be delivered.
public final class l0_2 {
    public final Object a;

    public l0_2(Object a) {
        this.a = a;
    }
}
