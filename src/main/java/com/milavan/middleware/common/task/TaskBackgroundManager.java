package com.milavan.middleware.common.task;

/**
 * The task manager for work that runs in the background, kept apart from TaskManager's.
 */
public class TaskBackgroundManager extends TaskManager {

    private static TaskBackgroundManager sInstance;

    private TaskBackgroundManager() {
        super(new TaskStorage("key_task_background_storage"));
    }

    public static synchronized TaskBackgroundManager instance() {
        if (sInstance == null) {
            sInstance = new TaskBackgroundManager();
        }
        return sInstance;
    }
}
