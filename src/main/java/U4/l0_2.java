package U4;

import android.util.Log;

public final class l0_2 {
    // A debug line under tag, naming the caller's place in the code.
    public static void e(String tag) {
        Log.d(tag, String.valueOf(new Throwable().getStackTrace()[1]));
    }
}
