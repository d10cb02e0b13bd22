/*
 * Sets up crash reporting and writes analytics events and plain-text trace lines. init stores
 * whether analytics is turned off and starts the crash reporter with the environment's app key and
 * the channel id from Config. Timed events go through a synchronized start-time map:
 * traceEventStart records a time and traceEventEnd removes it and appends the duration to a dated
 * trace file under external storage, one file per day, while the directory is kept to a small file
 * count by deleting the oldest. The event methods send tracker events unless analytics was turned
 * off, and the mtop request pair records durable events through MBManager.
 */
package com.milavan.middleware.common.config;

import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.milavan.android.mblib.biz.log.MBLog;
import com.milavan.android.mblib.biz.trace.MBTrace;
import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.config.annotation.UTPages;
import com.milavan.middleware.common.entity.user.DistCenter;
import com.milavan.middleware.common.entity.user.UserInfo;
import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.md.MBManager;
import com.milavan.middleware.common.md.modal.MBDurarbleEventType;
import com.milavan.middleware.common.utils.PackageUtils;
import com.milavan.middleware.common.utils.StringUtils;
import com.milavan.middleware.mtop.AppMtopManager;
import com.milavan.wireless.sdk.tracker.Tracker;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * UT相关
 */
public class UTUtils {

    private static final String EVENT_MTOP_REQUEST = "event_mtop_request";
    private static final String EVENT_UTDID = "event_utdid";
    private static final String EVENT_DEVICE_TYPE = "event_device_type";

    /**
     * Resolved once when the class loads, so a later change of external storage location is not
     * picked up.
     */
    private static final String DEFAULT_TRACE_DIR = Environment.getExternalStorageDirectory().getPath() + "/zpb/";

    private static final int MAX_TRACE_FILE_COUNT = 30;

    private static final String FILE_NAME_SEPARATE = "-";

    /**
     * Maps an event name to its start time in milliseconds; it is only read or written inside
     * synchronized methods.
     */
    private static Map<String, Long> mTraceEventMap = new HashMap<>();

    private static boolean mIsCloseUt = false;

    public static void init(Application application,boolean closeUTStatus) {
        initConfig(closeUTStatus);
        initCrashReporter(application);
    }
    private static void initConfig(boolean closeUTStatus) {
        mIsCloseUt = closeUTStatus;
        // Turning analytics off is honoured only outside the online environment; in an online
        // build the flag is forced back to false.
        if(mIsCloseUt){
            if(EnvModeEnum.ONLINE.equals(AppMtopManager.getBuildEnv())){
                 mIsCloseUt = false;
            }
        }
    }

    private static void initCrashReporter(Application application) {
        //如果未取到addksey这里可以写个默认值
        String appKey = Config.getAppKey(application);
        String reporterAppKey = TextUtils.isEmpty(appKey) ? "YOUR_APP_KEY" : appKey;

        ReporterConfigure configure = new ReporterConfigure();
        //若开启debug，bugid将映射到日常环境,建议点击集成接入或其他设置界面开启，应用上线版本时不要开启
        configure.setEnableDebug(Config.showLog());
        //若打开，将收集崩溃前的Application的状态信息
        configure.setEnableDumpSysLog(true);
        //若打开，将收集崩溃前的无线状态信息
        configure.setEnableDumpRadioLog(true);
        //若打开，将收集崩溃前的事件信息
        configure.setEnableDumpEventsLog(true);

        configure.setEnableCatchANRException(true);
        configure.setEnableANRMainThreadOnly(true);
        configure.setEnableDumpAllThread(true);

        configure.enableDeduplication = true;

        MotuCrashReporter.getInstance().enable(
                application,
                reporterAppKey + "@android",
                reporterAppKey,
                PackageUtils.getAppVersionName(application),
                Config.getTtid(), //渠道
                null,
                configure);
        MotuCrashReporter.getInstance().setCrashCaughtListener(new IUTCrashCaughtListener() {
            @Override
            public Map<String, Object> onCrashCaught(Thread thread, Throwable exception) {
                MBLog.w("onCrashCaught", String.valueOf(exception));
                // 返回想要随崩溃一起上报的数据
                Map<String, Object> infoMap = new HashMap<>();
                // User info is attached to the crash report only when a login user string is
                // present, and an empty map is returned otherwise.
                if (!TextUtils.isEmpty(UserManager.getLoginUserInfo())) {
                    infoMap.put("userInfo", UserManager.getLoginUserInfo());
                }
                return infoMap;
            }
        });
    }
    public static void updateUserAccount(String userId, String userNick) {
        Tracker.getInstance().updateUser(userId, userNick);
        // The crash reporter stores id and nick joined by an underscore, for example "42_alice".
        MotuCrashReporter.getInstance().setUserNick(userId+"_"+userNick);
    }

