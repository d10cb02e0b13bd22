/*
 * Starts the TRiver mini-app SDK with the application from LApplication.getInstance(); execute
 * reads nothing from its xnConfig argument, which the constructor marks as nullable.
 */
package com.jaldedor.android.lite.task.mini;

import android.support.annotation.Nullable;

import com.alibaba.triver.TRiverSDK;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.lite.LApplication;
import com.jaldedor.android.lite.common.config.XNInitTask;

public class MiniInitTask extends XNInitTask {

    public MiniInitTask(String tag, @Nullable XNConfig xnConfig, boolean async) {
        super(tag, xnConfig, async);
    }

    @Override
    protected void execute(XNConfig xnConfig) {
        TRiverSDK.init(LApplication.getInstance());
    }
}
