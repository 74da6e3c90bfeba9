package A6;

import app.platform.callbacks.SharePendingResultListener;

// A share request and the listener that answers it when the share sheet reports back.
public final class b_2 {
    public final SharePendingResultListener m = new SharePendingResultListener();
}
