/*
 * Makes an empty profile and leaves numbering and saving to ProfileManager.
 */
package com.valtavo.common;

import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.ProfileManager;

class ProfileCreator {
    /**
     * A new profile, saved with an id above 0.
     */
    Profile create() {
        return ProfileManager.INSTANCE.createProfile(new Profile());
    }
}
