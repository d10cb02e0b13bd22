/*
 * Bootstraps the app process. attachBaseContext starts the cold-boot event and sets up process
 * detection, and main-process timing begins there. onCreate fills the context holders and
 * preference stores, builds one XNConfig and runs a startup task project chosen by process kind,
 * with a 20-second wait limit. Only the main process goes on to logging, proxy and crash setup,
 * then the router, lifecycle callbacks, AppInitTask and the asynchronous InitEngine.
 * StepTimeCalculator marks each stage along the way. The static instance and the lifecycle manager
 * are shared with getInstance, onTerminate and onLowMemory.
 */
package com.jaldedor.android.lite;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.ariver.service.PhenixImageService;
import com.alibaba.wireless.lst.initengine.InitEngine;
import com.alibaba.wireless.lst.initengine.job.JobWrapper;
import com.milavan.alphaplussdk.Project;
import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.md.MBManager;
import com.milavan.middleware.common.md.modal.MBDurarbleEventType;
import com.milavan.middleware.common.utils.SPUtils;
import com.milavan.sdk.common.util.ContextUtil;
import com.milavan.wireless.task.BootManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.monitor.adapter.TBAPMAdapterSubTaskManager;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.env.XNEvnEnum;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.lite.activity.SplashActivity;
import com.jaldedor.android.lite.common.config.LiteEnvironment;
import com.jaldedor.android.lite.common.data.XNHttpServer;
import com.jaldedor.android.lite.common.login.XNLogin;
import com.jaldedor.android.lite.common.monitor.PerformanceUtil;
import com.jaldedor.android.lite.common.monitor.StepTimeCalculator;
import com.jaldedor.android.lite.common.system.ProcessCheck;
import com.jaldedor.android.lite.common.system.crash.CrashCollectHandler;
import com.jaldedor.android.lite.common.util.CompatUtils;
import com.jaldedor.android.lite.common.util.PatchUtils;
import com.jaldedor.android.lite.common.util.SystemUtil;
import com.jaldedor.android.lite.router.lifecycle.ApplicationLifecycleManager;
import com.jaldedor.android.lite.task.TaskGenerator;
import com.jaldedor.android.lite.task.app.AppInitTask;

import mtopsdk.common.util.TBSdkLog;

public class LApplication extends MultiDexApplication {

    /**
     * Assigned early in onCreate and null before that, so getInstance returns null if called
     * sooner.
     */
    private static LApplication mInstance;

    /**
     * Created only in the main process, so it stays null in other processes, which is why
     * onTerminate checks it.
     */
    private ApplicationLifecycleManager mApplicationLifecycleManager;

    public static LApplication getInstance() {
        return mInstance;
    }


    @Override
    public void onCreate() {
        super.onCreate();


        mInstance = this;
        PerformanceUtil.applicationOnCreate();
        LogUtils.d("EApplication", "----------onCreate start----------");
        StepTimeCalculator.step("BeforeApplicationCreateInit");
        SystemUtil.closeAndroidPDialog();
        XNToast.initialize(getApplicationContext(), XNToast.Mode.REPLACEABLE);
        CompatUtils.compat();

        ContextUtil.setContext(this);
        com.jaldedor.android.base.util.ContextUtil.setContext(this);
        // Both preference stores are initialised before any later read, such as the
        // close_http_proxy flag in initXNConfig.
        SPUtils.instance().init(this);
        SharedPrefUtil.instance().init(this);
        StepTimeCalculator.step("BeforeAppCheckPatch");
        PatchUtils.tryPatch();
        StepTimeCalculator.step("AppCheckPatch");
        // Built once and shared by the task generator, initXNConfig, initRouter and AppInitTask;
        // createLauncherConfig also publishes it to LiteEnvironment and XNLogin.
        XNConfig nConfig = createLauncherConfig();
        TaskGenerator taskGenerator = new TaskGenerator(nConfig);
        Project.Builder startTask;
        // A secondary process gets the mini task set and then returns right after the wait,
        // skipping everything below.
        if (ProcessCheck.isMainProcess()) {
            startTask = taskGenerator.getStartUpTask();
        } else {
            startTask = taskGenerator.getStartUpTaskForMini();
        }
        // 20 * 1000L gives a 20000 ms limit, and the long literal keeps the product a long.
        BootManager.getInstance().startAndWait(this,startTask,
                "Lifecycle",
                20 * 1000L);
        if (!ProcessCheck.isMainProcess()) {
            return;
        }

        LogUtils.e("Application Config : " + nConfig.toString());
        initXNConfig(nConfig);

        StepTimeCalculator.step("XNConfigInit");

        initRouter(nConfig);
        StepTimeCalculator.step("RouterInit");

        // performOnCreate runs before AppInitTask and initMMC, and performOnCreateEnd only after
        // them, so the two calls bracket the rest of startup.
        mApplicationLifecycleManager = new ApplicationLifecycleManager(this);
        mApplicationLifecycleManager.performOnCreate();

        StepTimeCalculator.step("LifecycleOnCreate");

        AppInitTask appInitTask = new AppInitTask(nConfig);
        appInitTask.init();

        StepTimeCalculator.step("AppInitTaskInit");

        initMMC();

        StepTimeCalculator.step("CNBootTaskStart");

        mApplicationLifecycleManager.performOnCreateEnd();
        LogUtils.d("EApplication", "-------onCreate end-------");

        StepTimeCalculator.step("ApplicationCreateInitEnd");
    }

