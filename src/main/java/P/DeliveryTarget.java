package P;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The owner that converted data is delivered to: keeps the latest value for each number.
public final class DeliveryTarget {
    public final Map<Integer, Object> delivered = new ConcurrentHashMap<>();

    public void deliver(Object value, int number) {
        delivered.put(number, value);
    }
}
