/*
 * Singleton that measures server latency. startPing builds an ordered server list and gives each
 * entry its own PingThread on a three-thread pool. The threads read shared state kept here
 * (pingId, cancelled, selectedServer, remaining, results, endCallback), so startPing sets all of
 * it before submitting any thread. Results per host and port are cached in ShareDataStore for five
 * minutes, and the collected results are uploaded when a run's last thread ends.
 */
package com.valtavo.common.ti;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.android.myvolley.request.MultiUrlRequest;
import com.github.shadowsocks.App;
import com.google.gson.Gson;
import com.valtavo.common.DeviceInfo;
import com.valtavo.common.LogUtil;
import com.valtavo.common.ServerRepository;
import com.valtavo.common.model.PingResult;
import com.valtavo.common.model.ServerKey;
import com.valtavo.common.model.ServerModel;
import com.valtavo.common.ui.ShareDataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class PingManager {
    ExecutorService executor;

    public boolean finished;
    /**
     * Counts the threads of the current run that have not yet finished; the thread that takes it
     * to zero closes the run.
     */
    AtomicInteger remaining;
    //SingleInstance
    private static final PingManager instance = new PingManager();

    private PingManager() {
        executor = Executors.newFixedThreadPool(3);
    }

    public static PingManager getInstance() {
        return instance;
    }

    /**
     * Server the repository selected when the run started; it is pinged first and all its hosts
     * are re-tested.
     */
    ServerModel selectedServer;

    /**
     * 开始测试服务器延迟
     */
    public void startPing(boolean selectServer, PingEndCallback endCallback) {
        // Ranges from 1 to 50000 and is never 0, so after cancel sets 0, no live thread's id
        // matches.
        pingId = (int) (Math.random() * 50000) + 1;
        LogUtil.log("testPingIdInThread start " + pingId);
        boolean vpnConnected = false;
        try {
            vpnConnected = isVpnConnected();
            // This return comes after pingId has changed, so threads of an earlier run stop at
            // their next check. Yet no new thread starts and endCallback is not called.
            if (vpnConnected) {
                LogUtil.log("isVpnConnected not testing");
                return;
            }
        } catch (Exception e) {
        }

        this.endCallback = endCallback;
        callbackCalled.set(false);
        this.results = new ArrayList<>();
        this.cancelled = false;
        try {
            // shutdownNow interrupts the old run's threads; the new pingId makes any that keep
            // going return at their next check.
            if (executor != null && !executor.isShutdown()) {
                executor.shutdownNow();
            }
        } catch (Exception e) {
        }
        List<ServerModel> servers = ServerRepository.getInstance().getServers();
        List<ServerModel> newServers = new ArrayList<>();
        selectedServer = ServerRepository.getInstance().selectServer();
        // Servers whose title matches the selected one go to the front; the rest are kept only
        // when selectServer is false. Example: [X, Y, Z] with Y selected gives [Y, X, Z], or just
        // [Y] when selectServer is true.
        for (int i = 0; i < servers.size(); ++i) {
            ServerModel item = servers.get(i);
            if (selectedServer.getVpnTitle().equals(item.getVpnTitle())) {
                newServers.add(0, item);
            } else if (!selectServer) {
                newServers.add(item);
            }
        }
        if (newServers.size() == 1) {
            LogUtil.log("only select server " + selectServer);
        }

        executor = Executors.newFixedThreadPool(3);
        // This is set before any thread is submitted, so a fast thread cannot count down to zero
        // early. With an empty list no thread runs and endCallback is never called.
        remaining = new AtomicInteger();
        remaining.set(newServers.size());
        for (int i = 0; i < newServers.size(); ++i) {
            if (cancelled) {
                break;
            }
            PingThread thread = new PingThread(this, newServers.get(i), this.pingId);
            executor.execute(thread);
        }
    }

    public void startPingAll() {
        startPing(false, null);
    }

    /**
     * Returns true when any connected or connecting network has TYPE_VPN. Below API 21 the type
     * check is skipped, so the result is false.
     */
    public boolean hasVpnNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<NetworkInfo> networkInfos = new ArrayList<NetworkInfo>();
        if (Build.VERSION.SDK_INT >= 21) {
            Network[] networks = connectivityManager.getAllNetworks();

            for (Network network : networks
            ) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo.isConnectedOrConnecting()) {
                    networkInfos.add(networkInfo);
                }
            }
        } else {

            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            for (NetworkInfo info :
                    networkInfo) {
                if (info.isConnectedOrConnecting()) {
                    networkInfos.add(info);
                }
            }
        }
        boolean vpnActive = false;
        if (Build.VERSION.SDK_INT >= 21) {
            for (NetworkInfo ni : networkInfos) {
                vpnActive |= ni.getType() == ConnectivityManager.TYPE_VPN;
            }
        }
        return vpnActive;
    }

    public boolean isVpnConnected() {
        return hasVpnNetwork();
    }

    /**
     * Threads check cancelled and their pingId before each host, so running threads stop once
     * their current host is done.
     */
    public void cancel() {
        this.cancelled = true;
        this.pingId = 0;
        try {
            if (executor != null && !executor.isShutdown()) {
                executor.shutdownNow();
            }
        } catch (Exception e) {
        }
    }

    public boolean cancelled = false;
    PingEndCallback endCallback;

    /**
     * Example: host A on port 443 gives the key A:443.
     */
    public String serverKeyOf(ServerKey item) {
        return item.getServerHost() + ":" + item.getServerPort();
    }

    /**
     * A null result is stored as an empty string, which loadResult reads back as no result.
     */
    public void saveResult(ServerKey server, PingResult result) {
        String cacheKey = serverKeyOf(server);
        if (result == null) {
            ShareDataStore.putString2("server_ping_result" + cacheKey, "");
            return;
        }
        String json = new Gson().toJson(result);

        ShareDataStore.putString2("server_ping_result" + cacheKey, json);
    }

    /**
     * Gson returns null for an empty string, so getCreateTime throws and the catch returns null. A
     * result 4 minutes old is returned; at 6 minutes it is past the 300000 ms limit and is not.
     */
    public PingResult loadResult(ServerKey server) {
        String cacheKey = serverKeyOf(server);
        String json = ShareDataStore.getString2("server_ping_result" + cacheKey, "");
        try {
            PingResult result = new Gson().fromJson(json, PingResult.class);
            if (System.currentTimeMillis() - result.getCreateTime() <= 5 * 60 * 1000) {
                return result;
            }
        } catch (Exception e) {
        }
        return null;
    }

    int pingId = 0;
    /**
     * PingThread adds one entry for each host it actually probes, whether the test passed or
     * failed; startPing replaces the list.
     */
    List<PingResult> results = new ArrayList<>();
    /**
     * Makes endCallback run at most once per run; startPing resets it.
     */
    AtomicBoolean callbackCalled = new AtomicBoolean(false);

    /**
     * Posts the results as a JSON array string under pingResult, with a random UUID as
     * pingResultID, to the repository's base URLs with device info attached. Only a JSONException
     * from building the body is caught here.
     */
    protected void uploadResults() {
        try {
            String json = new Gson().toJson(results);
            System.out.println("pingResult:" + json);

            String path = "/index.php?d=Server&c=Server&m=pingResult&" + DeviceInfo.getInstance(App.instance).buildInfoQuery();
            JSONObject map = new JSONObject();
            List<String> urls = ServerRepository.getInstance().getBaseUrls();
            String pingResultID = UUID.randomUUID().toString();
            map.put("pingResult", json);
            map.put("pingResultID", pingResultID);
            new MultiUrlRequest(App.instance, 1, urls, path, map, new PingSuccessCallback(this), new PingErrorCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
