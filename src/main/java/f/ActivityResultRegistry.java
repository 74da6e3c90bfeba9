package f;

import android.app.Instrumentation;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// An activity-result registry: request code to key, key to callback, and the results that wait
// for a callback.
public abstract class ActivityResultRegistry {
    public final Map<Integer, String> requestCodeToKey = new HashMap<>();
    public final List<String> launchedKeys = new ArrayList<>();
    public final Map<String, CallbackEntry> keyToCallback = new HashMap<>();
    public final Map<String, Object> parsedPendingResults = new HashMap<>();
    public final Map<String, Object> pendingResults = new HashMap<>();

    /**
     * Hands the result to the callback registered for requestCode, once, or keeps it pending.
     * Returns false for an unknown request code.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        Instrumentation.ActivityResult result = new Instrumentation.ActivityResult(resultCode, data);
        CallbackEntry entry = keyToCallback.get(key);
        if (entry != null && launchedKeys.remove(key)) {
            @SuppressWarnings("unchecked")
            ActivityResultCallback<Object> callback = (ActivityResultCallback<Object>) entry.callback;
            callback.onActivityResult(result);
        } else {
            parsedPendingResults.remove(key);
            pendingResults.put(key, result);
        }
        return true;
    }

    public static final class CallbackEntry {
        public final ActivityResultCallback<?> callback;

        public CallbackEntry(ActivityResultCallback<?> callback) {
            this.callback = callback;
        }
    }
}
