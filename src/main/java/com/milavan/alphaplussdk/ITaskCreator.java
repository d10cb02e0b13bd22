package com.milavan.alphaplussdk;

/**
 * Turns the task names of a project into tasks. An unknown name gives null.
 */
public interface ITaskCreator {

    Task createTask(String taskName);
}
