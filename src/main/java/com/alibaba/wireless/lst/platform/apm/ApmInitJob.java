/*
 * Starts performance monitoring for an Android application. A Builder fills in the job's settings,
 * and the scheduler then calls execute. That call initialises the report sender, builds the
 * parameter map for the monitoring adapter, and optionally switches the global page-visible
 * algorithm to shadow mode before the adapter starts. It then starts a device hardware-level
 * tracker on its own looper thread and runs the second launcher stage. Page white and black lists
 * are written straight into the shared PageList, and the static setAdvertisementInfo publishes
 * splash-ad data through DataHub.
 */
package com.alibaba.wireless.lst.platform.apm;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.ali.alihadeviceevaluator.AliHardwareInitializer;
import com.ali.ha.datahub.DataHub;
import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.motu.tbrest.SendService;
import com.taobao.monitor.adapter.OtherAppApmInitiator;
import com.taobao.monitor.adapter.TBAPMAdapterLauncherPart2;
import com.taobao.monitor.adapter.common.TBAPMConstants;
import com.taobao.monitor.impl.common.PageVisibleAlgorithm;
import com.taobao.monitor.impl.logger.Logger;
import com.taobao.monitor.impl.processor.launcher.PageList;

import java.util.HashMap;
import java.util.List;

public class ApmInitJob implements IInitJob {
    private Application application;
    private String appId;
    private String appKey;
    private String appVersion;
    private String ttid;
    private String channel;
    private String deviceId;
    private String userNick;
    /**
     * Defaults to false, so monitor logging stays quiet unless the builder turns it on.
     */
    private boolean isDebug;
    private AliHardwareInitializer.HardwareListener hardwareListener;
    /**
     * Defaults to true, so the shadow algorithm is used unless the builder disables it.
     */
    private boolean enableShadow = true;

    @Override
    public void execute(String currentProcess) {
        // The appId passed here is the "<key>@android" form built in the Builder, while the map
        // below carries the bare appKey.
        SendService.getInstance().init(application, appId, appKey, appVersion, channel, userNick);
        Logger.setDebug(isDebug);

        HashMap extraParam = new HashMap<>();
        extraParam.put("deviceId", deviceId);
        extraParam.put("onlineAppKey", appKey);
        extraParam.put("appVersion", appVersion);
        // The package name is recorded under "process", not the currentProcess argument, so every
        // process reports the same value.
        extraParam.put("process", application.getPackageName());
        extraParam.put("ttid", ttid);
        extraParam.put("channel", channel);

        // 终端体验监控开启影子算法
        if (enableShadow) {
            // These are static flags on TBAPMConstants, so they change behaviour for the whole
            // process, and they are set before OtherAppApmInitiator.init is called.
            TBAPMConstants.needShadowAlgorithm = true;
            TBAPMConstants.defaultPageVisibleAlgorithm = PageVisibleAlgorithm.SHADOW;
            TBAPMConstants.needSpecificViewAreaAlgorithm = true;
        }

        new OtherAppApmInitiator().init(application, extraParam);

        initDeviceLevelTracker(application);

        new TBAPMAdapterLauncherPart2().init(application, null);
    }

    /**
     * Sends the splash-ad message and its time to DataHub under the "splash" topic; advTime goes
     * out as its decimal string.
     */
    public static void setAdvertisementInfo(String advMsg, long advTime) {
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("advMsg", advMsg);
        infoMap.put("advTime", String.valueOf(advTime));
        DataHub.getInstance().publish("splash", infoMap);
    }

    private void initDeviceLevelTracker(Application application) {
        // HandlerThread.getLooper returns null unless the thread has been started, so start() must
        // come before the Handler is built from that looper.
        HandlerThread thread = new HandlerThread("lst_apm_device_level");
        thread.start();
        new AliHardwareInitializer()
                .setAppContext(application)
                .setHandler(new Handler(thread.getLooper()))
                .setLevelChangedListener(hardwareListener)
                .start();
    }

    /**
     * The instance initializer creates the job once per Builder, so each setter writes into that
     * same object.
     */
    public static class Builder {
        private ApmInitJob mJob;

        {
            mJob = new ApmInitJob();
        }

        public Builder application(Application application) {
            mJob.application = application;
            return this;
        }

        public Builder appKey(String key) {
            // For a key "abc" this stores appId "abc@android" and appKey "abc".
            mJob.appId = String.format("%s@android", key);
            mJob.appKey = key;
            return this;
        }

        public Builder appVersion(String version) {
            mJob.appVersion = version;
            return this;
        }

        public Builder channel(String channel) {
            mJob.channel = channel;
            return this;
        }

        public Builder userNick(String nick) {
            mJob.userNick = nick;
            return this;
        }

        public Builder ttid(String ttid) {
            mJob.ttid = ttid;
            return this;
        }

        public Builder deviceId(String deviceId) {
            mJob.deviceId = deviceId;
            return this;
        }

        public Builder debug(boolean debug) {
            mJob.isDebug = debug;
            return this;
        }

        /**
         * Pages go straight into the static PageList as soon as this is called, not when the job
         * runs. A null list throws NullPointerException.
         */
        public Builder whitePages(List<String> pages) {
            for (String page : pages) {
                PageList.addWhitePage(page);
            }
            return this;
        }

        public Builder blackPages(List<String> pages) {
            for (String page : pages) {
                PageList.addBlackPage(page);
            }
            return this;
        }

        public Builder hardwareListener(AliHardwareInitializer.HardwareListener hardwareListener) {
            mJob.hardwareListener = hardwareListener;
            return this;
        }

        public Builder enableShadow(boolean enable) {
            mJob.enableShadow = enable;
            return this;
        }

        /**
         * Returns the same job on every call, so setters called after create still change a job
         * that was already handed out.
         */
        public ApmInitJob create() {
            return mJob;
        }
    }
}
