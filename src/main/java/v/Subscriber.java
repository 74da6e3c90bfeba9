/*
 * Holds a subscriber's subscriptions in a copy-on-write set, so iterating sees a snapshot while
 * items are added or removed.
 */
package v;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

// A subscriber and its subscriptions.
public final class Subscriber {
    public final Subscriptions subscriptions = new Subscriptions();

    public static final class Subscriptions {
        public final Set<Subscription> items = new CopyOnWriteArraySet<>();

        public void remove(Subscription subscription) {
            items.remove(subscription);
        }
    }
}
