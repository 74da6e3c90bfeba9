package f;

import android.app.Instrumentation;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// An activity-result registry: request code to key, key to callback, and the results that wait
// for a callback.
public abstract class h_2 {
    public final Map<Integer, String> a = new HashMap<>();
    public final List<String> d = new ArrayList<>();
    public final Map<String, CallbackEntry> e = new HashMap<>();
    public final Map<String, Object> f = new HashMap<>();
    public final Map<String, Object> g = new HashMap<>();

    /**
     * Hands the result to the callback registered for requestCode, once, or keeps it pending.
     * Returns false for an unknown request code.
     */
    public final boolean a(int requestCode, int resultCode, Intent data) {
        String key = a.get(requestCode);
        if (key == null) {
            return false;
        }
        Instrumentation.ActivityResult result = new Instrumentation.ActivityResult(resultCode, data);
        CallbackEntry entry = e.get(key);
        if (entry != null && d.remove(key)) {
            @SuppressWarnings("unchecked")
            b_2<Object> callback = (b_2<Object>) entry.a;
            callback.onActivityResult(result);
        } else {
            f.remove(key);
            g.put(key, result);
        }
        return true;
    }

    public static final class CallbackEntry {
        public final b_2<?> a;

        public CallbackEntry(b_2<?> a) {
            this.a = a;
        }
    }
}
