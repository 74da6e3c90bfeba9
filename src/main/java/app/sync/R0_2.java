package app.sync;

import java.util.ArrayList;
import java.util.List;

// A group's list of waiters, guarded by d.
public final class R0_2 {
    public final Object d = new Object();
    public final List<Object> f = new ArrayList<>();
}
