/*
 * Registers one activity lifecycle listener that closes the start-up timings kept on
 * StepTimeCalculator. The first resume whose cold-start endCalculate gives a non-negative cost
 * reports that cost and sets the shared static flag. After that, each return from the background
 * begins a hot start, and the next resume ends and logs it. A return from the background is seen
 * as the started-activity count leaving zero.
 */
package com.jaldedor.android.lite.task.inner;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.lite.common.config.XNInitTask;
import com.jaldedor.android.lite.common.monitor.PerformanceUtil;
import com.jaldedor.android.lite.common.monitor.StepTimeCalculator;

/**
 * Follows the activity lifecycle to time the app's starts: the first activity resumed ends the
 * cold start begun in attachBaseContext, and coming back from the background is a hot start.
 */
public class LifeCycleEventTask extends XNInitTask {

    public LifeCycleEventTask(String name, XNConfig config, boolean async) {
        super(name, config, async);
    }

    @Override
    protected void execute(XNConfig config) {
        LogUtils.i("ApplicationInitTask", "==LifeCycleEventTask==");
        config.application.registerActivityLifecycleCallbacks(new StartTimeCallbacks());
    }

    private static class StartTimeCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Activities between onStart and onStop, where zero means none is visible. E.g. A starts
         * (1), then B starts (2) before A stops (1): the count never reaches zero, so that page
         * change begins no hot start.
         */
        private int mStarted;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The first page started after the app was in the background begins a hot start.
            if (mStarted++ == 0 && StepTimeCalculator.reportColdStartOnce) {
                StepTimeCalculator.beginCalculate(StepTimeCalculator.HOT_START);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // A negative cost leaves the flag false, so the next resume tries again; the return
            // keeps a cold-start resume from also ending a hot start.
            if (!StepTimeCalculator.reportColdStartOnce) {
                long cost = StepTimeCalculator.endCalculate(StepTimeCalculator.COLD_START);
                if (cost >= 0) {
                    StepTimeCalculator.reportColdStartOnce = true;
                    StepTimeCalculator.sColdStartTime = cost;
                    PerformanceUtil.logAppColdStartTimeCost(cost);
                    StepTimeCalculator.logStartStepTimeCost();
                }
                return;
            }
            // Reached on every resume after the cold start, page changes included; only a
            // non-negative cost is logged.
            long cost = StepTimeCalculator.endCalculate(StepTimeCalculator.HOT_START);
            if (cost >= 0) {
                PerformanceUtil.logAppHotStartTimeCost(cost);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStarted--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