    /**
     * 初始化记录
     *
     * @param filePath trace文件路径
     */
    public static void initTraceFile(String filePath) {
        File traceDir = new File(DEFAULT_TRACE_DIR);
        if (!traceDir.exists()) {
            if (!traceDir.mkdirs()) {
                return;
            }
        }
        // Pruning deletes at most one file per call, the one with the oldest modification time,
        // once 30 or more files are present.
        File[] files = traceDir.listFiles();
        if (files != null && files.length >= MAX_TRACE_FILE_COUNT) {
            File needDelete = null;
            for (File file : files) {
                if (needDelete == null) {
                    needDelete = file;
                } else {
                    // 获取最排头的文件
                    if (needDelete.lastModified() > file.lastModified()) {
                        needDelete = file;
                    }
                }
            }
            if (needDelete != null) {
                needDelete.delete();
            }
        }
        // A blank path falls back to the file for today's date.
        if (StringUtils.isBlank(filePath)) {
            filePath = getFilePath();
        }
        File trace = new File(filePath);
        // A directory at the target path is removed first; File.delete fails on a non-empty
        // directory, and createNewFile below then has nothing to create.
        if (trace.isDirectory()) {
            trace.delete();
        }
        if (!trace.exists()) {
            File parent = new File(trace.getParent());
            parent.mkdirs();
            try {
                trace.createNewFile();
                // Write permission is granted to the owner only.
                trace.setWritable(true, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String getFilePath() {
        StringBuilder builder = new StringBuilder(DEFAULT_TRACE_DIR);
        // The date in the name makes all traces of one day go to the same file, for example trace-
        // followed by the formatted date and .txt.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        builder.append("trace")
                .append(FILE_NAME_SEPARATE)
                .append(sdf.format(new Date()))
                .append(".txt");
        return builder.toString();
    }

    /**
     * 记录信息
     *
     * @param messages 待记录信息
     */
    public static void writeTrace(String... messages) {
        String traceFile = getFilePath();
        File file = new File(traceFile);
        if (!file.exists()) {
            // Creating the file here also prunes old trace files, but only on the first write of
            // each day.
            initTraceFile(traceFile);
        }
        FileWriter fileWriter = null;
        try {
            // Opened in append mode, so each call adds one line and keeps earlier ones.
            fileWriter = new FileWriter(file, true);
            StringBuilder builder = new StringBuilder();
            builder.append(new SimpleDateFormat("yyyy.MM.dd hh:mm:ss").format(new Date()));
            if (messages != null && messages.length > 0) {
                // Each message is prefixed with ": ", so writeTrace("utdid", "x") writes the
                // timestamp followed by ": utdid: x" and a CRLF line ending.
                for (String message : messages) {
                    builder.append(": ");
                    builder.append(message);
                }
            }
            builder.append("\r\n");

            fileWriter.write(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 事件开始
     *
     * @param event 记录事件名
     */
    public static synchronized void traceEventStart(String event) {
        if (StringUtils.isBlank(event)) {
            return;
        }
        mTraceEventMap.put(event, System.currentTimeMillis());
    }

    public static synchronized boolean isTraceEvent(String event) {
        if (StringUtils.isBlank(event)) {
            return false;
        }
        return mTraceEventMap.containsKey(event);
    }

    /**
     * 事件结束
     *
     * @param event 事件名
     * @param tails 需要记录的后续字段
     * @return 返回此事件执行时长
     */
    public static synchronized long traceEventEnd(String event, String... tails) {
        if (StringUtils.isBlank(event)) {
            return 0;
        }
        // remove, not get, so a second end call for the same event finds no start time and returns
        // 0 without writing.
        Long startTime = mTraceEventMap.remove(event);
        if (startTime == null) {
            return 0;
        }
        // For example a start at 1000 ms and an end at 1250 ms with tail "ok" writes "login,
        // 250ms, ok" for an event named login.
        long duration = System.currentTimeMillis() - startTime;
        StringBuilder builder = new StringBuilder();
        builder.append(event).append(", ").append(duration).append("ms");
        if (tails != null && tails.length > 0) {
            for (String tail : tails) {
                builder.append(", ").append(tail);
            }
        }
        writeTrace(builder.toString());
        return duration;
    }

    public static void traceMtopRequestStart(String api){
        MBManager.startDurableEvent(api, MBDurarbleEventType.REQUEST);
    }

    public static void traceMtopRequestEnd(String api,String... retCodeAndArg){
        // The first vararg is taken as the return code, or an empty string when none is given.
        MBManager.putDurableEventArgs(api,"retCode",retCodeAndArg!= null && retCodeAndArg.length > 0 ? retCodeAndArg[0] : "");
        StringBuilder builderArgs = new StringBuilder();
        if (retCodeAndArg != null && retCodeAndArg.length > 0) {
            for (String args : retCodeAndArg) {
                // Every argument, the return code included, is joined with a trailing comma, so
                // ("SUCCESS", "x") records "SUCCESS,x,".
                builderArgs.append(args).append(",");
            }
            MBManager.putDurableEventArgs(api,"args",builderArgs.toString());
        }
        // Stopping after the arguments are added makes them part of the event that is closed here.
        MBManager.stopDurableEvent(api);
    }


    /**
     * 记录mtop调用
     *
     * @param api      api名
     * @param retCode  返回code
     * @param duration 调用时长
     */
    public static void eventMtopRequest(String api, String retCode, long duration) {

        if (mIsCloseUt) {
            return;
        }

        MBTrace.EventBuilder builder = new MBTrace.EventBuilder(EVENT_MTOP_REQUEST);

        builder.setProperty("api", api);
        builder.setProperty("ret_code", retCode);
        // The distribution centre name is read twice; a null name is recorded as "无".
        if (XCommonManager.getSelectDistCenterName() != null){
            builder.setProperty("dist_center", XCommonManager.getSelectDistCenterName());
        }else{
            builder.setProperty("dist_center", "无");
        }
        builder.setEventDuration(duration);
        MBTrace.sendEvent(builder.build());
    }

    /**
     * 记录UTDID
     * @param utdid
     */
    public static void eventUtdid(String utdid,String distCenter,String ext) {

        if (mIsCloseUt) {
            return;
        }

        // The utdid goes to the local trace file as well, but only when analytics is on, since the
        // early return above skips both.
        UTUtils.writeTrace("utdid", utdid);
        MBTrace.EventBuilder builder = new MBTrace.EventBuilder(EVENT_UTDID);

        builder.setProperty("utdid", utdid);
        builder.setProperty("dist_center", distCenter);
        if (!TextUtils.isEmpty(ext)){
            builder.setProperty("login_id",ext);
        }
        MBTrace.sendEvent(builder.build());
    }

    /**
     * 记录设备类型
     * @param isPda
     */
    public static void eventDeviceType(boolean isPda) {

        if (mIsCloseUt) {
            return;
        }

        MBTrace.EventBuilder builder = new MBTrace.EventBuilder(EVENT_DEVICE_TYPE);
        builder.setProperty("ispda", String.valueOf(isPda));
        builder.setProperty("device", Build.BOARD + ", " + Build.MODEL);
        MBTrace.sendEvent(builder.build());
    }


    /**
     * 事件记录
     *
     * @param pageName  页面名称
     * @param arguments 需要记录的属性值
     */
    public static void controlEvent(UTPages pageName, String arguments) {
        if (pageName == null) {
            return;
        }
        MBTrace.sendEvent(
                new MBTrace.ControlBuilder(pageName.name(), arguments)
                        .build()
        );
    }

    /**
     * 记录拨打了固话
     *
     * @param pageName 页面名称
     */
    public static void callEvent(UTPages pageName) {
        if (pageName == null) {
            return;
        }
        DistCenter distCenter = UserManager.getSelectDistCenter();
        UserInfo userInfo = UserManager.getUserInfo();

        MBTrace.ControlBuilder builder = new MBTrace.ControlBuilder(pageName.name(), "show_mobile_click");

        // A missing user or selected distribution centre is recorded as "无" rather than leaving
        // the property out.
        builder.setProperty("cpCode", userInfo == null ? "无" : userInfo.getCpCode());
        builder.setProperty("siteId", distCenter == null ? "无" : String.valueOf(distCenter.getId()));
        MBTrace.sendEvent(builder.build());
    }

}
