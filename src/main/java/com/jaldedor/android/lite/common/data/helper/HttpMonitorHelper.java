/*
 * Builds monitoring events for HTTP traffic and hands them to XNMonitor under the module "XNBase".
 * Stats carry dimensions (a host, or api, method and useHttps) plus one measured duration. Alarms
 * mark an api as succeeded or failed. Some commit methods send a second event with the same data
 * under another name, so one call yields two records. monitor is the entry point for a finished
 * okhttp Call: it reports timing and success or failure, and swallows any error raised while doing
 * so.
 */
package com.jaldedor.android.lite.common.data.helper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.jaldedor.android.lite.common.monitor.internal.XNMonitor;

import java.io.IOException;

import okhttp3.Call;

public class HttpMonitorHelper {

    /**
     * Event names sent to XNMonitor; commitDnsTime chooses between the first two with its isOk
     * flag.
     */
    private static final String EVENT_DNS_TIME_COST = "httpDnsTime";
    private static final String EVENT_OKHTTP_DNS_TIME_COST = "okHttpDnsTime";
    private static final String EVENT_API_RESPONSE_TIME_COST = "httpApiResponseTime";
    private static final String EVENT_API_RESPONSE = "httpApiResponse";
    private static final String EVENT_API_STATUS = "httpApiStatus";
    private static final String EVENT_CALL_TIME_COST = "httpCallTime";
    private static final String EVENT_CONNECT_TIME_COST = "httpConnectTime";
    private static final String EVENT_SOCKET_TIMEOUT = "socketTimeout";

    /**
     * Sends the DNS cost as okHttpDnsTime when isOk is true and as httpDnsTime otherwise, under
     * the measure key timeCost. It then repeats the cost as apiDnsTime through the two-argument
     * overload.
     */
    public static synchronized void commitDnsTime(String host, double duration, boolean isOk) {
        DimensionValueSet dimension = DimensionValueSet.create();
        dimension.setValue("host", host);
        MeasureValueSet measure = MeasureValueSet.create();
        measure.setValue("timeCost", duration);
        XNMonitor.Stat.commit("XNBase", isOk ? EVENT_OKHTTP_DNS_TIME_COST : EVENT_DNS_TIME_COST,
                dimension.getMap(), XNMonitor.formatMeasure(measure));
        commitDnsTime(host, duration);
    }

    /**
     * Records the same duration twice: as httpApiResponseTime here and as apiRtTime through
     * commitApiRtTime.
     */
    public static synchronized void commitApiResponseTime(String api, String method, boolean useHttps,double duration) {
        DimensionValueSet dimension = DimensionValueSet.create();
        dimension.setValue("api", api);
        dimension.setValue("method", method);
        dimension.setValue("useHttps", String.valueOf(useHttps));
        MeasureValueSet measure = MeasureValueSet.create();
        measure.setValue("time", duration);
        XNMonitor.Stat.commit("XNBase", EVENT_API_RESPONSE_TIME_COST,
                dimension.getMap(), XNMonitor.formatMeasure(measure));
        commitApiRtTime(api, method, useHttps, duration);
    }

    /**
     * Sends one httpCallTime event; unlike commitApiResponseTime, it sends no second copy.
     */
    public static synchronized void commitCallTime(String api,String method, boolean useHttps, double duration) {
        DimensionValueSet dimension = DimensionValueSet.create();
        dimension.setValue("api", api);
        dimension.setValue("method", method);
        dimension.setValue("useHttps", String.valueOf(useHttps));
        MeasureValueSet measure = MeasureValueSet.create();
        measure.setValue("time", duration);
        XNMonitor.Stat.commit("XNBase", EVENT_CALL_TIME_COST,
                dimension.getMap(), XNMonitor.formatMeasure(measure));
    }

