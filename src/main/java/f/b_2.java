package f;

// Receives an activity result.
public interface b_2<O> {
    void onActivityResult(O result);
}
