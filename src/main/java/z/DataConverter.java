package z;

import C.PendingData;

public final class DataConverter {
    // The value that data carries.
    public static Object convert(PendingData data) {
        return data.value;
    }
}