    /**
     * Same shape as commitCallTime, but it does not take the class lock, so it can run alongside
     * the synchronized commits.
     */
    public static void commitConnectTime(String api,String method, boolean useHttps, double duration) {
        DimensionValueSet dimension = DimensionValueSet.create();
        dimension.setValue("api", api);
        dimension.setValue("method", method);
        dimension.setValue("useHttps", String.valueOf(useHttps));
        MeasureValueSet measure = MeasureValueSet.create();
        measure.setValue("time", duration);
        XNMonitor.Stat.commit("XNBase", EVENT_CONNECT_TIME_COST,
                dimension.getMap(), XNMonitor.formatMeasure(measure));
    }

    /**
     * Posts the success under two alarm points, httpApiStatus and apiSuccess.
     */
    public static synchronized void commitApiSuccess(String api) {
        XNMonitor.Alarm.commitSuccess("XNBase", EVENT_API_STATUS, api);
        //alarm
        XNMonitor.Alarm.commitSuccess("XNBase", "apiSuccess", api);
    }

    /**
     * Failures go to the same two alarm points as commitApiSuccess, so both see success and
     * failure counts for an api.
     */
    public static synchronized void commitApiFailed(String api, String errorCode, String errorMsg) {
        XNMonitor.Alarm.commitFail("XNBase", EVENT_API_STATUS, errorCode, errorMsg, api);
        //alarm
        XNMonitor.Alarm.commitFail("XNBase", "apiSuccess", errorCode, errorMsg, api);
    }

    /**
     * Always files a fail alarm under httpApiResponse with the server's error code and message;
     * the response converter calls it for every BaseResponse.
     */
    public static synchronized void commitApiResponse(String api, String errorCode, String errorMsg) {
        XNMonitor.Alarm.commitFail("XNBase", EVENT_API_RESPONSE, errorCode, errorMsg, api);
    }

    /**
     * On success, a Long request tag is taken as a start time in milliseconds. For example, a tag
     * of 1000 with the clock at 1350 reports 350 ms as apiRtTime. A non-null exception is reported
     * with its simple class name as the error code and its toString as the message.
     */
    public static void monitor(@NonNull Call call, @Nullable IOException e) {
        try {
            // Only the URL path is used, so host and query parameters do not split the metrics.
            String apiPath = call.request().url().url().getPath();
            if (e == null) {
                String method = call.request().method();
                boolean useHttps = call.request().isHttps();
                // A tag that is missing or not a Long skips timing, but success is still reported.
                if (call.request().tag() != null && call.request().tag() instanceof Long) {
                    long duration = System.currentTimeMillis() - (long) call.request().tag();
                    //耗时
                    commitApiRtTime(apiPath, method, useHttps, duration);
                }
                // success
                commitApiSuccess(apiPath);
            } else {
                // error
                String eclass = e.getClass().getSimpleName();
                String message = e.toString();
                commitApiFailed(apiPath, eclass, message);
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Sends a plain apiDnsTime stat under the measure key time, unlike the timeCost key used by
     * the three-argument overload.
     */
    public static void commitDnsTime(String host, double duration) {
        DimensionValueSet dimension = DimensionValueSet.create();
        dimension.setValue("host", host);
        MeasureValueSet measure = MeasureValueSet.create();
        measure.setValue("time", duration);
        XNMonitor.Stat.commit("XNBase", "apiDnsTime",
                dimension.getMap(), XNMonitor.formatMeasure(measure));
    }

    /**
     * Shared by commitApiResponseTime and monitor; it takes no lock of its own.
     */
    public static void commitApiRtTime(String api, String method, boolean useHttps, double duration){
        DimensionValueSet dimension = DimensionValueSet.create();
        dimension.setValue("api", api);
        dimension.setValue("method", method);
        dimension.setValue("useHttps", String.valueOf(useHttps));
        MeasureValueSet measure = MeasureValueSet.create();
        measure.setValue("time", duration);
        XNMonitor.Stat.commit("XNBase", "apiRtTime",
                dimension.getMap(), XNMonitor.formatMeasure(measure));
    }
}
