package i7;

// A deferred value.
public interface F_2 {
    // The value of a completed deferred.
    Object e();
}
