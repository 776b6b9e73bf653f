/*
 * Ids come from a counter under profile_last_id: createProfile raises it, then saves through
 * updateProfile, and getProfile reads the same "profile_" key back.
 */
package com.github.shadowsocks.database;

import com.google.gson.Gson;
import com.valtavo.common.ui.ShareDataStore;

/**
 * Keeps profiles as JSON in ShareDataStore's preferences, under "profile_" and the id.
 */
public class ProfileManager {
    public static final ProfileManager INSTANCE = new ProfileManager();

    /**
     * Gives the profile the next free id (above 0) and saves it.
     */
    public synchronized Profile createProfile(Profile profile) {
        // The counter is read and written inside one synchronized call, so two creations never
        // share an id; with no counter saved the first id is 0 + 1 = 1.
        profile.id = ShareDataStore.getLong2("profile_last_id", 0L) + 1;
        ShareDataStore.putLong2("profile_last_id", profile.id);
        updateProfile(profile);
        return profile;
    }

    /**
     * Null when no profile has that id.
     */
    public Profile getProfile(long id) {
        return new Gson().fromJson(ShareDataStore.getString2("profile_" + id, ""), Profile.class);
    }

    public void updateProfile(Profile profile) {
        // Gson writes every field, the id too, so saving again under the same id replaces the
        // earlier profile.
        ShareDataStore.putString2("profile_" + profile.id, new Gson().toJson(profile));
    }
}
