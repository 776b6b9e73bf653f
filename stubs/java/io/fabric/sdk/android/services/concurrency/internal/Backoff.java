package io.fabric.sdk.android.services.concurrency.internal;

/**
 * Stand-in for Fabric's backoff type: the wait before the next try after some failed ones.
 */
public interface Backoff {
    long getDelayMillis(int retries);
}
