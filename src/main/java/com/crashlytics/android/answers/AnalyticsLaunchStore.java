/*
 * Persists a single launched flag under analytics_launched in the settings preference store:
 * setLaunched writes true and saves the edit, and isLaunched returns false until that save has
 * happened.
 */
package com.crashlytics.android.answers;

import android.annotation.SuppressLint;
import android.content.Context;

import io.fabric.sdk.android.services.persistence.PreferenceStore;
import io.fabric.sdk.android.services.persistence.PreferenceStoreImpl;

class AnalyticsLaunchStore {
    private static final String LAUNCHED_PREFKEY = "analytics_launched";
    private final PreferenceStore preferences;

    public static AnalyticsLaunchStore create(Context context) {
        return new AnalyticsLaunchStore(new PreferenceStoreImpl(context, "settings"));
    }

    AnalyticsLaunchStore(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    @SuppressLint({"CommitPrefEdits"})
    public void setLaunched() {
        // The edit takes effect only once passed to save; nothing here ever clears the flag.
        this.preferences.save(this.preferences.edit().putBoolean(LAUNCHED_PREFKEY, true));
    }

    @SuppressLint({"CommitPrefEdits"})
    public boolean isLaunched() {
        return this.preferences.get().getBoolean(LAUNCHED_PREFKEY, false);
    }
}
