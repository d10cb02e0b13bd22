/*
 * Gives Weex pages navigation calls: push opens a URL, pop closes the current screen, and two more
 * calls route to fixed native pages. Both push and pop first offer the request to the engine's
 * activity nav-bar setter when one is registered, and fall back to their own handling only when it
 * is absent or returns false. push parses the params as JSON, adds http when the URL has no
 * scheme, and hands the URI plus the whole JSON object to HybridHelper. pop pops the support
 * fragment back stack or finishes the hosting activity. Both report to the page through the
 * callback as the strings WX_SUCCESS or WX_FAILED.
 */
package com.milavan.android.weex.module;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.middleware.common.hybrid.common.HybridHelper;
import com.milavan.middleware.common.utils.Dlog;
import com.milavan.wireless.sdk.router.Router;
import com.milavan.wireless.sdk.router.ticket.RouteCallback;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.appfram.navigator.WXNavigatorModule;
import com.taobao.weex.bridge.JSCallback;

public class TMSWeexNavigatorModule extends WXNavigatorModule {
    /**
     * Log tag used when push cannot parse or open its params.
     */
    private static final String TAG = "Navigator";

    public static final String TITLE = "title";


    @JSMethod(uiThread = true)
    public void push(String params, final JSCallback callback) {
        // Empty or null params fail at once, before the nav-bar setter is consulted.
        if (TextUtils.isEmpty(params)) {
            if (callback != null) {
                callback.invoke("WX_FAILED");
            }
            return;
        }

        // A registered setter that returns true has handled the push itself, so no URL is opened
        // here.
        if (WXSDKEngine.getActivityNavBarSetter() != null && WXSDKEngine.getActivityNavBarSetter().push(params)) {
            if (callback != null) {
                callback.invoke("WX_SUCCESS");
            }
        }
        else{
            try {
                // A malformed JSON string throws into the catch below, which logs it and reports
                // WX_FAILED.
                JSONObject jsonObject = JSON.parseObject(params);
                String url = jsonObject.getString("url");
    
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    Uri.Builder builder = uri.buildUpon();
                    // Only a missing scheme is filled in; a URL that already has one, such as
                    // https, keeps it.
                    if (TextUtils.isEmpty(scheme)) {
                        builder.scheme("http");
                    }
    
                    // When no instance is bound the open is skipped; the success callback below
                    // runs either way.
                    if (mWXSDKInstance != null){
                        HybridHelper.openCustomUrl(mWXSDKInstance.getContext(), builder.build(), jsonObject,
                                mWXSDKInstance.getInstanceId(), null);
                    }
    
                    if (callback != null) {
                        callback.invoke("WX_SUCCESS");
                    }
                } else if (callback != null) {
                    callback.invoke("WX_FAILED");
                }
            } catch (Exception e) {
                Dlog.e(TAG, e.toString());
                if (callback != null) {
                    callback.invoke("WX_FAILED");
                }
            }
        }
    }


    @JSMethod(uiThread = true)
    public void pop(String params, JSCallback callback) {
        // Same delegation as in push: a setter that returns true has already handled the pop.
        if (WXSDKEngine.getActivityNavBarSetter() != null && WXSDKEngine.getActivityNavBarSetter().pop(params)) {
            if (callback != null) {
                callback.invoke("WX_SUCCESS");
            }
            return;
        }
        // Outside an activity context the call returns without invoking the callback at all.
        if (!(mWXSDKInstance.getContext() instanceof Activity)) {
            return;
        }

        // Success is reported before the screen is popped or finished, so the callback goes out
        // while the page is still alive.
        if (callback != null) {
            callback.invoke("WX_SUCCESS");
        }
        if (mWXSDKInstance.getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity)mWXSDKInstance.getContext();
            FragmentManager manager = activity.getSupportFragmentManager();

            // Back stack entries are popped one per call, and the activity finishes only when the
            // stack is empty. Example: with two entries, one pop leaves one entry and keeps the
            // activity open.
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStackImmediate();
            } else {
                activity.finish();
            }
        }
        else {
            ((Activity) mWXSDKInstance.getContext()).finish();
        }
    }

    @JSMethod(uiThread = true)
    public void gotoWayBillDetail(String billDetail, JSCallback successCallback, JSCallback failedCallback) {
        // Routes to the waybill detail page, passing the detail string through unchanged along
        // with two integer flags fixed at 1.
        Router.getInstance().build("/zpb/waybillDetail")
                .paramString("detail_will_item", billDetail)
                .paramInt("detail_will_item_mode", 1)
                .paramInt("key_industry_type", 1)
                .route(new RouteCallback() {
                    // successCallback fires with no payload for whatever result the router
                    // returns; the result itself is not inspected.
                    @Override
                    public void onResult(Result result) {
                        if (null != successCallback) {
                            successCallback.invoke(null);
                        }
                    }
                });
    }

    @JSMethod(uiThread = true)
    public void sendSmsBatch(String smsJson, JSCallback successCallback, JSCallback failedCallback){
        // Routes to the SMS send page with the page's JSON passed through unchanged and a fixed
        // fragment key; no callback is invoked.
        Router.getInstance().build("/sms/smsSend")
        .paramString("key_sms_params",smsJson)
        .paramString("key_fragment","fragment_sms_select_templage")
        .route();
    }
}
