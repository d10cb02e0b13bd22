/*
 * Collects named init jobs in a static insertion-ordered map. On asyncStart it turns them into
 * JobWrapper objects bound to the current listener, empties the map, and schedules one task after
 * sDelayedTime ms on a single shared executor. init must be called before asyncStart, or
 * asyncStart throws. The delay and listener are read at asyncStart, so setDelayedTime and
 * setOnJobExecuteListener only affect later starts. Jobs added after a start wait for the next
 * asyncStart.
 */
package com.alibaba.wireless.lst.initengine;

import android.app.Application;
import android.util.Log;

import com.alibaba.wireless.lst.initengine.job.JobWrapper;
import com.alibaba.wireless.lst.initengine.thread.InitEngineThreadFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app's deferred init jobs off the main thread, once the delay after asyncStart has
 * passed, one after another on a low-priority init-engine thread.
 */
public class InitEngine {

    private static final String TAG = "InitEngine";

    private static Application sApplication;
    private static Class<?> sLauncherActivity;
    private static Class<?> sHomeActivity;
    private static boolean sMainProcess;
    /**
     * Delay in milliseconds; it defaults to 0, so without setDelayedTime the jobs run as soon as
     * the executor thread is free.
     */
    private static long sDelayedTime;
    private static JobWrapper.OnJobExecuteListener sListener;
    /**
     * Keeps jobs in the order their names were first added; replacing a job under an existing name
     * keeps its original position.
     */
    private static final Map<String, Runnable> sJobs = new LinkedHashMap<>();
    private static ScheduledExecutorService sExecutor;

    public static void init(Application application, Class<?> launcherActivity, Class<?> homeActivity,
                            boolean mainProcess) {
        sApplication = application;
        sLauncherActivity = launcherActivity;
        sHomeActivity = homeActivity;
        sMainProcess = mainProcess;
    }

    public static void setDelayedTime(long delayedTime) {
        sDelayedTime = delayedTime;
    }

    public static void setOnJobExecuteListener(JobWrapper.OnJobExecuteListener listener) {
        sListener = listener;
    }

    /**
     * Adds a job under a name; a later job under the same name replaces it.
     */
    public static synchronized void addJob(String name, Runnable job) {
        sJobs.put(name, job);
    }

    /**
     * Schedules every job added so far to run after the delay.
     */
    public static synchronized void asyncStart() {
        if (sApplication == null) {
            throw new IllegalStateException("InitEngine.init was not called");
        }
        final List<JobWrapper> jobs = new ArrayList<>();
        for (Map.Entry<String, Runnable> entry : sJobs.entrySet()) {
            jobs.add(new JobWrapper(entry.getKey(), entry.getValue(), sListener));
        }
        // Clearing makes a second asyncStart schedule only the jobs added since; the snapshot list
        // still holds the ones already taken.
        sJobs.clear();
        // The executor is created once and reused, so batches from repeated asyncStart calls never
        // run at the same time.
        if (sExecutor == null) {
            sExecutor = Executors.newSingleThreadScheduledExecutor(new InitEngineThreadFactory(true));
        }
        Log.i(TAG, "start " + jobs.size() + " jobs in " + sDelayedTime + " ms, launcher "
                + sLauncherActivity + ", home " + sHomeActivity + ", main process " + sMainProcess);
        sExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                for (JobWrapper job : jobs) {
                    // A failing job is logged and skipped so the rest of the batch still runs; an
                    // Error is not caught and stops the remaining jobs.
                    try {
                        job.run();
                    } catch (RuntimeException e) {
                        Log.e(TAG, "job " + job.getName() + " failed", e);
                    }
                }
            }
        }, sDelayedTime, TimeUnit.MILLISECONDS);
    }
}
