package lambdas;

import core.CameraSystem;

import java.util.function.Function;

// Kind 10: whatever it is given, starts the captured camera system's initialization and returns its future.
public final class CapturingLambda implements Function<Object, Object> {
    public final int kind;
    private final CameraSystem cameraSystem;

    public CapturingLambda(int kind, CameraSystem cameraSystem) {
        this.kind = kind;
        this.cameraSystem = cameraSystem;
    }

    @Override
    public Object apply(Object ignored) {
        return cameraSystem.initialize();
    }
}
