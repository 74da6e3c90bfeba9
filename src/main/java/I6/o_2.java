package I6;

// The unit value, returned where there is no result.
public final class o_2 {
    public static final o_2 a = new o_2();

    private o_2() {
    }
}
