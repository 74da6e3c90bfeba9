package B6;

// A request whose q, when set, forces the value that is passed on to 2.
public final class E_2 {
    public Object q;
}
