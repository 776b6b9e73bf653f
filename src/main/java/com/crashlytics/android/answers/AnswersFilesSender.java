/*
 * Wraps a SessionAnalyticsFilesSender so uploads are attempted only when a RetryManager allows it;
 * create builds that manager from a RetryState of randomized exponential backoff and
 * DefaultRetryPolicy(5).
 */
package com.crashlytics.android.answers;

import java.io.File;
import java.util.List;

import io.fabric.sdk.android.services.concurrency.internal.DefaultRetryPolicy;
import io.fabric.sdk.android.services.concurrency.internal.ExponentialBackoff;
import io.fabric.sdk.android.services.concurrency.internal.RetryState;
import io.fabric.sdk.android.services.events.FilesSender;

class AnswersFilesSender implements FilesSender {
    private final RetryManager backoff;
    private final SessionAnalyticsFilesSender sender;

    public static AnswersFilesSender create(SessionAnalyticsFilesSender filesSender) {
        return new AnswersFilesSender(filesSender, new RetryManager(new RetryState(new RandomBackoff(new ExponentialBackoff(1000L, 8), 0.1d), new DefaultRetryPolicy(5))));
    }

    AnswersFilesSender(SessionAnalyticsFilesSender sender, RetryManager backoff) {
        this.sender = sender;
        this.backoff = backoff;
    }

    @Override
    public boolean send(List<File> files) {
        long now = System.nanoTime();
        // While the backoff forbids a retry, send returns false without touching the files;
        // success resets the backoff, and a failed upload records a retry at the same nanoTime
        // reading.
        if (this.backoff.canRetry(now)) {
            if (this.sender.send(files)) {
                this.backoff.reset();
                return true;
            }
            this.backoff.recordRetry(now);
        }
        return false;
    }
}
