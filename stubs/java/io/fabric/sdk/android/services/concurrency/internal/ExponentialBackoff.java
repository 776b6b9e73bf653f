package io.fabric.sdk.android.services.concurrency.internal;

/**
 * Stand-in for Fabric's ExponentialBackoff: base × power^retries milliseconds.
 */
public class ExponentialBackoff implements Backoff {
    private final long baseMillis;
    private final int power;

    public ExponentialBackoff(long baseMillis, int power) {
        this.baseMillis = baseMillis;
        this.power = power;
    }

    @Override
    public long getDelayMillis(int retries) {
        return (long) (baseMillis * Math.pow(power, retries));
    }
}
