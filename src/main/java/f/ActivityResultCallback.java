package f;

// Receives an activity result.
public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
