/*
 * Runs PingManager against real loopback sockets and a stub BackendServer that records uploaded
 * ping results. Before each test a listening socket provides a reachable port, a socket bound and
 * closed at once provides a port nobody listens on, and a local receiver records update and end
 * broadcasts. PingManager is a singleton with its own executor, so every test cancels and awaits
 * the previous run both before and after. Otherwise a late thread from one test could broadcast
 * into another test's list.
 */
package com.valtavo.common.ti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.shadowsocks.App;
import com.github.shadowsocks.preference.DataStore;
import com.valtavo.backend.BackendServer;
import com.valtavo.common.ServerRepository;
import com.valtavo.common.TestSupport;
import com.valtavo.common.model.PingResult;
import com.valtavo.common.model.ServerModel;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PingManagerTest {
    private final PingManager manager = PingManager.getInstance();
    /**
     * Thread-safe collections, because the test thread reads them while the main looper and ping
     * threads may be writing.
     */
    private final List<String> broadcasts = new CopyOnWriteArrayList<>();
    private final AtomicInteger callbacks = new AtomicInteger();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent.getAction());
        }
    };
    private BackendServer backend;
    private ServerSocket listening;
    private int closedPort;

    /** Stops the run an earlier test may have left, so its threads can't end this test's run. */
    private void cancelAndWait() throws InterruptedException {
        manager.cancel();
        manager.executor.awaitTermination(10, TimeUnit.SECONDS);
    }

    @Before
    public void start() throws Exception {
        cancelAndWait();
        backend = new BackendServer(Path.of("stubs/backend/sample.json"));
        // Pointing the base URLs at the stub sends the upload at the end of a run to it, where
        // backend.pingResults records it.
        DataStore.INSTANCE.setBaseUrlsJson(new JSONArray().put(backend.getBaseUrl()).toString());
        // Port 0 picks a free port. A backlog of 50 lets pings connect without the test ever
        // calling accept.
        listening = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // The socket is closed as soon as its port is read, so connects to closedPort normally
        // find no listener and are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            closedPort = closed.getLocalPort();
        }
        IntentFilter filter = new IntentFilter("ACTION_UPDATE_SERVER_ITEM");
        filter.addAction("ACTION_TEST_PING_END");
        LocalBroadcastManager.getInstance(App.instance).registerReceiver(receiver, filter);
    }

    @After
    public void stop() throws Exception {
        LocalBroadcastManager.getInstance(App.instance).unregisterReceiver(receiver);
        cancelAndWait();
        backend.stop();
        listening.close();
    }

    private static String server(String title, int port, String backups) {
        return "{\"id\":\"" + title + "\",\"vpnTitle\":\"" + title + "\",\"serverHost\":\"127.0.0.1\",\"serverPort\":" + port
                + ",\"backup\":[" + backups + "]}";
    }

    private static ServerModel.BackupBean endpoint(int server) {
        // Index 0 of getAllServer is the server's own host and port, ahead of any backups.
        return ServerRepository.getInstance().getServers().get(server).getAllServer().get(0);
    }

    @Test
    public void pingAllCachesReachableEndpointsBroadcastsAndUploads() throws Exception {
        // The third server's host becomes a name under .invalid, which cannot resolve, so it fails
        // at lookup while Closed fails at connect.
        TestSupport.useServers("[" + server("Open", listening.getLocalPort(), "") + "," + server("Closed", closedPort, "")
                + "," + server("Unknown", closedPort, "").replace("127.0.0.1", "unknown.invalid") + "]");
        manager.startPingAll();
        // Both the end broadcast and the single upload must arrive before the checks run.
        TestSupport.waitUntil(() -> broadcasts.contains("ACTION_TEST_PING_END") && backend.pingResults.size() == 1);

        PingResult reachable = manager.loadResult(endpoint(0));
        // The reachable endpoint shows three successful tries and a measured time of at least 1
        // ms.
        assertEquals(3, reachable.getStimes());
        assertTrue(reachable.getT() >= 1);
        // A refused endpoint leaves nothing in the cache.
        assertNull(manager.loadResult(endpoint(1)));
        // Of three servers, only two produce an update broadcast, and the run ends with exactly
        // one end broadcast.
        assertEquals(2, Collections.frequency(broadcasts, "ACTION_UPDATE_SERVER_ITEM"));
        assertEquals(1, Collections.frequency(broadcasts, "ACTION_TEST_PING_END"));
        JSONObject upload = backend.pingResults.get(0);
        // The single upload carries two entries in its pingResult array.
        assertEquals(2, new JSONArray(upload.getString("pingResult")).length());

        // Backdating the creation time to five minutes and one second ago makes loadResult treat
        // the result as expired and return null.
        reachable.setCreateTime(System.currentTimeMillis() - 5 * 60 * 1000 - 1000);
        manager.saveResult(endpoint(0), reachable);
        assertNull(manager.loadResult(endpoint(0)));
    }

    @Test
    public void pingOfTheSelectedServerMeasuresItAgainAndCallsBackOnce() throws Exception {
        String port = String.valueOf(listening.getLocalPort());
        // Both servers listen on the same port, and Chosen also has a backup at localhost on that
        // port.
        TestSupport.useServers("[" + server("Other", listening.getLocalPort(), "") + "," + server("Chosen", listening.getLocalPort(),
                "{\"serverHost\":\"localhost\",\"serverPort\":" + port + "}") + "]");
        DataStore.INSTANCE.setSelectedServerTitle("Chosen");
        ServerModel.BackupBean backup = ServerRepository.getInstance().getServers().get(1).getAllServer().get(1);
        // A fake 999 ms result on the backup has to be replaced by a newly measured value for the
        // last check to pass.
        TestSupport.cache(backup, 999);

        // With true, only the selected server is measured: one update broadcast instead of two,
        // and the callback runs once.
        manager.startPing(true, callbacks::incrementAndGet);
        TestSupport.waitUntil(() -> broadcasts.contains("ACTION_TEST_PING_END"));
        // The extra 300 ms after the end broadcast gives a second callback time to appear if one
        // were sent.
        Thread.sleep(300);
        assertEquals(1, callbacks.get());
        assertEquals(1, Collections.frequency(broadcasts, "ACTION_UPDATE_SERVER_ITEM"));
        assertNotEquals(999, manager.loadResult(backup).getT());
    }

    @Test
    public void cancelEndsTheRunWithoutEndBroadcastUploadOrCallback() throws Exception {
        // Backlog 1 and no accept calls make this a port where pings stall instead of being
        // refused quickly.
        ServerSocket full = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        for (int i = 0; i < 3; i++) {
            try {
                new Socket().connect(new InetSocketAddress(full.getInetAddress(), full.getLocalPort()), 200);
            } catch (Exception e) {
                // the accept queue is full: later connects wait for their timeout
            }
        }
        TestSupport.useServers("[" + server("Slow", full.getLocalPort(),
                "{\"serverHost\":\"127.0.0.1\",\"serverPort\":" + listening.getLocalPort() + "}") + "]");
        manager.startPing(false, callbacks::incrementAndGet);
        // Cancelling 300 ms in catches the run while it is still waiting on the stalled port.
        Thread.sleep(300);
        manager.cancel();
        // Waiting 3.5 s and then idling the main looper lets any late broadcast, upload or
        // callback land before the checks that all of them are empty.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), broadcasts);
        assertEquals(0, backend.pingResults.size());
        assertEquals(0, callbacks.get());
        full.close();
    }
}
