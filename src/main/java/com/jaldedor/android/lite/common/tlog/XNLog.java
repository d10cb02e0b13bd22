/*
 * Wraps TLog under one module name and builds SLS records for upload. The d, i, w and e methods
 * each send a message to TLog under MODULE_NAME, using TAG_DEFAULT for an empty tag and, when
 * tracing is on, prefixing the caller's file, method and line. sls() adds device and user fields
 * to a category, abstract and detail triple and queues the record through SLSUtils.upload. init()
 * caches the utdid and serial number; if it has not run, both are fetched lazily when a record is
 * built.
 */
package com.jaldedor.android.lite.common.tlog;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.model.Log;
import com.taobao.tao.log.TLog;
import com.ut.device.UTDevice;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.lite.common.config.LiteEnvironment;
import com.jaldedor.android.lite.common.login.XNLogin;
import com.jaldedor.android.lite.common.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class XNLog {

    public static final String MODULE_NAME = "SmartLog";
    private static final String TAG_DEFAULT = "Smart_DEFAULT";
    /**
     * When true, every log line gets a caller prefix from analyzeStackPrefix, which walks the
     * stack on each call.
     */
    private static boolean traceEnabled = false;
    private static String sSerialNo;

    /**
     * SLS log column keys
     */
    private static final String COLUMN_KEY = "category";
    private static final String COLUMN_DESC = "abstract";
    private static final String COLUMN_DETAIL = "detail";

    static {
        setTraceEnabled(false);
    }

    private static final String PREF_KEY_GLOBAL_UTDID = "prefGlobalUtdid";
    private static String globalUtdid;

    /**
     * Stores the utdid both in memory and in shared preferences, so getGlobalUtdid can recover it
     * later if the static field is empty.
     */
    public static void init(Application application){

        //获取Utdid
        globalUtdid =   UTDevice.getUtdid(application);
        //持久化保存，避免下次内存缓存没有
        SharedPrefUtil.instance().putString(PREF_KEY_GLOBAL_UTDID, globalUtdid);

        sSerialNo = Utils.getSerialNumber();

    }

    public static void d(String msg) {
        d(null, msg);
    }

    public static void d(String subTag, String msg) {
        TLog.logd(MODULE_NAME, TextUtils.isEmpty(subTag)? TAG_DEFAULT : subTag,
                !traceEnabled?msg:analyzeStackPrefix().append(msg).toString());
    }


    public static void i(String msg) {
        i(null, msg);
    }

    public static void i(String subTag, String msg) {
        TLog.logi(MODULE_NAME, TextUtils.isEmpty(subTag)? TAG_DEFAULT : subTag,
                !traceEnabled?msg:analyzeStackPrefix().append(msg).toString());
    }


    public static void w(String msg) {
        w(null, msg);
    }

    public static void w(String subTag, String msg) {
        TLog.logw(MODULE_NAME, TextUtils.isEmpty(subTag)? TAG_DEFAULT : subTag,
                !traceEnabled?msg:analyzeStackPrefix().append(msg).toString());
    }

    /**
     * Drops the record silently unless category and abstract are non-empty and detailJson is
     * non-null; detailJson is stored as a single string column.
     */
    public static void sls(String category, String abstractStr, JSONObject detailJson) {
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(abstractStr) && detailJson != null) {
            Map<String, String> map = new HashMap<>();
            map.put(COLUMN_KEY, category);
            map.put(COLUMN_DESC, abstractStr);
            map.put(COLUMN_DETAIL, detailJson.toString());
            sls(map);
        }
    }

    private static void sls(Map<String, String> map){
        if (map != null && !map.isEmpty()) {
            Log log = new Log();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                log.PutContent(entry.getKey(), entry.getValue());
            }
            uploadSLSBasicParams(log);
        }
    }

    /**
     * Adds identity and environment fields to every record; the serial number is fetched again if
     * init has not set it or it came back empty.
     */
    private static void uploadSLSBasicParams(@NonNull Log log) {
        log.PutContent("unionCode", LiteEnvironment.sUnionCode);
        log.PutContent("utdid", getGlobalUtdid());
        log.PutContent("appVersion", LiteEnvironment.Config.appVersion);
        log.PutContent("timestamp", String.valueOf(System.currentTimeMillis()));
        log.PutContent("phoneNum", XNLogin.getLoginPhone());
        log.PutContent("userId", XNLogin.getUserId());
        log.PutContent("userName", XNLogin.getUserName());
        log.PutContent("platform", "android");
        if (TextUtils.isEmpty(sSerialNo)) {
            sSerialNo = Utils.getSerialNumber();
        }
        log.PutContent("serialno", sSerialNo);
        SLSUtils.upload(log);
    }

    public static void e(String msg) {
        e(null, msg);
    }

    public static void e(String subTag, String msg) {
        TLog.loge(MODULE_NAME, TextUtils.isEmpty(subTag)? TAG_DEFAULT : subTag,
                !traceEnabled?msg:analyzeStackPrefix().append(msg).toString());
    }

    private static StringBuilder analyzeStackPrefix() {
        String simpleNameSelf = XNLog.class.getSimpleName();
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        if (ste == null) {
            return new StringBuilder("NoStack: ");
        }

        int traceSums = ste.length;
        String fileName;
        String methodName;
        int lineNumber;

        for (int i=2; i<traceSums; i++) {
            fileName = ste[i].getFileName() != null ? ste[i].getFileName().replace(".java", "")
                    : ste[i].getClassName().substring(ste[i].getClassName().lastIndexOf('.') + 1);
            if (!simpleNameSelf.equals(fileName)) {
                methodName = ste[i].getMethodName();
                lineNumber = ste[i].getLineNumber();
                return new StringBuilder(fileName)
                        .append("->").append(methodName)
                        .append("(").append(lineNumber).append(") ");
            }
        }

        return new StringBuilder("NoStack: ");
    }

    public static void setTraceEnabled(boolean traceEnabled) {
        XNLog.traceEnabled = traceEnabled;
    }

    /**
     * Falls back to the stored preference, then to "errorUtdid" if nothing was stored; the result
     * is cached in globalUtdid.
     */
    public static String getGlobalUtdid() {
        if (TextUtils.isEmpty(globalUtdid)) {
            globalUtdid = SharedPrefUtil.instance().getString(PREF_KEY_GLOBAL_UTDID, "errorUtdid");
        }

        return globalUtdid;
    }
}
