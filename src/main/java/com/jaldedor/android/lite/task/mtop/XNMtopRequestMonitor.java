/*
 * Reports each sampled Mtop call to AppKeyPointMonitor: successes with elapsed time, failures with
 * the server ret code and message, a missing response as an error with code -1.
 */
package com.jaldedor.android.lite.task.mtop;

import android.text.TextUtils;

import com.milavan.bgx.mtop.ICNMTopMonitor;
import com.milavan.middleware.mtop.AppMtopManager;
import com.milavan.sdk.user.AppKeyPointMonitor;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class XNMtopRequestMonitor implements ICNMTopMonitor {

    XNMtopRequestMonitor() {
    }

    @Override
    public void reportNetResult(MtopRequest request, MtopResponse response, long requestStartTime) {
        try {
            // A device is kept when uid.hashCode() % 10 is at most 2; Java's remainder keeps the
            // sign, so hash 17 gives 7 and is skipped while -13 gives -3 and is reported, and an
            // empty or null id is always reported.
            String uid = AppMtopManager.getUtdid();
            // Sample reports by device id
            if (!TextUtils.isEmpty(uid) && uid.hashCode() % 10 > 2) {
                return;
            }

            if (request != null && response != null) {
                String apiName = request.getApiName();
                Map<String, String> dataParams = request.dataParams;
                String traceId = "";
                Map<String, List<String>> headers =  response.getHeaderFields();
                if (headers != null) {
                    // Only the first value of the EagleEye-TraceId header is used; without that
                    // header the trace id stays empty.
                    List<String> traceIds = headers.get("EagleEye-TraceId");
                    if (traceIds != null && traceIds.size() > 0) {
                        traceId = traceIds.get(0);
                    }
                }
                JSONObject retData = response.getDataJsonObject();
                if (response.isApiSuccess()) {
                    // Elapsed time is clamped: a value at or above Integer.MAX_VALUE becomes
                    // 10000, and a negative one, possible when the wall clock moves back, is sent
                    // as 0.
                    long duration = System.currentTimeMillis() - requestStartTime;
                    if (duration >= Integer.MAX_VALUE) {
                        duration = 10000;
                    }

                    AppKeyPointMonitor.reportNetSuccess(apiName, (duration < 0L ? 0L : duration), dataParams, retData, traceId);
                } else {
                    AppKeyPointMonitor.reportNetError(apiName, response.getRetCode(), response.getRetMsg(), dataParams, retData, traceId);
                }
            } else if (response == null && request != null) {
                AppKeyPointMonitor.reportNetError(request.getApiName(), "-1", "超时，无返回", null, null);
            }

        } catch (Throwable ignored) {
            // Monitoring must never affect the request flow
        }
    }
}
