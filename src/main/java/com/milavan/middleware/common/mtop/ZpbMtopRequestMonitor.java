/*
 * Receives each MTOP request and response, samples by device id, and takes the trace id from the
 * first EagleEye-TraceId response header. It then forwards the call to ZpbMtopReporter, as a
 * success with elapsed time or as an error with the response's code and message. Any Throwable is
 * swallowed, so reporting never reaches the caller.
 */
package com.milavan.middleware.common.mtop;

import android.text.TextUtils;

import com.milavan.bgx.mtop.ICNMTopMonitor;
import com.milavan.middleware.mtop.AppMtopManager;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * mtop回调参数监控
 */

public class ZpbMtopRequestMonitor implements ICNMTopMonitor {
    @Override
    public void reportNetResult(MtopRequest request, MtopResponse response, long startTime) {
        try {
            String utdid = AppMtopManager.getUtdid();
            // Because hashCode may be negative, the remainder runs from -9 to 9, and only 3 to 9
            // are skipped. For example, hash 17 (remainder 7) is dropped, hash -13 (remainder -3)
            // is reported, and an empty utdid always reports.
            if (!TextUtils.isEmpty(utdid) && utdid.hashCode() % 10 > 2) {
                return;
            }
            if (request != null && response != null) {
                String api = request.getApiName();
                Map<String, String> requestParams = request.dataParams;
                String traceId = "";
                Map<String, List<String>> header = response.getHeaderFields();
                if (null != header) {
                    List<String> traceIds = header.get("EagleEye-TraceId");
                    if (traceIds != null && traceIds.size() > 0) {
                        traceId = traceIds.get(0);
                    }
                }
                if (response.isApiSuccess()) {
                    long duration = System.currentTimeMillis() - startTime;
                    // Oversized durations become 10000 and negative ones become 0, which the
                    // reporter also turns into 10000.
                    if (duration >= Integer.MAX_VALUE) {
                        duration = 10000;
                    }
                    ZpbMtopReporter.reportNetSuccess(api, duration < 0 ? 0 : duration, requestParams, response.getDataJsonObject(), traceId);
                } else {
                    ZpbMtopReporter.reportNetError(api, response.getRetCode(), response.getRetMsg(), requestParams, response.getDataJsonObject(), traceId);
                }
            } else if (null == response && request != null) {
                // A missing response is reported as code -1 with no request params or trace id. A
                // null request sends nothing.
                ZpbMtopReporter.reportNetError(request.getApiName(), "-1", "超时，无返回", null, null);
            }
        } catch (Throwable throwable) {

        }

    }
}