    private void initMMC() {
        // Delay, job listener and image service are all set before asyncStart, so reporting is in
        // place from the first job.
        InitEngine.init(this, SplashActivity.class, SplashActivity.class, true);
        InitEngine.setDelayedTime(3000);
        // Each job's start and end are forwarded by name to the APM sub-task manager, so every
        // init job is timed there.
        InitEngine.setOnJobExecuteListener(new JobWrapper.OnJobExecuteListener() {
            @Override
            public void onStart(String name) {
                TBAPMAdapterSubTaskManager.onStartTask(name);
            }

            @Override
            public void onEnd(String name) {
                TBAPMAdapterSubTaskManager.onEndTask(name);
            }
        });
        PhenixImageService.init(this);
        InitEngine.asyncStart();
    }

    private void initRouter(XNConfig nConfig) {
        // ARouter's log and debug switches must be turned on before ARouter.init, and here only
        // for debug configs.
        if (nConfig.debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    private void initXNConfig(XNConfig nConfig) {

        // Both log switches follow the debug flag, so release builds run with them off.
        LogUtils.setLogEnable(nConfig.debug);

        TBSdkLog.setTLogEnabled(nConfig.debug);

        // In release builds, the JVM proxy properties are cleared unless the stored
        // close_http_proxy flag is false (absent means true), and the crash collector is
        // installed.
        if (!nConfig.debug) {
            if (SPUtils.instance().getBoolean("close_http_proxy", true)) {
                System.getProperties().remove("http.proxyHost");
                System.getProperties().remove("http.proxyPort");
                System.getProperties().remove("https.proxyHost");
                System.getProperties().remove("https.proxyPort");
            }

            CrashCollectHandler.getIns().init();
        }

        XNHttpServer.init(nConfig.debug);
    }

    private XNConfig createLauncherConfig() {
        // The middleware Config must be initialised before the app key, version, channel and SDK
        // env are read from it.
        com.milavan.middleware.common.config.Config.init(this);
        com.milavan.middleware.common.config.Config.setBuildEnv(0);

        XNConfig nConfig = new XNConfig();
        nConfig.application = this;
        nConfig.context = this;
        nConfig.appKey = com.milavan.middleware.common.config.Config.getAppKey(this);
        Log.e("SMART_LOG", "###APPKEY: " + nConfig.appKey);
        nConfig.appVersion = com.milavan.middleware.common.config.Config.getVersion();
        nConfig.channel = com.milavan.middleware.common.config.Config.getOriginalTtid();
        // debug mirrors BuildConfig.DEBUG, which is false in this release build, so every
        // debug-gated branch is skipped.
        if (BuildConfig.DEBUG) {
            nConfig.debug = true;
        } else {
            nConfig.debug = false;
        }
        nConfig.evn = XNEvnEnum.fetch(com.milavan.middleware.common.config.Config.getSDKEnv().getCode());

        // The config is published to static holders before the startup tasks run, so code reading
        // LiteEnvironment.Config or XNLogin.Config during startup sees this instance.
        LiteEnvironment.Config = nConfig;
        XNLogin.Config = nConfig;

        return nConfig;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        XCommonManager.destory();
        // The manager is null in non-main processes, where onCreate returns early.
        if (mApplicationLifecycleManager != null) {
            mApplicationLifecycleManager.performOnTerminate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            LogUtils.i("EApplication", "--->onLowMemory");
            // Clears cached images from memory and requests a GC; any exception here is only
            // logged.
            ImageLoader.getInstance().clearMemoryCache();
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            LogUtils.d(getClass().getSimpleName(), e);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The cold-boot event starts before the base context is attached, so its span covers the
        // whole launch.
        MBManager.startDurableEvent("cold_boot", MBDurarbleEventType.COLD_BOOT);
        super.attachBaseContext(base);

        // ProcessCheck is initialised here because both this method and onCreate depend on
        // isMainProcess.
        ProcessCheck.init(base);

        if (ProcessCheck.isMainProcess()) {
            PerformanceUtil.applicationAttachBaseContext();
            // Cold-start timing begins only in the main process; the step calls in onCreate mark
            // stages against it.
            StepTimeCalculator.beginCalculate("cold_start");
        }
    }

}
