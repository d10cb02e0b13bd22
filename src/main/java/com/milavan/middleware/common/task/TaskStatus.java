package com.milavan.middleware.common.task;

/**
 * Where a stored task stands; a task read back after a restart is STOP.
 */
public enum TaskStatus {
    WAIT, RUNNING, STOP, FINISH
}
