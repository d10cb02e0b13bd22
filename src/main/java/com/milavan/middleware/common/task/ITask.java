package com.milavan.middleware.common.task;

import android.content.Context;

/**
 * Work that TaskStorage keeps across restarts (stored as JSON under its class name) and that a
 * task manager runs while it is waiting.
 */
public interface ITask {

    TaskStatus getTaskStatus();

    void setTaskStatus(TaskStatus status);

    /**
     * Does the work; true when it is done for good.
     */
    boolean execute(Context context);
}
