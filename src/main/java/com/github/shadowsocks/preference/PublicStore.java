/*
 * Bridges androidx's PreferenceDataStore to ShareDataStore for strings: getString reads straight
 * through, putString writes and then notifies.
 */
package com.github.shadowsocks.preference;

import androidx.preference.PreferenceDataStore;

import com.valtavo.common.ui.ShareDataStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The public key/value store; each put tells every registered listener.
 */
public class PublicStore extends PreferenceDataStore {
    /**
     * CopyOnWriteArrayList lets a listener register another while being notified; the loop walks a
     * snapshot, so no ConcurrentModificationException arises.
     */
    private final List<OnPreferenceDataStoreChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void registerChangeListener(OnPreferenceDataStoreChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void putString(String key, String value) {
        // The value is stored before any listener runs, so a listener that reads the key sees the
        // new value.
        ShareDataStore.putString2(key, value);
        for (OnPreferenceDataStoreChangeListener listener : listeners) {
            listener.onPreferenceDataStoreChanged(this, key);
        }
    }

    @Override
    public String getString(String key, String defValue) {
        return ShareDataStore.getString2(key, defValue);
    }
}
