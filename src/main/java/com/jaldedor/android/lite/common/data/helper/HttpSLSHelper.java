/*
 * Sends HTTP-related records to XNLog.sls, each under its own fixed category key: full
 * request/response records, mtop responses, socket timeouts and request exceptions. Callers supply
 * the secondary key, usually a URL or an api path. The timeout event carries an empty object,
 * while uploadBadRequestSls builds its own three-field payload.
 */
package com.jaldedor.android.lite.common.data.helper;

import com.jaldedor.android.lite.common.tlog.XNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpSLSHelper {

    private static final String SLS_KEY_HTTP_REQUEST_RESPONSE = "HttpRequestResponse";
    private static final String SLS_KEY_HTTP_MTOP_REQUEST_RESPONSE = "HttpMTopRequestResponse";
    private static final String SLS_KEY_HTTP_EXCEPTION = "HttpRequestException";
    private static final String SLS_KEY_HTTP_TIMEOUT = "HttpSocketTimeout";

    public static void uploadAPIResponseEvent(String key, JSONObject logData) {
        XNLog.sls(SLS_KEY_HTTP_REQUEST_RESPONSE, key, logData);
    }

    public static void uplaodTimeoutEvent(String key) {
        JSONObject wrapResponse = new JSONObject();
        XNLog.sls(SLS_KEY_HTTP_TIMEOUT, key, wrapResponse);
    }

    /**
     * JSON put errors are ignored, so the record is sent with whatever fields were set before the
     * failure.
     */
    public static void uploadBadRequestSls(String operateType, String errorMsg, String extra) {
        JSONObject msgJson = new JSONObject();
        try {
            msgJson.put("operateType", operateType);
            msgJson.put("errorMsg", errorMsg);
            msgJson.put("extra", extra);
        } catch (JSONException ignored) {

        }
        // Every bad-request record shares one fixed secondary key; operateType inside the payload
        // is what tells records apart.
        XNLog.sls(SLS_KEY_HTTP_EXCEPTION, "接口异常", msgJson);
    }

    public static void uploadMTopAPIResponseEvent(String apiPath, JSONObject logData) {
        XNLog.sls(SLS_KEY_HTTP_MTOP_REQUEST_RESPONSE, apiPath, logData);
    }


}
