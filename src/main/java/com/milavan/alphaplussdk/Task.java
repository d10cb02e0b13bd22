package com.milavan.alphaplussdk;

/**
 * One unit of startup work in a project. An async task runs on a worker thread, any other on the
 * thread that drives the project.
 */
public abstract class Task {

    private final String mName;
    private final boolean mAsync;

    public Task(String name, boolean async) {
        mName = name;
        mAsync = async;
    }

    public String getName() {
        return mName;
    }

    public boolean isAsync() {
        return mAsync;
    }

    public abstract void run();
}
