/*
 * Returns the context's device id; Context.getDeviceId needs API level 34.
 */
package compat;

import android.content.Context;

public final class Api34Helper {
    public static int getDeviceId(Context context) {
        return context.getDeviceId();
    }
}
