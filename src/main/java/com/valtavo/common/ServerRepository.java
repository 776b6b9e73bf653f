/*
 * Holds the app's server list, base URLs and ad settings, and turns a chosen server into the
 * active VPN profile. Server data arrives encrypted; it is decoded with AESEncrypt, parsed by Gson
 * into ServerModel items, cached in servers and announced with the ACTION_SERVER_UPDATE broadcast.
 * selectServer decides which server to use, and pickFastestBackup chooses its address from stored
 * ping results. applyServerProfile then writes both into the shadowsocks profile and the bypass
 * ACL file. The instance is a lazily created singleton, and baseUrls is static and shared.
 */
package com.valtavo.common;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.aesjni.AESEncrypt;
import com.github.shadowsocks.App;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.ProfileManager;
import com.github.shadowsocks.preference.DataStore;
import com.github.shadowsocks.preference.OnPreferenceDataStoreChangeListener;
import com.github.shadowsocks.preference.PublicStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtavo.common.model.AdConfig;
import com.valtavo.common.model.PingResult;
import com.valtavo.common.model.ServerKey;
import com.valtavo.common.model.ServerModel;
import com.valtavo.common.ti.PingManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ServerRepository implements OnPreferenceDataStoreChangeListener {
    private static ServerRepository instance = null;
    /**
     * Cache filled by loadServers; once it holds at least one entry, getServers returns it without
     * parsing again.
     */
    List<ServerModel> servers = new ArrayList<>();
    /**
     * Replaced as a whole by saveBaseUrls; getBaseUrls hands out this same list object.
     */
    static List<String> baseUrls = new ArrayList<>();
    /**
     * Null until parseAdConfig runs; after that it is never null, because parse failures fall back
     * to an empty AdConfig.
     */
    AdConfig adConfig = null;
    /**
     * -1 means no random pick has been made yet; selectServer keeps its first random index for the
     * life of the instance.
     */
    int selectedIndex = -1;

    private ServerRepository() {
        DataStore.INSTANCE.getPublicStore().registerChangeListener(this);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and register only one
     * change listener.
     */
    public synchronized static ServerRepository getInstance() {
        if (instance == null) {
            instance = new ServerRepository();
        }
        return instance;
    }


    /**
     * With use_cache true and a non-empty cache, the cached list is returned untouched; otherwise
     * the data is parsed again and replaces the cache.
     */
    public List<ServerModel> loadServers(boolean use_cache, String data) {
        if (servers != null) {
            if (servers.size() > 0 && use_cache)
                return servers;
        }
        try {
            Type listType = new TypeToken<ArrayList<ServerModel>>() {
            }.getType();
            // For empty input, the stored server data is used, and if that is empty too, the
            // bundled R.string.server_defaultxiarm resource.
            if (data == null || TextUtils.isEmpty(data)) {
                data = DataStore.INSTANCE.getServerData();
                if (TextUtils.isEmpty(data)) {
                    data = App.instance.getString(R.string.server_defaultxiarm);
                }
            }
            String json = AESEncrypt.decode(App.instance, data);
            Gson gson = new Gson();
            servers = gson.fromJson(json, listType);
            // Sent after each successful parse, including one triggered by getServers on an empty
            // cache.
            LocalBroadcastManager.getInstance(App.instance).sendBroadcast(new Intent("ACTION_SERVER_UPDATE"));
            return servers;
        } catch (Exception e) {
            LogUtil.log("checkserver error");
            // On failure the cache is left as it was, and the caller gets a new empty list rather
            // than null.
            return new ArrayList<ServerModel>();
        }
    }


    public List<String> getBaseUrls() {
        // Rebuilds the static list from the stored JSON on every call, so the default fallback and
        // the required-URL insertion are applied again each time.
        String data = DataStore.INSTANCE.getBaseUrlsJson();
        saveBaseUrls(data);
        return baseUrls;
    }



    public void saveBaseUrls(String data) {
        // Empty input falls back to the two built-in base URLs.
        if (TextUtils.isEmpty(data)) {
            data = "[\"https://net.speedinfo.net/\",\"https://conn.apkannie.com/\"]";
        }
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        Gson gson = new Gson();
        // Malformed JSON makes Gson throw here, and the exception reaches the caller.
        List<String> temp = gson.fromJson(data, listType);
        boolean hasDefaultUrl = false;
        // Only a non-empty parsed list is persisted and replaces baseUrls; an empty JSON array
        // leaves the previous list in place.
        if (temp != null && temp.size() > 0) {
            if (!TextUtils.isEmpty(data)) {
                DataStore.INSTANCE.setBaseUrlsJson(data);
                baseUrls = temp;
            }
        }
        if (baseUrls.size() <= 0) {
            data = "[\"https://net.speedinfo.net/\",\"https://conn.apkannie.com/\"]";
            baseUrls = gson.fromJson(data, listType);
        }
        //确保默认地址在列表中
        for (int i = 0; i < baseUrls.size(); i++) {
            String url = baseUrls.get(i);
            if (url.indexOf("https://conn.apkannie.com") >= 0) {
                hasDefaultUrl = true;
                break;
            }
        }
        if (!hasDefaultUrl) {
            // The insertion touches only the in-memory list; the JSON persisted above does not
            // include it.
            baseUrls.add(0, "https://conn.apkannie.com/");
        }
    }


    public List<ServerModel> getServers() {
        return loadServers(true, null);
    }

    public void refreshAdConfig() {
        String config = DataStore.INSTANCE.getAdConfig();
        parseAdConfig(config);
    }


    //寻找每个节点最小延时的backup
    public ServerKey pickFastestBackup(ServerModel server) {
        // Starts from the server's own host and port, so those are returned when no backup has a
        // stored ping result.
        List<ServerModel.BackupBean> backups = server.getAllServer();
        ServerKey resultBackup = new ServerModel.BackupBean();
        resultBackup.setServerHost(server.getServerHost());
        resultBackup.setServerPort(server.getServerPort());
        // Only results with getT() below this ceiling can be chosen. Example: backups with getT()
        // values 120, no result and 80 yield the third backup, and each new minimum is written
        // back through setPingTime.
        int time = 2000000;
        int size = backups.size();
        for (int i = 0; i < size; i++) {
            ServerModel.BackupBean backup = backups.get(i);
            PingResult pingResult = PingManager.getInstance().loadResult(backup);
            if (pingResult != null) {
                if (pingResult.getT() < time) {//时间更小，则更换服务器
                    time = pingResult.getT();
                    backup.setPingTime(time);//记录当前测速结果
                    resultBackup = backup;
                }
            }
        }
        return resultBackup;
    }

    public void parseAdConfig(String config) {
        try {
            LogUtil.log("adconfig:" + config);
            adConfig = new Gson().fromJson(config, AdConfig.class);
            if (adConfig == null) {
                adConfig = new AdConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
            adConfig = new AdConfig();
        }
    }

    /**
     * Only checks that decoding and parsing do not throw; the parsed list is discarded, and
     * loadServers decodes the data again when it stores it.
     */
    public boolean isValidServerList(String data) {
        try {
            Type listType = new TypeToken<ArrayList<ServerModel>>() {
            }.getType();

            String json = AESEncrypt.decode(App.instance, data);
            Gson gson = new Gson();
            gson.fromJson(json, listType);
            return true;
        } catch (Exception e) {
            LogUtil.log("checkserver error");
            return false;
        }

    }

    /**
     * Picks in this order: the server whose vpnTitle matches the stored selected title, then the
     * first with isDefaultX(), then the first with getIsVip(), then a random one. A null or empty
     * list, or any exception, yields null.
     */
    public ServerModel selectServer() {
        try {
            List<ServerModel> servers = getServers();
            if (servers == null)
                return null;
            if (servers.size() == 0)
                return null;

            String vpnTitle = DataStore.INSTANCE.getSelectedServerTitle();

            for (int i = 0; i < servers.size(); i++) {
                if (!vpnTitle.equals(servers.get(i).getVpnTitle())) {
                    continue;
                } else {
                    return servers.get(i);
                }
            }

            for (int i = 0; i < servers.size(); i++) {
                if (!servers.get(i).isDefaultX()) {
                    continue;
                } else {
                    return servers.get(i);
                }
            }

            for (int i = 0; i < servers.size(); i++) {
                if (!servers.get(i).getIsVip()) {
                    continue;
                } else {
                    return servers.get(i);
                }
            }
            if (servers.size() > 0) {
                int index = selectedIndex;
                if (selectedIndex < 0) {
                    // The random index is kept in selectedIndex, so later calls return the same
                    // position. Example: with 5 servers it may pick 3; if a reload leaves only 2,
                    // index 3 is out of range and the first server is returned instead.
                    index = new Random().nextInt(servers.size());
                    selectedIndex = index;
                }
                if (index >= 0 && index < servers.size()) {
                    return servers.get(index);
                } else {
                    return servers.get(0);
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Returns true as soon as any backup has a stored ping result; a server with no backups counts
     * as unreachable.
     */
    public boolean isReachable(ServerModel server) {
        List<ServerModel.BackupBean> backups = server.getAllServer();
        final int size = backups.size();
        for (int i = 0; i < size; i++) {
            ServerModel.BackupBean backup = backups.get(i);
            PingResult pingResult = PingManager.getInstance().loadResult(backup);
            if (pingResult != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two servers count as the same when their vpnTitle strings are equal; no other field is
     * compared.
     */
    public boolean isSameServer(ServerModel s1, ServerModel s2) {
        if (s1.getVpnTitle().equals(s2.getVpnTitle())) {
            return true;
        }
        return false;
    }

    /**
     * Loaded lazily from the stored ad config on first use.
     */
    public AdConfig getAdConfig() {
        if (adConfig == null) {
            refreshAdConfig();
        }
        return adConfig;
    }

    @Override
    public void onPreferenceDataStoreChanged(androidx.preference.PreferenceDataStore store, String key) {

    }

    /**
     * The steps run in a fixed order: pick the address, find or create the profile, write the
     * fields into the public store, then let profile.deserialize() copy them into the profile
     * before it is saved and made active. Any exception is printed and stops the remaining steps.
     */
    public void applyServerProfile(ServerModel server) {
        try {
            InputStream aclAsset = null;
            PrintWriter printWriter = null;
            BufferedReader bufferedReader = null;
            ServerKey bestLink = pickFastestBackup(server);
            long profileId = DataStore.INSTANCE.getProfileId();
            Profile profile = null;
            // A positive stored id reuses that profile; otherwise a new one comes from
            // ProfileCreator, and its id becomes the stored one.
            if (profileId > 0) {
                profile = ProfileManager.INSTANCE.getProfile(profileId);
                LogUtil.log("profileId: old");
            } else {
                ProfileCreator profileCreator = new ProfileCreator();
                profile = profileCreator.create();
                LogUtil.log("profileId: create");
            }
            DataStore.INSTANCE.setEditingId(Long.valueOf(profile.getId()));
            DataStore.INSTANCE.setProfileId(profile.getId());

            PublicStore edit = DataStore.INSTANCE.getPublicStore();
            edit.putString("proxy", bestLink.getServerHost());
            edit.putString("remotePortNum", String.valueOf(bestLink.getServerPort()));
            edit.putString("sitekey", server.getServerPW());
            edit.putString("encMethod",server.getServerMethod());
            edit.putString("profileName", server.getVpnTitle());
            // The route value bypass-lan matches the name of the ACL file written below.
            edit.putString("remoteDns", "dns.google");
            edit.putString("route", "bypass-lan");
            profile.deserialize();
            ProfileManager.INSTANCE.updateProfile(profile);
            DataStore.INSTANCE.setProfileId(profile.getId());
            Core.INSTANCE.switchProfile(profile.getId());


            LogUtil.log("profileId:" + profile.getId() + ",serverhost:" + bestLink.getServerHost());

            //合并内置规则与所有服务器地址
            try {
                // The file is opened with append set to false, so each call rewrites it from
                // scratch: the bundled acl/bypass-lan.acl lines come first, then the hosts.
                File aclFile = new File(App.instance.getNoBackupFilesDir(), "bypass-lan.acl");
                printWriter = new PrintWriter(new BufferedWriter(new FileWriter(aclFile, false)));
                aclAsset = App.instance.getAssets().open("acl/bypass-lan.acl");
                bufferedReader = new BufferedReader(new InputStreamReader(aclAsset));
                String readLine = null;
                while (true) {
                    readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    readLine = readLine + "\n";
                    printWriter.write(readLine);
                }
                List<ServerModel> servers = getServers();
                for (int i = 0; i < servers.size(); i++) {
                    ServerModel item = servers.get(i);
                    List<ServerModel.BackupBean> links = item.getAllServer();
                    for (int e = 0; e < links.size(); e++) {
                        ServerModel.BackupBean link = links.get(e);
                        readLine = link.getServerHost() + "/32";
                        readLine = readLine + "\n";
                        printWriter.write(readLine);
                    }
                }
                printWriter.write("\n");
            } catch (Exception e) {
            } finally {
                // Errors while writing the ACL are swallowed, so the profile switch above stands
                // even if the file ends up incomplete.
                try {
                    bufferedReader.close();
                    aclAsset.close();
                    printWriter.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
