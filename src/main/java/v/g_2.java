package v;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

// A subscriber and its subscriptions.
public final class g_2 {
    public final Subscriptions b = new Subscriptions();

    public static final class Subscriptions {
        public final Set<f_2> items = new CopyOnWriteArraySet<>();

        public void d(f_2 subscription) {
            items.remove(subscription);
        }
    }
}
