/*
 * Records user-interaction hits sent from Weex JavaScript. log, hit and hitWithPageName all feed
 * utHitEvent. It reads action, upload and an optional param map, chooses a page name, and records
 * the hit through CNStatisticHelper.customHit. When upload is true it also reports the hit through
 * Locus. If a callback is given, it receives either success or an error naming a null pageName or
 * action.
 */
package com.milavan.sdk.common.weex.extend.module;

import com.milavan.one.hybrid.common.module.guoguo.CNWXResponse;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.common.weex.base.WXContainerActivity;
import com.milavan.wireless.locus.Locus;
import com.milavan.wireless.locus.TrackParams;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CNWXUserTrackModule extends WXModule {

    private static final String TAG = "CNWXUserTrackModule";

    @JSMethod
    public void log(Map<String, Object> param) {
        // log has no callback, so its outcome is only visible in the log output.
        utHitEvent(param, null , false);
    }

    @JSMethod
    public void hit(Map<String, Object> param, JSCallback callback) {
        utHitEvent(param, callback, false);
    }

    @JSMethod
    public void hitWithPageName(Map<String, Object> param, JSCallback callback){
        utHitEvent(param, callback, true);
    }

    private void utHitEvent(Map<String, Object> param, JSCallback callback, boolean isCustomPageName){
        String action = (String) param.get("action");
        // upload counts only when the key holds Boolean true; a missing value and false both skip
        // the Locus report.
        Boolean upload = (Boolean) param.get("upload");
        upload = (upload != null && upload);

        Map<String, String> ext = new HashMap<>();//需要参与点击的额外属性，会被存入点击事件的附属字段

        if (param.get("param") != null) {
            Map extMap = (Map) param.get("param");
            if (extMap != null) {
                Set<String> set = extMap.keySet();
                for (String key : set) {
                    // Every ext value is turned into text with String.valueOf, so 3 becomes "3"
                    // and null becomes "null".
                    ext.put(key, String.valueOf(extMap.get(key)));
                }
            }
        }

        // The page name is chosen in order: param pageName (only for hitWithPageName), then the
        // container activity's page name, then the page currently known to UTPageHitHelper.
        String pageName = null;
        if (isCustomPageName) {
            pageName = (String) param.get("pageName");
        }
        if (StringUtil.isBlank(pageName) && mWXSDKInstance.getContext() instanceof WXContainerActivity) {
            pageName = ((WXContainerActivity) mWXSDKInstance.getContext()).getPageName();
        }
        if (StringUtil.isBlank(pageName)) {
            pageName = UTPageHitHelper.getInstance().getCurrentPageName();
        }

        CNWXResponse response = new CNWXResponse();
        if (!StringUtil.isBlank(pageName) && !StringUtil.isBlank(action)) {

            // A failure in the Locus report is caught, so customHit still runs and the hit still
            // counts as a success.
            try {
                if (upload) {
                    TrackParams trackParams = new TrackParams();
                    trackParams.setEventId(CNStatisticHelper.UTControlHitBuilder.getFullControlName(pageName, action));
                    trackParams.setEventParams(ext);
                    Locus.reportEventParams(mWXSDKInstance.getContext(), trackParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            CNStatisticHelper.customHit(pageName, action, ext);
            response.success = true;
        } else {
            // A blank page name or action is only logged and reported to the callback, and no hit
            // is recorded.
            Log.e(TAG, "UT action error, pageName is " + pageName + " , action is " + action);
            response.success = false;
            response.error = "pageName or action is null.";
            response.message = "pageName or action is null.";
        }

        if (callback != null){
            callback.invoke(CNWXResponse.getResponseMap(response));
        }
    }

}
