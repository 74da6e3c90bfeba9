package v;

// A subscription.
public final class Subscription {
}
