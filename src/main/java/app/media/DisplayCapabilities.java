/*
 * Returns true only when display 0 exists, reports isHdr, and lists HDR type code 1 among its
 * supported types. A missing display service, display or capability object yields false.
 */
package app.media;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

public abstract class DisplayCapabilities {
    public static boolean supportsHdr(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
        Display display = displayManager != null ? displayManager.getDisplay(0) : null;
        if (display != null && display.isHdr()) {
            Display.HdrCapabilities hdrCapabilities = display.getHdrCapabilities();
            if (hdrCapabilities != null) {
                for (int supportedType : hdrCapabilities.getSupportedHdrTypes()) {
                    if (supportedType == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
