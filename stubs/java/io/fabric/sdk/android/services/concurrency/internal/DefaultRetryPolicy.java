package io.fabric.sdk.android.services.concurrency.internal;

/**
 * Stand-in for Fabric's DefaultRetryPolicy: the retry limit the Answers classes hand in. Nothing
 * here consults it; the backoff alone spaces the retries.
 */
public class DefaultRetryPolicy {
    public DefaultRetryPolicy(int maxRetries) {
    }
}
