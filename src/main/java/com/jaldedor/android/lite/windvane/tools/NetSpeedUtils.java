/*
 * Tracks web page loads by URL and reports network details through XNLog.sls. start records a
 * start time per URL and schedules two jobs on one lazily created background HandlerThread: a
 * snapshot of the active network and a 500 ms traffic sample. onProgressChanged keeps the latest
 * progress and, at 100, removes the entry and reports the elapsed time. onPageDestroyed reports
 * whatever progress was reached. Because both paths remove the entry first, each start yields at
 * most one performance report.
 */
package com.jaldedor.android.lite.windvane.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.lite.common.tlog.XNLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetSpeedUtils {

    /**
     * Created on the first start call and then reused, so every job for every URL runs in turn on
     * the same looper.
     */
    private static Handler handler;
    /**
     * Keyed by URL, so starting the same URL again replaces the earlier entry, and that entry's
     * report is never sent.
     */
    private static Map<String, Progress> progressMap = new HashMap<>();

    static class Progress {
        private String url;
        private int loadingProgress = 0;
        private long loadingStartTime = 0;
    }

    private static void init() {
        HandlerThread handlerThread = new HandlerThread("net_speed_detect");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static void start(String url) {
        if (handler == null) {
            init();
        }

        Progress pro = new Progress();
        pro.url = url;
        pro.loadingProgress = 0;
        pro.loadingStartTime = System.currentTimeMillis();

        progressMap.put(url, pro);

        // Both jobs run on the same looper in posting order, so the network snapshot runs before
        // the sample. The sample's 500 ms sleep holds up any later jobs queued behind it.
        handler.postDelayed(() -> statNetwork(), 5);
        handler.postDelayed(() -> detectSpeed(url), 10);
    }

    /**
     * Progress for a URL that was never started, or that has already been reported, is ignored.
     */
    public static void onProgressChanged(String url, int progress) {
        Progress pro = progressMap.get(url);
        if (pro == null) {
            return;
        }

        pro.loadingProgress = progress;

        if (progress != 100) {
            return;
        }

        progressMap.remove(url);
        slsWebPerformance(pro);
    }

    /**
     * Reports a page that closed before reaching 100, with the last progress seen. A page already
     * reported at 100 has no entry left, so it returns without a second report.
     */
    public static void onPageDestroyed(String url) {
        Progress pro = progressMap.remove(url);
        if (pro == null) {
            return;
        }

        slsWebPerformance(pro);
    }

    public static void slsWebPerformance(Progress pro) {
        if (pro == null) {
            return;
        }
        try {
            // Elapsed time runs from start to the report, e.g. started at 1000 ms and finished at
            // 3500 ms gives a timeCost of 2500.
            long timeCost = System.currentTimeMillis() - pro.loadingStartTime;
            JSONObject param = new JSONObject();

            param.put("currentProgress", pro.loadingProgress);
            param.put("timeCost", timeCost);
            param.put("url", pro.url);

            XNLog.sls("WebPagePerformance", "H5页面加载", param);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void statNetwork() {
        try {
            Context context = ContextUtil.getContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // With no active network this is null, the next call throws, and the catch swallows
            // it, so no NetStat record is sent.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            JSONObject param = new JSONObject();
            param.put("netAvailable", activeNetworkInfo.isAvailable());
            param.put("extraInfo", activeNetworkInfo.getExtraInfo());
            param.put("typeName", activeNetworkInfo.getTypeName());
            param.put("type", activeNetworkInfo.getType());
            param.put("subType", activeNetworkInfo.getSubtype());
            param.put("subTypeName", activeNetworkInfo.getSubtypeName());
            XNLog.sls("NetStat", "网络状态信息", param);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Both figures are in KB, so the speeds come out in KB per second.
     */
    private static void detectSpeed(String url) {
        try {
            long current = System.currentTimeMillis();
            Context context = ContextUtil.getContext();
            int uid = context.getApplicationInfo().uid;

            long rxBytes1 = getTotalRxBytes(uid);
            long txBytes1 = getTotalTxBytes(uid);
            Thread.sleep(500);
            long rxBytes2 = getTotalRxBytes(uid);
            long txBytes2 = getTotalTxBytes(uid);

            // The interval is measured rather than assumed to be 500, so scheduling delay is
            // included. E.g. rx going from 1000 to 1200 KB over 500 ms gives (200 * 1000) / 500 =
            // 400.
            long timeCost = (System.currentTimeMillis() - current);
            long rxSpeed = ((rxBytes2 - rxBytes1) * 1000) / timeCost;
            long txSpeed = ((txBytes2 - txBytes1) * 1000) / timeCost;

            JSONObject param = new JSONObject();
            param.put("speedRx", rxSpeed);
            param.put("speedTx", txSpeed);
            param.put("interval", timeCost);
            param.put("url", url);

            XNLog.sls("NetSpeed", "测速", param);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // KB
    public static long getTotalRxBytes(int uid) {
        // The uid only decides support; when supported, the returned value is the device-wide
        // received total divided by 1024, and 0 otherwise.
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }

    /**
     * Returns the device-wide transmitted total in KB. The same support check as getTotalRxBytes
     * decides whether 0 is returned instead.
     */
    public static long getTotalTxBytes(int uid) {
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalTxBytes() / 1024);
    }
}
