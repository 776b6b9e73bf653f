/*
 * Switching only writes the id to DataStore; whoever reads getProfileId sees it on its next read.
 */
package com.github.shadowsocks;

import com.github.shadowsocks.preference.DataStore;

public class Core {
    public static final Core INSTANCE = new Core();

    /**
     * Makes the profile with this id the current one.
     */
    public void switchProfile(long id) {
        DataStore.INSTANCE.setProfileId(id);
    }
}
