/*
 * Measures whether a host accepts a TCP connection on a port, 1812 by default, and how long the
 * connect took. A Pinger comes from create(host) and is tuned through the chained setTimeout and
 * setPort. ping() resolves the host once, opens a fresh socket, times the connect and closes the
 * socket whatever the outcome.
 */
package com.valtavo.common.ui;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import net.tools.ping.model.PingOptions;
import net.tools.ping.model.PingResult;

public class Pinger {

    private InetAddress address;
    private String host = null;
    private final PingOptions options = new PingOptions();
    private int port = 1812;

    private Pinger() {
    }

    public static Pinger create(String host) {
        Pinger pinger = new Pinger();
        pinger.setHost(host);
        return pinger;
    }

    /**
     * 0 is accepted and, as a socket connect timeout, means waiting without limit; it also turns
     * off the late-connect check in ping().
     */
    public Pinger setTimeout(int timeoutMillis) {
        if (timeoutMillis < 0) {
            throw new IllegalArgumentException("Timeout cannot be less than 0");
        }
        options.setTimeoutMillis(timeoutMillis);
        return this;
    }

    private void setHost(String host) {
        this.host = host;
    }

    public Pinger setPort(int port) {
        if (port < 0) {
            throw new IllegalArgumentException("port cannot be less than 0");
        }
        this.port = port;
        return this;
    }

    private void resolveAddress() throws UnknownHostException {
        if (address == null && host != null) { // Resolve the host only once.
            address = InetAddress.getByName(host);
        }
    }

    public PingResult ping() throws UnknownHostException {
        resolveAddress();

        PingResult pingResult = new PingResult(address);
        // Starts as unreachable so every failure path below only has to set the error.
        pingResult.isReachable = false;

        Socket socket = new Socket();
        try {
            long startTime = System.nanoTime();
            socket.connect(new InetSocketAddress(address, port), options.getTimeoutMillis());
            // Nanoseconds to milliseconds: 250,000,000 ns elapsed gives 250.0 ms.
            pingResult.timeTaken = (System.nanoTime() - startTime) / 1E06F;
            // A connect that succeeds but took longer than a timeout other than 0 still counts as
            // unreachable.
            if (options.getTimeoutMillis() > 0 && pingResult.timeTaken > options.getTimeoutMillis()) {
                pingResult.error = "Timed Out";
            } else {
                pingResult.error = null;
                pingResult.isReachable = true;
            }
        } catch (IOException e) {
            pingResult.error = e.getMessage();
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // A failed close overwrites any earlier error, and isReachable keeps whatever the
                // connect step set.
                pingResult.error = e.getMessage();
                return pingResult;
            }
        }
        return pingResult;
    }

}
