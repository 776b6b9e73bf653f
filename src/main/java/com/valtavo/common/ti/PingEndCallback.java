/*
 * Notified at most once per run, by the PingThread that finishes the run last.
 */
package com.valtavo.common.ti;

public interface PingEndCallback {
    void onFinished();
}
