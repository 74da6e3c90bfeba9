package camera;

import java.util.LinkedHashMap;

public final class DeviceStates {
    // Device id to its DeviceState; callers lock the map itself.
    public static final LinkedHashMap<Integer, DeviceState> BY_ID = new LinkedHashMap<>();
}
