package io.fabric.sdk.android.services.concurrency.internal;

/**
 * Stand-in for Fabric's DefaultRetryPolicy: holds the most retries a state may carry.
 */
public class DefaultRetryPolicy {
    private final int maxRetries;

    public DefaultRetryPolicy(int maxRetries) {
        this.maxRetries = maxRetries;
    }
}
