package io.fabric.sdk.android;

import android.util.Log;

/**
 * Stand-in for Fabric's entry point (not served by any registry): only the logger the Answers
 * classes call, writing to android.util.Log.
 */
public class Fabric {
    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }

    public static class Logger {
        public void d(String tag, String message, Throwable throwable) {
            Log.d(tag, message, throwable);
        }
    }
}
