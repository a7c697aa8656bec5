/*
 * Exercises the start, stop and serial-executor helpers against a WorkManagerImpl whose executors
 * run each task on the calling thread. store builds a fresh WorkManagerImpl for each test and
 * inserts one work spec directly into its database without enqueuing it. It also clears EVENTS and
 * returns the token that the start and stop runnables use. Both workers write to the shared EVENTS
 * list, so the tests read from it what ran and in which order.
 */
package eu.valriza.education.worldmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.common.util.concurrent.ListenableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.work.SerialExecutor;
import app.work.StartWorkRunnable;
import app.work.StopWorkRunnable;

/** The work helpers, against a real WorkManagerImpl (synchronous executors, in-memory database). */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {

    /**
     * Static and shared by both workers. store clears it, so each test starts from an empty list.
     */
    static final List<String> EVENTS = new ArrayList<>();

    public static class QuickWorker extends Worker {
        public QuickWorker(@NonNull Context context, @NonNull WorkerParameters params) { super(context, params); }

        @NonNull @Override
        public Result doWork() {
            // Records the content authorities passed in the runtime extras, which shows that the
            // extras reached the worker.
            EVENTS.add("ran " + getTriggeredContentAuthorities());
            return Result.success();
        }
    }

    /** Never finishes by itself. */
    public static class EndlessWorker extends ListenableWorker {
        public EndlessWorker(@NonNull Context context, @NonNull WorkerParameters params) { super(context, params); }

        @NonNull @Override
        public ListenableFuture<Result> startWork() {
            EVENTS.add("started");
            // A future that is never set, so this work keeps running until something stops it.
            return SettableFuture.create();
        }

        @Override
        public void onStopped() { EVENTS.add("stopped"); }
    }

    private static WorkManagerImpl workManager;

    /** A new WorkManagerImpl holding one stored (not scheduled) work of the given worker; returns its token. */
    private static StartStopToken store(Class<? extends ListenableWorker> worker) {
        // Runs each task directly on the caller, so the work moves forward inside the calls that
        // trigger it rather than on other threads.
        Executor direct = Runnable::run;
        Configuration cfg = new Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build();
        workManager = new WorkManagerImpl(RuntimeEnvironment.getApplication(), cfg, new WorkManagerTaskExecutor(direct), true);
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).build();
        // Inserted straight into the DAO, so the spec is stored but nothing schedules it; the
        // runnables under test are what start it.
        workManager.getWorkDatabase().workSpecDao().insertWorkSpec(request.getWorkSpec());
        EVENTS.clear();
        // Generation 0, the generation of a freshly built request.
        return new StartStopToken(new WorkGenerationalId(request.getStringId(), 0));
    }

    private static WorkInfo.State state(StartStopToken token) {
        return workManager.getWorkDatabase().workSpecDao().getState(token.getId().getWorkSpecId());
    }

    @Test
    public void startWorkRunnableStartsTheWorkWithItsExtras() {
        StartStopToken token = store(QuickWorker.class);
        WorkerParameters.RuntimeExtras extras = new WorkerParameters.RuntimeExtras();
        extras.triggeredContentAuthorities = List.of("maps");
        // Runs on the calling thread through the direct executors, and the looper idle then lets
        // any main-thread posts finish.
        new StartWorkRunnable(workManager, token, extras).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ran [maps]"), EVENTS);
        // The stored state shows that the run completed through WorkManager, not just that the
        // worker was called.
        assertEquals(WorkInfo.State.SUCCEEDED, state(token));
    }

    @Test
    public void stopWorkRunnableStopsTheRunningWorkThroughTheChosenCall() {
        StartStopToken token = store(EndlessWorker.class);
        new StartWorkRunnable(workManager, token, new WorkerParameters.RuntimeExtras()).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The endless worker has started and is now running.
        assertEquals(List.of("started"), EVENTS);
        // the work does not run in the foreground, so stopForegroundWork leaves it running
        new StopWorkRunnable(workManager, token, true).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("started"), EVENTS);
        // With false, the work is stopped as ordinary work, which calls onStopped.
        new StopWorkRunnable(workManager, token, false).run();
        shadowOf(Looper.getMainLooper()).idle();
        // (WorkManager then schedules the stopped work again, which may start it anew)
        assertEquals(List.of("started", "stopped"), EVENTS.subList(0, 2));
    }

    @Test
    public void serialExecutorHandsOverOneTaskAtATimeInOrder() {
        ArrayDeque<Runnable> handedOver = new ArrayDeque<>();
        // The delegate only queues what it is handed, so the test decides when each handed-over
        // task runs.
        SerialExecutor serial = new SerialExecutor(handedOver::add);
        List<String> ran = new ArrayList<>();
        serial.execute(() -> { ran.add("a"); throw new IllegalStateException("a failed"); });
        serial.execute(() -> ran.add("b"));
        serial.execute(() -> ran.add("c"));
        // Only the first task is handed over; b and c wait inside the serial executor.
        assertEquals(1, handedOver.size());
        assertTrue(serial.hasPendingTasks());
        try {
            // Running a lets its exception reach the caller.
            handedOver.poll().run();
            fail();
        } catch (IllegalStateException expected) {
            // a failing task still hands over the next one
        }
        // b was handed over even though a failed.
        assertEquals(1, handedOver.size());
        handedOver.poll().run();
        assertFalse(serial.hasPendingTasks());                   // c is handed over, none waits
        handedOver.poll().run();
        // All three tasks ran once each, in the order they were submitted.
        assertEquals(List.of("a", "b", "c"), ran);
        assertTrue(handedOver.isEmpty());
        serial.execute(() -> ran.add("d"));                      // an idle executor hands over at once
        assertEquals(1, handedOver.size());
    }
}
