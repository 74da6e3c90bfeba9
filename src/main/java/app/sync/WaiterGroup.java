package app.sync;

import java.util.ArrayList;
import java.util.List;

// A group's list of waiters, guarded by lock.
public final class WaiterGroup {
    public final Object lock = new Object();
    public final List<Object> waiters = new ArrayList<>();
}
