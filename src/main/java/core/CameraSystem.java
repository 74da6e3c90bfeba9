package core;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import concurrent.CallbackFuture;

import java.util.Arrays;
import java.util.List;

// The device's cameras, read from the system camera service.
public final class CameraSystem {
    public final Object configProvider;
    private final Context context;
    public volatile List<String> cameraIds;

    public CameraSystem(Context context, Object configProvider) {
        this.context = context;
        this.configProvider = configProvider;
    }

    // Completes with this once the camera ids are read; fails with the error that reading gave.
    public CallbackFuture initialize() {
        CallbackFuture future = new CallbackFuture();
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            cameraIds = Arrays.asList(manager.getCameraIdList());
            future.complete(this);
        } catch (Exception e) {
            future.completeExceptionally(e);
        }
        return future;
    }
}
