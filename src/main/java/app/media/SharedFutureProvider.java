/*
 * Returns a future tied to a process-wide provider state, starting its asynchronous initialization
 * on the first call and reusing it on later calls. Under the state's lock it records a per-device
 * entry. If no initialization future exists yet, it chains a camera-system step after the shutdown
 * future and an initializer step after that, stores the result and attaches a state callback.
 * Every call then maps the chosen future through one more transformation on the default executor.
 */
package app.media;

import callbacks.StateCallback;

import adapters.FunctionAdapter;
import camera.DeviceState;
import camera.DeviceStates;
import camera.ProviderHolder;
import camera.ProviderState;
import checks.NullChecks;
import compat.Api34Helper;
import concurrent.CallbackFuture;
import core.CameraSystem;
import executors.TaskExecutor;
import functions.FunctionWrapper;
import futures.FutureUtils;
import futures.FutureWrapper;
import futures.TransformingFuture;
import lambdas.CapturingLambda;
import lambdas.NonCapturingLambda;
import provider.ProviderInitializer;
import support.SharedState;
import transforms.AsyncTransform;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;

public abstract class SharedFutureProvider {
    public static TransformingFuture obtainSharedFuture(Context context) {
        NullChecks.checkParameterNotNull(context, "context");
        ProviderState state = ProviderHolder.instance.state;
        CallbackFuture future;
        synchronized (state.lock) {
            Object sharedState = SharedState.INSTANCE;
            // Before API 34 every context uses device id 0, so all callers share one DeviceState.
            int deviceId = Build.VERSION.SDK_INT >= 34 ? Api34Helper.getDeviceId(context) : 0;
            LinkedHashMap deviceStates = DeviceStates.BY_ID;
            DeviceState deviceState;
            // The map's own lock is taken while state.lock is held, so here the two are always
            // acquired in that order.
            synchronized (deviceStates) {
                Integer key = deviceId;
                Object existing = deviceStates.get(key);
                if (existing == null) {
                    existing = new DeviceState();
                    deviceStates.put(key, existing);
                }
                deviceState = (DeviceState) existing;
            }
            state.deviceState = deviceState;
            future = state.initFuture;
            if (future == null) {
                CameraSystem cameraSystem = new CameraSystem(context, state.configProvider);
                CallbackFuture shutdownFuture = state.shutdownFuture;
                // Initialization is chained onto the shutdown future, which is wrapped unless it
                // already is a FutureWrapper.
                FutureWrapper shutdownChain = shutdownFuture instanceof FutureWrapper ? (FutureWrapper) shutdownFuture : new FutureWrapper(shutdownFuture);
                CapturingLambda cameraLambda = new CapturingLambda(10, cameraSystem);
                TransformingFuture afterShutdown = FutureUtils.transformAsync(shutdownChain, new FunctionAdapter(19, cameraLambda), ExecutorProvider.defaultExecutor());
                ProviderInitializer initializer = new ProviderInitializer(state, cameraSystem, context, 2);
                FunctionAdapter initAdapter = new FunctionAdapter(20, initializer);
                TaskExecutor executor = ExecutorProvider.defaultExecutor();
                TransformingFuture initialized = FutureUtils.transformAsync(afterShutdown, new AsyncTransform(23, initAdapter), executor);
                // Stored while the lock is still held, so later calls find it and reuse this chain
                // instead of building another.
                state.initFuture = initialized;
                FutureUtils.addCallback(initialized, new StateCallback(4, state), ExecutorProvider.defaultExecutor());
                // Only the call that builds the chain gets the non-cancellable wrapper. Later
                // calls take state.initFuture itself.
                future = FutureUtils.nonCancellable(initialized);
            }
        }
        // Runs after the lock is released. Each call creates its own final future over the shared
        // one.
        NonCapturingLambda resultLambda = new NonCapturingLambda(12);
        FunctionWrapper resultWrapper = new FunctionWrapper(resultLambda);
        TaskExecutor executor = ExecutorProvider.defaultExecutor();
        return FutureUtils.transformAsync(future, new AsyncTransform(23, resultWrapper), executor);
    }
}
