package A6;

import app.platform.callbacks.SharePendingResultListener;

// A share request and the listener that answers it when the share sheet reports back.
public final class ShareRequest {
    public final SharePendingResultListener resultListener = new SharePendingResultListener();
}
