/*
 * Writes messages to logcat in pieces of at most 2000 characters, as long as enabled is true.
 */
package com.valtavo.common;

import android.util.Log;

public abstract class LogUtil {
    public static boolean enabled = true;
    private static String TAG = "LogUtil";

    private static int MAX_LENGTH = 2000;

    public static void log(String log) {
        if (enabled) {
            int start = 0;
            int end = MAX_LENGTH;
            int strlen = log.length();
            int loop = 0;
            // 分段输出，最多 100 段
            while (loop < 100) {
                // A 4500-character message logs [0,2000) under LogUtil0, [2000,4000) under
                // LogUtil1 and the last 500 under LogUtil. After 100 numbered pieces the loop ends
                // and the remainder is not logged.
                if (end < strlen) {
                    Log.d(TAG + loop, log.substring(start, end));
                    start = end;
                    end = MAX_LENGTH + end;
                    loop++;
                } else {
                    Log.d(TAG, log.substring(start, strlen));
                    return;
                }
            }
        }
    }
}
