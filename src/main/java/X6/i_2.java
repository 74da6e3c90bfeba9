package X6;

import checks.NullChecks;

// The null checks of checks.NullChecks under the names that LambdaAdapter calls.
public final class i_2 {
    public static void e(Object value, String name) {
        NullChecks.checkParameterNotNull(value, name);
    }

    public static void d(Object value, String expression) {
        NullChecks.checkNotNullValue(value, expression);
    }

    public static void b(Object value) {
        NullChecks.checkNotNullValue(value, "value");
    }
}
