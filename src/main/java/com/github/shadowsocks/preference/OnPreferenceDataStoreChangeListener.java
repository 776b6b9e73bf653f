/*
 * Callback that PublicStore.putString calls with the store and the key just written.
 */
package com.github.shadowsocks.preference;

import androidx.preference.PreferenceDataStore;

public interface OnPreferenceDataStoreChangeListener {
    void onPreferenceDataStoreChanged(PreferenceDataStore store, String key);
}
