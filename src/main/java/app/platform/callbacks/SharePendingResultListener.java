/*
 * Answers a pending Flutter method call once, when an activity result with request code 22643
 * arrives. The atomic handled flag is shared with LambdaAdapter kind 0, so whichever side sets it
 * first decides the reply.
 */
package app.platform.callbacks;

import android.content.Intent;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SharePendingResultListener implements PluginRegistry.ActivityResultListener {
    public AtomicBoolean handled = new AtomicBoolean(false);
    public MethodChannel.Result pendingResult;

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other request codes are left to other listeners.
        if (requestCode != 22643) {
            return false;
        }
        String result = SharePlusPendingIntent.a;
        // compareAndSet succeeds only once, so a repeated result, or one arriving after the
        // failure path set handled, sends nothing but still returns true.
        if (handled.compareAndSet(false, true)) {
            MethodChannel.Result pendingResult = this.pendingResult;
            if (pendingResult != null) {
                pendingResult.success(result);
                this.pendingResult = null;
            }
        }
        return true;
    }
}
