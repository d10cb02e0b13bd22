/*
 * Runs stored tasks on a single background thread. Adding a task marks it WAIT, stores it and then
 * scans storage. A scan hands every WAIT task to the executor, so tasks run one at a time in the
 * order the scan found them. Success ends with FINISH and removal from storage; false or an
 * exception ends with STOP and an update. STOP tasks are not picked again by any scan here.
 */
package com.milavan.middleware.common.task;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the stored tasks that wait, one after another off the main thread; a finished task leaves
 * the storage, a failed one is kept as STOP.
 */
public class TaskManager {

    /**
     * Shared instance for the default storage; the background manager subclass keeps its own.
     */
    private static TaskManager sInstance;

    /**
     * Protected so subclasses pass in their own storage through the constructor.
     */
    protected final TaskStorage mStorage;
    /**
     * One thread, so a long task delays every task queued after it.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Passed to each task's execute; until setContext runs, tasks receive null.
     */
    private Context mContext;

    protected TaskManager(TaskStorage storage) {
        mStorage = storage;
    }

    public static synchronized TaskManager instance() {
        if (sInstance == null) {
            sInstance = new TaskManager(new TaskStorage());
        }
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void addTask(ITask task) {
        // Marked WAIT before it is stored, so the scan just below picks it up.
        task.setTaskStatus(TaskStatus.WAIT);
        mStorage.addTask(task);
        startWaitTask();
    }

    public void startWaitTask() {
        // Each scan reads the whole storage again, so tasks that were left WAIT before are queued
        // too.
        List<ITask> tasks = mStorage.readAllTasks();
        for (final ITask task : tasks) {
            if (task.getTaskStatus() != TaskStatus.WAIT) {
                continue;
            }
            // RUNNING is set on the object read here, before it is queued; this method does not
            // write it back to storage.
            task.setTaskStatus(TaskStatus.RUNNING);
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    boolean done;
                    try {
                        done = task.execute(mContext);
                    } catch (Exception e) {
                        done = false;
                    }
                    if (done) {
                        task.setTaskStatus(TaskStatus.FINISH);
                        // Only a task that reports done leaves storage.
                        mStorage.removeTask(task);
                    } else {
                        task.setTaskStatus(TaskStatus.STOP);
                        mStorage.updateTask(task);
                    }
                }
            });
        }
    }
}
