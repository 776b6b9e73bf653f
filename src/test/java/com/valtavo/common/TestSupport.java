/*
 * The tests share these helpers: a polling wait that also advances the Robolectric main looper,
 * encoding of server JSON into the form loadServers reads, and direct writes into ServerRepository
 * and PingManager state. useServers is how tests set a server list. It clears the list and the
 * selection index first, so a list parsed in an earlier test is never reused.
 */
package com.valtavo.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.aesjni.AESEncrypt;
import com.valtavo.common.model.PingResult;
import com.valtavo.common.model.ServerKey;
import com.valtavo.common.ti.PingManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: waits for work on OkHttp's and the ping threads, encodes as the backend
 * does, and puts a server list in the repository.
 */
public abstract class TestSupport {
    /** A list of two servers; Germany has two backups. Hosts are documentation addresses. */
    public static final String SERVERS = "[{\"id\":\"us\",\"vpnTitle\":\"United States\",\"country\":\"US\","
            + "\"serverHost\":\"192.0.2.1\",\"serverPort\":8388,\"serverPW\":\"us-pw\",\"serverMethod\":\"aes-256-gcm\"},"
            + "{\"id\":\"de\",\"vpnTitle\":\"Germany\",\"country\":\"DE\",\"isVip\":true,"
            + "\"serverHost\":\"192.0.2.2\",\"serverPort\":8389,\"serverPW\":\"de-pw\",\"serverMethod\":\"chacha20\","
            + "\"backup\":[{\"serverHost\":\"192.0.2.3\",\"serverPort\":9001},{\"serverHost\":\"192.0.2.4\",\"serverPort\":9002}]}]";

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms give the ten-second limit. Each round sleeps so background
        // threads can run, then idles the main looper by the same 50 ms so posted and delayed
        // main-thread work runs too.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // When time runs out this assertion fails the test instead of letting it go on quietly.
        assertTrue(condition.getAsBoolean());
    }

    public static String encode(String text) {
        // Test JSON passes through AESEncrypt.encode so loadServers decodes it along the same path
        // as data from the server.
        return AESEncrypt.encode(null, text);
    }

    /** Empties the repository's list, so the next read parses the saved one again. */
    public static void clearServers() {
        ServerRepository.getInstance().servers = new ArrayList<>();
        // -1 marks no selection, so the next selectServer applies the saved-title, default, VIP
        // and random rules afresh.
        ServerRepository.getInstance().selectedIndex = -1;
    }

    public static void useServers(String json) {
        clearServers();
        ServerRepository.getInstance().loadServers(false, encode(json));
    }

    /** Caches a fresh ping result of that many milliseconds for the endpoint. */
    public static void cache(ServerKey endpoint, int millis) {
        PingResult result = new PingResult();
        result.setT(millis);
        // Three tries matches what a fully successful ping stores. A creation time of now keeps
        // the result inside the five-minute freshness that loadResult enforces.
        result.setStimes(3);
        result.setCreateTime(System.currentTimeMillis());
        PingManager.getInstance().saveResult(endpoint, result);
    }
}
