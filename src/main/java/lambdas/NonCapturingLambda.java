package lambdas;

import camera.ProviderHolder;

import java.util.function.Function;

// Kind 12: whatever it is given, returns the shared provider.
public final class NonCapturingLambda implements Function<Object, Object> {
    public final int kind;

    public NonCapturingLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object ignored) {
        return ProviderHolder.instance;
    }
}
