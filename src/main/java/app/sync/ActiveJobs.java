package app.sync;

import java.util.ArrayList;
import java.util.List;

// The active jobs, guarded by lock.
public final class ActiveJobs {
    public final Object lock = new Object();
    public final List<Object> jobs = new ArrayList<>();
}
