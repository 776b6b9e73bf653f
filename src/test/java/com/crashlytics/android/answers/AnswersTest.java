/*
 * Tests AnalyticsLaunchStore's saved launch flag, the backoff AnswersFilesSender keeps between
 * failed sends through RetryManager, and BackgroundDetector's scheduling. The scheduling test uses
 * ManualExecutor, so recorded tasks run when the test calls them instead of after real delays.
 */
package com.crashlytics.android.answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.shadowsocks.App;

import io.fabric.sdk.android.services.concurrency.internal.DefaultRetryPolicy;
import io.fabric.sdk.android.services.concurrency.internal.ExponentialBackoff;
import io.fabric.sdk.android.services.concurrency.internal.RetryState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnswersTest {
    @Test
    public void launchFlagIsKeptInTheSettings() {
        // A fresh store each time, so the flag must come back from the saved settings, not from
        // the object.
        assertFalse(AnalyticsLaunchStore.create(App.instance).isLaunched());
        AnalyticsLaunchStore.create(App.instance).setLaunched();
        assertTrue(AnalyticsLaunchStore.create(App.instance).isLaunched());
    }

    @Test
    public void failedSendsWaitALongerBackoffEachTime() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        AtomicBoolean succeed = new AtomicBoolean(false);
        // The sender counts its calls and fails until succeed is set, so calls shows which sends
        // got past the backoff.
        AnswersFilesSender sender = new AnswersFilesSender(files -> {
            calls.incrementAndGet();
            return succeed.get();
        }, new RetryManager(new RetryState(new ExponentialBackoff(100, 4), new DefaultRetryPolicy(5))));
        List<File> files = List.of(new File("events"));

        assertFalse(sender.send(files));
        // Right after the first failure a second send is held back and never reaches the sender.
        assertFalse(sender.send(files));
        assertEquals(1, calls.get());
        Thread.sleep(500);
        // 500 ms covers the first wait, so this send goes through and fails again.
        assertFalse(sender.send(files));
        assertEquals(2, calls.get());
        Thread.sleep(500);
        // Another 500 ms does not cover the second wait, so the wait has grown; 1200 ms more, 1700
        // ms after the second failure, does.
        assertFalse(sender.send(files));
        assertEquals(2, calls.get());
        Thread.sleep(1200);
        succeed.set(true);
        // After one success the next send goes through at once, so success clears the backoff;
        // four calls in all.
        assertTrue(sender.send(files));
        assertTrue(sender.send(files));
        assertEquals(4, calls.get());
    }

    /** Records what is scheduled; the test runs it by hand instead of waiting. */
    private static class ManualExecutor extends ScheduledThreadPoolExecutor {
        final List<Runnable> tasks = new ArrayList<>();
        final List<Long> delays = new ArrayList<>();
        final List<ScheduledFuture<?>> futures = new ArrayList<>();

        ManualExecutor() {
            super(1);
        }

        @Override
        public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
            tasks.add(command);
            // Delays are kept in milliseconds whatever unit the caller used.
            delays.add(unit.toMillis(delay));
            // The real pool gets the task an hour out, so it never runs during the test, yet the
            // returned future is real and can be cancelled and checked.
            futures.add(super.schedule(command, 1, TimeUnit.HOURS));
            return futures.get(futures.size() - 1);
        }
    }

    @Test
    public void backgroundCheckFiresOnceFiveSecondsAfterScheduling() {
        ManualExecutor executor = new ManualExecutor();
        BackgroundDetector detector = new BackgroundDetector(executor);
        AtomicInteger notified = new AtomicInteger();
        detector.addListener(notified::incrementAndGet);

        // Before any cancelScheduled a schedule records nothing; after it, two schedule calls
        // record a single task with a 5000 ms delay.
        detector.scheduleBackgroundCheck();
        assertEquals(0, executor.tasks.size());
        detector.cancelScheduled();
        detector.scheduleBackgroundCheck();
        detector.scheduleBackgroundCheck();
        assertEquals(List.of(5000L), executor.delays);
        // Running the recorded task by hand notifies the listener once.
        executor.tasks.get(0).run();
        assertEquals(1, notified.get());

        detector.cancelScheduled();
        detector.scheduleBackgroundCheck();
        detector.cancelScheduled();
        // The task scheduled after the second cancelScheduled is futures index 1; cancelling it
        // cancels its real future.
        assertTrue(executor.futures.get(1).isCancelled());

        detector.setEnabled(false);
        // While disabled, scheduling adds no task, so the count stays at 2.
        detector.scheduleBackgroundCheck();
        assertEquals(2, executor.tasks.size());
        // shutdownNow stops the pool's thread and drops the hour-long tasks.
        executor.shutdownNow();
    }
}
