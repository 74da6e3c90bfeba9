package C;

// Data waiting to be delivered.
public final class PendingData {
    public final Object value;

    public PendingData(Object value) {
        this.value = value;
    }
}
