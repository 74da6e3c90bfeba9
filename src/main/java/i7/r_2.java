package i7;

// A deferred value that can be completed from outside.
public interface r_2 extends F_2 {
}
