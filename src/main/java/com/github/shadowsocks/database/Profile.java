/*
 * Holds one endpoint's settings; ProfileManager stores it whole as JSON, while deserialize fills
 * it from the public store's keys, whose names differ from the fields.
 */
package com.github.shadowsocks.database;

import com.github.shadowsocks.preference.DataStore;
import com.github.shadowsocks.preference.PublicStore;

/**
 * A saved server profile.
 */
public class Profile {
    /**
     * Package-private so ProfileManager can set it; stays 0 until createProfile assigns one.
     */
    long id;
    public String host;
    public int remotePort;
    public String password;
    public String method;
    public String name;
    public String remoteDns;
    public String route;

    public long getId() {
        return id;
    }

    /**
     * Reads the values applyServerProfile wrote into the public store.
     */
    public void deserialize() {
        PublicStore store = DataStore.INSTANCE.getPublicStore();
        host = store.getString("proxy", null);
        // The port is kept as text; a missing key gives "0" and so port 0, while text that is not
        // a number throws NumberFormatException.
        remotePort = Integer.parseInt(store.getString("remotePortNum", "0"));
        password = store.getString("sitekey", null);
        method = store.getString("encMethod", null);
        name = store.getString("profileName", null);
        remoteDns = store.getString("remoteDns", null);
        route = store.getString("route", null);
    }
}
