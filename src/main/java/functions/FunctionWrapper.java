package functions;

import adapters.FunctionAdapter;

// Applies the function it holds; it has no kind of its own.
public final class FunctionWrapper extends FunctionAdapter {
    public FunctionWrapper(Object function) {
        super(0, function);
    }
}
