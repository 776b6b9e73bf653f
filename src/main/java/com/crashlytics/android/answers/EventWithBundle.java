package com.crashlytics.android.answers;

import android.os.Bundle;

/**
 * Holds an event name with a Bundle of its values; the constructor is package-private, so only
 * this package creates them.
 */
public class EventWithBundle {
    private final Bundle bundle;
    private final String eventName;

    EventWithBundle(String eventName, Bundle bundle) {
        this.eventName = eventName;
        this.bundle = bundle;
    }

    public String getEventName() {
        return this.eventName;
    }

    public Bundle getBundle() {
        return this.bundle;
    }
}
