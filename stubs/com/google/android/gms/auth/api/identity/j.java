// Stand-in for Play services' sign-in response, which is not rebuilt: l is the sign-in flow's
// pending intent.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

public final class j {
    public final PendingIntent l;

    public j(PendingIntent l) {
        this.l = l;
    }
}
