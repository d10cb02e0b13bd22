// Stand-in for Weex SDK: the "navigator" module. push opens the "url" of its JSON parameter as ACTION_VIEW,
// pop finishes the hosting activity; the nav-bar setter may take either over.
package com.taobao.weex.appfram.navigator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class WXNavigatorModule extends WXModule {
    public static final String MSG_SUCCESS = "WX_SUCCESS";
    public static final String MSG_FAILED = "WX_FAILED";

    @JSMethod(uiThread = true)
    public void push(String param, JSCallback callback) {
        boolean done = false;
        if (WXSDKEngine.getActivityNavBarSetter() != null && WXSDKEngine.getActivityNavBarSetter().push(param)) {
            done = true;
        } else if (!TextUtils.isEmpty(param)) {
            JSONObject json = JSON.parseObject(param);
            String url = json == null ? null : json.getString("url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!(mWXSDKInstance.getContext() instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mWXSDKInstance.getContext().startActivity(intent);
                done = true;
            }
        }
        if (callback != null) {
            callback.invoke(done ? MSG_SUCCESS : MSG_FAILED);
        }
    }

    @JSMethod(uiThread = true)
    public void pop(String param, JSCallback callback) {
        boolean done = false;
        if (WXSDKEngine.getActivityNavBarSetter() != null && WXSDKEngine.getActivityNavBarSetter().pop(param)) {
            done = true;
        } else if (mWXSDKInstance.getContext() instanceof Activity) {
            ((Activity) mWXSDKInstance.getContext()).finish();
            done = true;
        }
        if (callback != null) {
            callback.invoke(done ? MSG_SUCCESS : MSG_FAILED);
        }
    }
}
