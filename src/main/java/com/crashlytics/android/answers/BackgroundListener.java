package com.crashlytics.android.answers;

/**
 * Callback notified by BackgroundDetector once its delayed check fires.
 */
public interface BackgroundListener {
    void onBackground();
}
