/*
 * Plain holder; the timeout stays 0 until setTimeoutMillis is called.
 */
package net.tools.ping.model;

/**
 * Options of one ping; the timeout is in milliseconds.
 */
public class PingOptions {
    private int timeoutMillis;

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
