/*
 * Describes one server entry parsed by Gson: a main host and port plus optional backup hosts.
 * getAllServer flattens these into one list of BackupBean objects. PingThread tests that list in
 * order, and PingManager keys its cache by each entry's host and port. Both classes are
 * Serializable, so a ServerModel with its backups can travel as an Intent extra.
 */
package com.valtavo.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerModel implements Serializable, ServerKey {


    private String id;
    private boolean isVip = false;
    private String vpnTitle;
    private String country;
    private String serverHost;

    public String getServerHost() {
        return serverHost;
    }

    private int serverPort;
    private String serverPW;
    private String serverMethod;
    private int load;
    private String subTitle;
    /**
     * Gson maps the JSON key default here, because default is a reserved word in Java.
     */
    @SerializedName("default")
    private boolean defaultX;
    private String countryFlagUrl;
    private int pingTime;
    /**
     * This is null when the JSON has no backup list; getAllServer allows for that.
     */
    private List<BackupBean> backup;

    public String getId() {
        return id;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public String getVpnTitle() {
        return vpnTitle;
    }

    public String getCountry() {
        return country;
    }

    public int getServerPort() {
        return serverPort;
    }

    public String getServerPW() {
        return serverPW;
    }

    public String getServerMethod() {
        return serverMethod;
    }

    public int getLoad() {
        return load;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isDefaultX() {
        return defaultX;
    }

    public String getCountryFlagUrl() {
        return countryFlagUrl;
    }

    public int getPingTime() {
        return pingTime;
    }

    public List<BackupBean> getBackup() {
        return backup;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public void setVpnTitle(String vpnTitle) {
        this.vpnTitle = vpnTitle;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setServerPW(String serverPW) {
        this.serverPW = serverPW;
    }

    public void setServerMethod(String serverMethod) {
        this.serverMethod = serverMethod;
    }

    public void setLoad(int load) {
        this.load = load;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setDefaultX(boolean defaultX) {
        this.defaultX = defaultX;
    }

    public void setCountryFlagUrl(String countryFlagUrl) {
        this.countryFlagUrl = countryFlagUrl;
    }

    public void setPingTime(int pingTime) {
        this.pingTime = pingTime;
    }

    public void setBackup(List<BackupBean> backup) {
        this.backup = backup;
    }

    /**
     * Builds a new list that starts with a fresh BackupBean holding only the main host and port,
     * so its pingTime and load stay 0. The stored backup entries follow in their stored order.
     * Example: main host A on port 443 with backups B and C gives [A:443, B, C]; with a null or
     * empty backup list it gives just [A:443]. The backup elements are the same objects, so
     * changing them changes this model.
     */
    public List<BackupBean> getAllServer() {
        List<BackupBean> result = new ArrayList<>();

        BackupBean mainItem = new BackupBean();
        mainItem.setServerHost(this.getServerHost());
        mainItem.setServerPort(this.getServerPort());

        result.add(mainItem);

        List<BackupBean> backup = this.getBackup();
        if (backup != null && backup.size() > 0) {
            for (int i = 0; i < backup.size(); ++i) {
                result.add(backup.get(i));
            }
        }
        return result;
    }

    /**
     * One backup host of a ServerModel, filled by Gson from the backup array; getAllServer also
     * uses this class to carry the main host.
     */
    public static class BackupBean implements ServerKey, Serializable {


        private String serverHost;
        private int pingTime;
        private int load;
        private int serverPort;

        public int getLoad() {
            return load;
        }

        public String getServerHost() {
            return serverHost;
        }

        public int getPingTime() {
            return pingTime;
        }

        public int getServerPort() {
            return serverPort;
        }

        public void setServerHost(String serverHost) {
            this.serverHost = serverHost;
        }


        public void setPingTime(int pingTime) {
            this.pingTime = pingTime;
        }

        public void setLoad(int load) {
            this.load = load;
        }

        public void setServerPort(int serverPort) {
            this.serverPort = serverPort;
        }



    }
}
