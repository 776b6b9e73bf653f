/*
 * Only address is fixed at construction; the other fields are public and set afterwards, and
 * isFailed is simply the opposite of isReachable.
 */
package net.tools.ping.model;

import java.net.InetAddress;

/**
 * Outcome of one TCP ping: reachable or not, the time taken in milliseconds, the error text.
 */
public class PingResult {
    public final InetAddress address;
    public boolean isReachable;
    public float timeTaken;
    public String error;

    public PingResult(InetAddress address) {
        this.address = address;
    }

    public boolean isFailed() {
        return !isReachable;
    }

    public float getTime() {
        return timeTaken;
    }
}
