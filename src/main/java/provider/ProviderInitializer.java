package provider;

import camera.ProviderState;
import core.CameraSystem;

import android.content.Context;

import java.util.function.Function;

// Keeps the initialized camera system and the application context in the provider state.
public final class ProviderInitializer implements Function<Object, Object> {
    private final ProviderState state;
    private final CameraSystem cameraSystem;
    private final Context context;

    // The trailing mask stands for the default arguments and is ignored.
    public ProviderInitializer(ProviderState state, CameraSystem cameraSystem, Context context, int defaultsMask) {
        this.state = state;
        this.cameraSystem = cameraSystem;
        this.context = context;
    }

    @Override
    public Object apply(Object ignored) {
        synchronized (state.lock) {
            state.cameraSystem = cameraSystem;
            state.context = context.getApplicationContext();
        }
        return null;
    }
}
