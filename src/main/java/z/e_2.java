package z;

import C.l0_2;

public final class e_2 {
    // The value that data carries.
    public static Object f(l0_2 data) {
        return data.a;
    }
}
