/*
 * Checked exception for request failures that adds an int flag and a network time in milliseconds
 * to the usual message and cause; both stay 0 unless set.
 */
package com.android.myvolley;

public class VolleyError extends Exception {
    private long networkTimeMs;
    private int flag;

    public VolleyError() {
    }

    public int getFlag() {
        return flag;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Package-private, so only code in com.android.myvolley can record the network time.
     */
    void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }

    public VolleyError(String message, int flag) {
        super(message);
        this.flag = flag;
    }
}
