/*
 * Delayed task that clears the detector's pending future before notifying every listener, so a
 * later cancel finds nothing.
 */
package com.crashlytics.android.answers;

class DetectorTask implements Runnable {
    final BackgroundDetector detector;

    DetectorTask(BackgroundDetector detector) {
        this.detector = detector;
    }

    public void run() {
        this.detector.pendingTask.set(null);
        this.detector.notifyListeners();
    }
}
