package L2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The target of dispatched data: keeps the latest data for each number.
public final class DispatchTarget {
    public final Map<Integer, Object> received = new ConcurrentHashMap<>();

    public void receive(int number, Object data) {
        received.put(number, data);
    }
}
