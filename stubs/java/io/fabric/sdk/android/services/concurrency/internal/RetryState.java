package io.fabric.sdk.android.services.concurrency.internal;

/**
 * Stand-in for Fabric's RetryState: how many tries have failed, and the wait that gives.
 */
public class RetryState {
    private final int retryCount;
    private final Backoff backoff;
    private final DefaultRetryPolicy retryPolicy;

    public RetryState(Backoff backoff, DefaultRetryPolicy retryPolicy) {
        this(0, backoff, retryPolicy);
    }

    private RetryState(int retryCount, Backoff backoff, DefaultRetryPolicy retryPolicy) {
        this.retryCount = retryCount;
        this.backoff = backoff;
        this.retryPolicy = retryPolicy;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryDelay() {
        return backoff.getDelayMillis(retryCount);
    }

    public RetryState nextRetryState() {
        return new RetryState(retryCount + 1, backoff, retryPolicy);
    }

    public RetryState initialRetryState() {
        return new RetryState(0, backoff, retryPolicy);
    }
}
