/*
 * recordRetry stamps the failure time and moves to the next retry state, canRetry compares elapsed
 * time with that state's delay, and reset returns to the first state.
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.concurrency.internal.RetryState;

/**
 * Tells whether a send may be tried now: always before the first failure, afterwards once the
 * current backoff delay has passed since the last failure.
 */
class RetryManager {
    private static final long NANOS_PER_MILLI = 1000000L;
    private long lastRetry;
    private RetryState retryState;

    RetryManager(RetryState retryState) {
        this.retryState = retryState;
    }

    public boolean canRetry(long timeNanos) {
        // Times are nanoseconds from one clock while the delay is in milliseconds, hence the
        // factor; e.g. a 400 ms delay after a failure stamped at 1,000,000,000 ns lets a send
        // through from 1,400,000,000 ns on.
        return retryState.getRetryCount() == 0
                || timeNanos - lastRetry >= retryState.getRetryDelay() * NANOS_PER_MILLI;
    }

    public void recordRetry(long timeNanos) {
        lastRetry = timeNanos;
        retryState = retryState.nextRetryState();
    }

    public void reset() {
        lastRetry = 0;
        retryState = retryState.initialRetryState();
    }
}
