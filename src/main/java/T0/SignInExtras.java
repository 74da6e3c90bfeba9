package T0;

import android.content.Intent;
import android.os.ResultReceiver;

public final class SignInExtras {
    // Tells the sign-in screen what to start and where to send its result.
    public static void put(ResultReceiver receiver, Intent intent, String type) {
        intent.putExtra("TYPE", type);
        intent.putExtra("RESULT_RECEIVER", receiver);
    }
}
