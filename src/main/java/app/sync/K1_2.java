package app.sync;

import java.util.ArrayList;
import java.util.List;

// A holder's entries, guarded by k.
public final class K1_2 {
    public final Object k = new Object();
    public final List<Object> w = new ArrayList<>();
}
