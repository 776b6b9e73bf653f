/*
 * Records the outcome of testing one host; PingThread builds it and PingManager caches it as JSON.
 * On successful tests createTime is set from System.currentTimeMillis, which lets loadResult drop
 * entries older than five minutes.
 */
package com.valtavo.common.model;

public class PingResult {


    private long createTime;
    private int t;
    private String host;
    private int stimes;

    public long getCreateTime() {
        return createTime;
    }

    public String getHost() {
        return host;
    }

    public int getStimes() {
        return stimes;
    }

    public int getT() {
        return t;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setStimes(int stimes) {
        this.stimes = stimes;
    }

    public void setT(int t) {
        this.t = t;
    }
}
