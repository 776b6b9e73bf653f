package io.fabric.sdk.android.services.concurrency.internal;

/**
 * Stand-in for Fabric's RetryState: how many tries have failed, and the wait that gives.
 */
public class RetryState {
    private final int retryCount;
    private final Backoff backoff;

    /**
     * Drops the retry policy; the real RetryState keeps it for getRetryPolicy.
     */
    public RetryState(Backoff backoff, DefaultRetryPolicy retryPolicy) {
        this(0, backoff);
    }

    private RetryState(int retryCount, Backoff backoff) {
        this.retryCount = retryCount;
        this.backoff = backoff;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryDelay() {
        return backoff.getDelayMillis(retryCount);
    }

    public RetryState nextRetryState() {
        return new RetryState(retryCount + 1, backoff);
    }

    public RetryState initialRetryState() {
        return new RetryState(0, backoff);
    }
}
