package io.fabric.sdk.android.services.persistence;

import android.content.SharedPreferences;

/**
 * Stand-in for Fabric's preference store type: a SharedPreferences file, an editor on it and a
 * way to save that editor.
 */
public interface PreferenceStore {
    SharedPreferences get();

    SharedPreferences.Editor edit();

    boolean save(SharedPreferences.Editor editor);
}
