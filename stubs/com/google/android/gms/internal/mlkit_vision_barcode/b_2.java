// Stand-in for the Play services helper that ResourceCloser calls: it closes the resource.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class b_2 {
    public static void z(AutoCloseable resource) throws Exception {
        resource.close();
    }
}
