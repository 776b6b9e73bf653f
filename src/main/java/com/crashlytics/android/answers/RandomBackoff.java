/*
 * Wraps another backoff, which decides how the delay grows with the retry count, and scales that
 * delay anew on every call.
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.concurrency.internal.Backoff;

import java.util.Random;

/**
 * The wrapped backoff's delay, moved at random by at most the jitter fraction either way.
 */
class RandomBackoff implements Backoff {
    private final Backoff backoff;
    private final double jitterPercent;
    private final Random random = new Random();

    RandomBackoff(Backoff backoff, double jitterPercent) {
        this.backoff = backoff;
        this.jitterPercent = jitterPercent;
    }

    @Override
    public long getDelayMillis(int retries) {
        // The factor lies in [1 - jitterPercent, 1 + jitterPercent); e.g. jitterPercent 0.1 and
        // nextDouble 0.75 give 1.05, so 1000 ms becomes 1050 ms, and the cast drops any fraction.
        double jitter = 1 + jitterPercent * (2 * random.nextDouble() - 1);
        return (long) (backoff.getDelayMillis(retries) * jitter);
    }
}
