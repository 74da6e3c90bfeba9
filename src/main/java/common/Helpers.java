package common;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Helpers {
    // Every entry passed to register, in registration order.
    public static final List<Map.Entry<Class<?>, Object>> REGISTRY = new CopyOnWriteArrayList<>();

    public static String concat(String first, String second) {
        return first + second;
    }

    // Pairs a property type with its value.
    public static Map.Entry<Class<?>, Object> entry(Class<?> type, Object value) {
        return new AbstractMap.SimpleImmutableEntry<>(type, value);
    }

    public static void register(Map.Entry<Class<?>, Object> entry) {
        REGISTRY.add(entry);
    }
}
