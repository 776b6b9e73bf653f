/*
 * Notifies BackgroundListeners 5000 ms after a background check is scheduled, unless
 * cancelScheduled runs first. The scheduled flag starts true, so scheduleBackgroundCheck does
 * nothing until cancelScheduled has cleared it; then one DetectorTask is queued on the executor
 * and pendingTask holds its future for cancelling.
 */
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

class BackgroundDetector {
    private final ScheduledExecutorService executor;
    private final List<BackgroundListener> listeners = new ArrayList();
    final AtomicReference<ScheduledFuture<?>> pendingTask = new AtomicReference();
    /**
     * Stays true after the task runs, so another check needs cancelScheduled first.
     */
    boolean scheduled = true;
    /**
     * volatile so a setEnabled call on one thread is seen by scheduleBackgroundCheck on another;
     * disabling does not cancel a pending task.
     */
    private volatile boolean enabled = true;

    public BackgroundDetector(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    final void notifyListeners() {
        for (BackgroundListener listener : this.listeners) {
            listener.onBackground();
        }
    }

    public void cancelScheduled() {
        this.scheduled = false;
        ScheduledFuture<?> future = this.pendingTask.getAndSet(null);
        if (future != null) {
            // Passing false lets a task that has already started finish notifying listeners.
            future.cancel(false);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addListener(BackgroundListener listener) {
        this.listeners.add(listener);
    }

    public void scheduleBackgroundCheck() {
        if (this.enabled && !this.scheduled) {
            this.scheduled = true;
            try {
                this.pendingTask.compareAndSet(null, this.executor.schedule(new DetectorTask(this), 5000L, TimeUnit.MILLISECONDS));
            } catch (RejectedExecutionException e) {
                io.fabric.sdk.android.Fabric.getLogger().d("Answers", "Failed to schedule background detector", e);
            }
        }
    }
}
