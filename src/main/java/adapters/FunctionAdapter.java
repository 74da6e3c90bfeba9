package adapters;

import java.util.function.Function;

// Applies the function it holds; kind 19 holds the camera lambda, kind 20 the provider initializer.
public class FunctionAdapter implements Function<Object, Object> {
    public final int kind;
    private final Function<Object, Object> function;

    @SuppressWarnings("unchecked")
    public FunctionAdapter(int kind, Object function) {
        this.kind = kind;
        this.function = (Function<Object, Object>) function;
    }

    @Override
    public Object apply(Object value) {
        return function.apply(value);
    }
}
