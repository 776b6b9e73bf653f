/*
 * Each getter and setter maps one setting to a fixed ShareDataStore key; an unset string reads as
 * "" and an unset profile id as 0, which no created profile has, since ids start at 1.
 */
package com.github.shadowsocks.preference;

import com.valtavo.common.ui.ShareDataStore;

/**
 * The app's persisted settings, kept in ShareDataStore's preferences file.
 */
public class DataStore {
    public static final DataStore INSTANCE = new DataStore();
    /**
     * A single PublicStore, so listeners registered on it hear every put made through
     * getPublicStore.
     */
    private final PublicStore publicStore = new PublicStore();

    public PublicStore getPublicStore() {
        return publicStore;
    }

    /**
     * The encoded server list last saved.
     */
    public String getServerData() {
        return ShareDataStore.getString2("serverData", "");
    }

    public void setServerData(String data) {
        ShareDataStore.putString2("serverData", data);
    }

    /**
     * JSON array of the base URLs the server requests go to.
     */
    public String getBaseUrlsJson() {
        // The tests set this before opening a screen so that its requests go to a local server.
        return ShareDataStore.getString2("baseUrls", "");
    }

    public void setBaseUrlsJson(String json) {
        ShareDataStore.putString2("baseUrls", json);
    }

    public String getAdConfig() {
        return ShareDataStore.getString2("adConfig", "");
    }

    public String getSelectedServerTitle() {
        return ShareDataStore.getString2("selectedServerTitle", "");
    }

    public void setSelectedServerTitle(String title) {
        ShareDataStore.putString2("selectedServerTitle", title);
    }

    public long getProfileId() {
        return ShareDataStore.getLong2("profileId", 0L);
    }

    public void setProfileId(long id) {
        ShareDataStore.putLong2("profileId", id);
    }

    public void setEditingId(Long id) {
        ShareDataStore.putLong2("editingId", id);
    }
}
