package io.fabric.sdk.android.services.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Fabric's PreferenceStoreImpl: the named private SharedPreferences file.
 */
public class PreferenceStoreImpl implements PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStoreImpl(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public SharedPreferences get() {
        return preferences;
    }

    @Override
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    @Override
    public boolean save(SharedPreferences.Editor editor) {
        // Commits synchronously; the real store calls apply and returns true.
        return editor.commit();
    }
}
