package v;

// A subscription.
public final class f_2 {
}
