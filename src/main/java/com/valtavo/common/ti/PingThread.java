/*
 * Tests one server for PingManager. Each host from getAllServer is probed three times unless it
 * has a fresh cached result, and hosts with at least two replies are saved to the cache. Other
 * servers stop at their first good host; the selected server has its cache cleared and every host
 * tested. Afterwards the thread broadcasts an item update, and the thread that brings the shared
 * count to zero uploads the results and ends the run.
 */
package com.valtavo.common.ti;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.shadowsocks.App;
import com.valtavo.common.LogUtil;
import com.valtavo.common.ServerRepository;
import com.valtavo.common.model.PingResult;
import com.valtavo.common.model.ServerModel;
import com.valtavo.common.ui.Pinger;
import com.valtavo.common.ui.ShareDataStore;

import java.util.List;

class PingThread implements Runnable {
    /**
     * Id of the run this thread belongs to; if it differs from manager.pingId, a newer run has
     * started or cancel was called.
     */
    int pingId = 0;
    ServerModel model;

    final PingManager manager;

    public PingThread(final PingManager manager, ServerModel model, int pingId) {
        this.manager = manager;
        this.model = model;
        this.pingId = pingId;
    }

    @Override
    public void run() {
        try {
            List<ServerModel.BackupBean> allServer = this.model.getAllServer();
            // Clearing the cache first makes loadResult miss for every host of the selected
            // server, so no host is skipped as cached.
            if (ServerRepository.getInstance().isSameServer(manager.selectedServer, model)) {
                for (int j = 0; j < allServer.size(); ++j) {
                    manager.saveResult(allServer.get(j), null);
                }
            }
            // This is set only for the selected server, because other servers break before
            // reaching the assignment; it stays empty until a host passes.
            String lastHost = "";
            for (int j = 0; j < allServer.size(); ++j) {
                if (pingId != manager.pingId) {
                    LogUtil.log("testPingIdInThread is change testPingId:" + manager.pingId + ",testPingIdInThread:" + pingId);
                    return;
                }
                if (manager.cancelled) {
                    return;
                }
                PingResult cachedResult = manager.loadResult(allServer.get(j));
                // only ping hosts without a fresh cached result
                if (cachedResult == null) {
                    String host = allServer.get(j).getServerHost();
                    int port = allServer.get(j).getServerPort();
                    int stimes = 0;
                    int averageTimes = 0;
                    // stimes counts the replies that did not fail, and averageTimes sums their
                    // times.
                    for (int t = 0; t < 3; ++t) {
                        Pinger pinger = Pinger.create(host);
                        pinger.setPort(port);
                        pinger.setTimeout(1000);

                        net.tools.ping.model.PingResult reply = pinger.ping();

                        if (!reply.isFailed()) {
                            stimes++;
                            averageTimes += (int) reply.getTime();
                        }
                    }
                    // The test passes with 2 or 3 replies. Example: times 30 and 50 plus one
                    // failure give stimes 2 and t 40. Integer division rounds down, and an average
                    // of 0 becomes 1, so a passing t stays above the 0 and -1 used for failures.
                    if (stimes > ((float) 3 / 2)) {
                        averageTimes = averageTimes / stimes;
                        if (averageTimes == 0) {
                            averageTimes = 1;
                        }
                        PingResult result = new PingResult();
                        result.setHost(host);
                        result.setStimes(stimes);
                        result.setT(averageTimes);
                        result.setCreateTime(System.currentTimeMillis());
                        manager.results.add(result);
                        if (pingId != manager.pingId) {
                            LogUtil.log("testPingIdInThread is change 2");
                            return;
                        }
                        // If a VPN has come up, the result is not saved and the remaining hosts of
                        // this server are skipped.
                        if (manager.isVpnConnected()) {
                            LogUtil.log("PingIP isVpnConnected break");
                            break;
                        }
                        manager.saveResult(allServer.get(j), result);

                        LogUtil.log("PingIP Success " + this.model.getVpnTitle() + "-" + averageTimes + " : " + host + ":" + port);
                        // Other servers stop at their first passing host, which also skips the key
                        // write below for that host.
                        if (!ServerRepository.getInstance().isSameServer(manager.selectedServer, this.model)) {
                            break;
                        }
                        lastHost = host;

                    } else {
                        LogUtil.log("PingIP Fail " + host + ":" + port);
                        // Failures go to the upload list but not to the cache, so the host is
                        // probed again on the next run. t is 0 when at least one probe replied and
                        // -1 when none did.
                        PingResult result = new PingResult();
                        result.setHost(host);
                        result.setStimes(stimes);
                        if (stimes > 0) {
                            result.setT(0);
                        } else {
                            result.setT(-1);
                        }
                        manager.results.add(result);
                    }
                }
                String vipType = this.model.getIsVip() ? "1" : "2";
                // This is written after each host that does not end the loop. Example: a server
                // titled T with isVip true writes PING_TEST_SUCCESS:T_1.
                String pingCacheKey = "PING_TEST_SUCCESS:" + this.model.getVpnTitle() + "_" + vipType;
                ShareDataStore.putString2(pingCacheKey, lastHost);
            }
            {
                // Sent after the loop even when no host passed, with the ServerModel as a
                // Serializable extra; an early return skips it.
                Intent intent = new Intent("ACTION_UPDATE_SERVER_ITEM");
                intent.putExtra("Extra", this.model);
                LocalBroadcastManager.getInstance(App.instance).sendBroadcast(intent);
            }
            {
                Intent intent = new Intent("ACTION_TEST_PING_ITEM");
                LocalBroadcastManager.getInstance(App.instance).sendBroadcast(intent);
            }
        } catch (Exception e) {
        }
        try {
            // getAndDecrement returns the previous count, so only the thread that takes it from 1
            // to 0 runs the end steps. A thread whose pinging failed, for example on a host name
            // that does not resolve, still counts down. Threads that returned on a changed pingId
            // or on cancel never decrement, so a superseded run never reaches them.
            if (manager.remaining.getAndDecrement() <= 1) {
                System.out.println("PingEndThread END");
                // The upload, the end broadcast and the callback run in that order on this pool
                // thread, so endCallback runs off the main thread.
                manager.finished = true;
                manager.uploadResults();

                {
                    Intent intent = new Intent("ACTION_TEST_PING_END");
                    LocalBroadcastManager.getInstance(App.instance).sendBroadcast(intent);
                }

                if (manager.endCallback != null) {
                    if (!manager.callbackCalled.getAndSet(true)) {
                        manager.endCallback.onFinished();
                    }
                }

            }
        } catch (Exception e) {
        }
    }
}
