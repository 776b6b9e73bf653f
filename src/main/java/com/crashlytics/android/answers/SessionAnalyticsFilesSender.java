/*
 * One-method callback whose boolean result tells whether the given files were sent.
 */
package com.crashlytics.android.answers;

import java.io.File;
import java.util.List;

/**
 * The sender AnswersFilesSender.create's caller hands in: it sends the session event files.
 */
interface SessionAnalyticsFilesSender {
    boolean send(List<File> files);
}
