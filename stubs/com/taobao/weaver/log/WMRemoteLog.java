// Stand-in for the weaver remote log: accepts a JSON request, keeps it and answers through the handler.
package com.taobao.weaver.log;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class WMRemoteLog {

    public interface CompletionHandler {
        void result(boolean success, String msg);
    }

    private static JSONObject sLastRequest;

    public static void openRemoteLog(String params, Context context, String appVersion, CompletionHandler handler) {
        boolean success;
        String msg;
        try {
            sLastRequest = new JSONObject(params == null ? "" : params);
            success = true;
            msg = "";
            Log.i("RemoteLog", "open " + sLastRequest + " version " + appVersion);
        } catch (Exception e) {
            success = false;
            msg = "bad params: " + e.getMessage();
        }
        if (handler != null) {
            handler.result(success, msg);
        }
    }
}
