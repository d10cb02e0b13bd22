/*
 * Lets a web page show or hide native tabs: the tab action takes a JSON array of objects with
 * tabName and visible, applies each through the IBizService from ServiceFactory on the hosting
 * Activity, then replies success.
 */
package com.jaldedor.android.lite.windvane.bridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.jaldedor.android.lite.common.service.IBizService;
import com.jaldedor.android.lite.common.service.ServiceFactory;
import com.jaldedor.android.lite.windvane.internal.WvErrorCode;
import com.jaldedor.android.lite.windvane.utils.BridgeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabBridge extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("tab".equals(action)) {
            try {
                IBizService service = ServiceFactory.getService(IBizService.class);
                // Malformed text, or an element that is not an object (optJSONObject returns null,
                // so the next line throws), lands in the Throwable catch as PARAMS_ERROR.
                JSONArray jsonArray = new JSONArray(params);
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject json = jsonArray.optJSONObject(i);
                    // A missing tabName becomes "" and a missing visible becomes false, so an
                    // entry without visible hides its tab.
                    String tabName = json.optString("tabName", "");
                    boolean visible = json.optBoolean("visible", false);
                    service.setTabVisibility((Activity) mContext, tabName, visible);
                }
                // Sent only after every entry is applied; an error partway leaves the earlier
                // entries applied.
                BridgeUtil.sendWvSuccess(callback);
            } catch (Throwable e) {
                BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
