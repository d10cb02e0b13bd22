package com.milavan.wireless.task;

import android.app.Application;
import android.util.Log;

import com.milavan.alphaplussdk.Project;
import com.milavan.alphaplussdk.Task;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs a startup project: every task starts once all tasks it runs after have finished. Tasks
 * that are not async run on the calling thread, async ones on a worker pool. startAndWait blocks
 * until the whole project is done or the timeout passes; after a timeout the rest of the project
 * goes on in the background.
 */
public class BootManager {

    private static final String TAG = "BootManager";

    private static final BootManager INSTANCE = new BootManager();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private final Map<String, List<String>> mFinished = new HashMap<>();

    public static BootManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param startTaskName the task run first when the project holds it (it must have no
     *                      predecessors); other roots follow in the order they were added
     * @return true when every task finished within timeoutMillis
     */
    public boolean startAndWait(Application application, Project.Builder builder, String startTaskName,
                                long timeoutMillis) {
        Project project = builder.create();
        Log.i(TAG, "start " + project.getName() + " in " + (application == null ? "?" : application.getPackageName()));
        Run run = new Run(project, startTaskName);
        return run.drive(System.currentTimeMillis() + timeoutMillis);
    }

    /**
     * Names of the tasks of the last run of that project that finished without an exception, in
     * the order they finished.
     */
    public List<String> getFinishedTasks(String projectName) {
        synchronized (mFinished) {
            List<String> finished = mFinished.get(projectName);
            return finished == null ? new ArrayList<String>() : new ArrayList<>(finished);
        }
    }

    private class Run {

        private final Project mProject;
        private final Map<String, Integer> mPending = new HashMap<>();
        private final Deque<String> mReady = new ArrayDeque<>();
        private final LinkedBlockingQueue<String> mDone = new LinkedBlockingQueue<>();
        private final List<String> mFinishedHere = Collections.synchronizedList(new ArrayList<String>());
        private int mLeft;

        Run(Project project, String startTaskName) {
            mProject = project;
            for (String name : project.getTaskNames()) {
                int count = project.getPredecessors(name).size();
                mPending.put(name, count);
                if (count == 0) {
                    if (name.equals(startTaskName)) {
                        mReady.addFirst(name);
                    } else {
                        mReady.addLast(name);
                    }
                }
            }
            mLeft = project.getTaskNames().size();
            synchronized (mFinished) {
                mFinished.put(project.getName(), mFinishedHere);
            }
        }

        /**
         * Starts ready tasks and collects finished ones until the project is done (true) or the
         * deadline passes (false, and a background thread carries on).
         */
        boolean drive(long deadline) {
            while (mLeft > 0) {
                while (!mReady.isEmpty()) {
                    start(mReady.pollFirst());
                }
                String finished;
                try {
                    long wait = deadline - System.currentTimeMillis();
                    finished = wait > 0 ? mDone.poll(wait, TimeUnit.MILLISECONDS) : mDone.poll();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    finished = null;
                }
                if (finished == null) {
                    Log.w(TAG, mProject.getName() + ": timeout with " + mLeft + " tasks left, going on in background");
                    mExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            drive(Long.MAX_VALUE);
                        }
                    });
                    return false;
                }
                mLeft--;
                for (String next : mProject.getSuccessors(finished)) {
                    int count = mPending.get(next) - 1;
                    mPending.put(next, count);
                    if (count == 0) {
                        mReady.addLast(next);
                    }
                }
            }
            Log.i(TAG, mProject.getName() + ": all tasks done");
            return true;
        }

        private void start(final String name) {
            final Task task = mProject.getTask(name);
            Runnable body = new Runnable() {
                @Override
                public void run() {
                    long begin = System.currentTimeMillis();
                    try {
                        task.run();
                        mFinishedHere.add(name);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "task " + name + " failed", e);
                    }
                    Log.i(TAG, "task " + name + " took " + (System.currentTimeMillis() - begin) + " ms");
                    mDone.add(name);
                }
            };
            if (task.isAsync()) {
                mExecutor.execute(body);
            } else {
                body.run();
            }
        }
    }
}
