package com.jaldedor.android.lite.common.config;

import com.jaldedor.android.base.env.XNConfig;
import com.milavan.alphaplussdk.Task;

/**
 * A startup task that works from the app's launch config. async = true runs it on a worker
 * thread of the task framework.
 */
public abstract class XNInitTask extends Task {

    private final XNConfig mConfig;

    public XNInitTask(String name, XNConfig config, boolean async) {
        super(name, async);
        mConfig = config;
    }

    @Override
    public final void run() {
        execute(mConfig);
    }

    protected abstract void execute(XNConfig config);
}
