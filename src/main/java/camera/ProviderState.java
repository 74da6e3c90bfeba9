/*
 * Camera provider state that StateCallback and ProviderInitializer change under lock; construction
 * completes shutdownFuture with null, so waiting on it returns at once.
 */
package camera;

import android.content.Context;

import concurrent.CallbackFuture;
import core.CameraSystem;

public final class ProviderState {
    public final Object lock = new Object();
    public DeviceState deviceState;
    public CallbackFuture initFuture;
    // No shutdown is pending at first.
    public CallbackFuture shutdownFuture = new CallbackFuture();
    public Object configProvider;
    public CameraSystem cameraSystem;
    public Context context;

    public ProviderState() {
        shutdownFuture.complete(null);
    }
}
