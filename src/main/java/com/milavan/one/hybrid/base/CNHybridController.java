package com.milavan.one.hybrid.base;

import android.content.Intent;
import android.view.View;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

import java.util.Map;

/**
 * Drives one Weex instance for a hybrid activity: renders the page, sends events to it and
 * reports view creation and render results back to the activity.
 */
public class CNHybridController implements IWXRenderListener {

    private final CNBaseHybridActivity mActivity;
    private final WXSDKInstance mInstance;

    public CNHybridController(CNBaseHybridActivity activity) {
        mActivity = activity;
        mInstance = new WXSDKInstance(activity);
        mInstance.registerRenderListener(this);
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public void renderPage(String url, Map<String, Object> options) {
        mInstance.renderByUrl(url, url, options, null);
    }

    public void setBundleUrl(String url) {
        mInstance.setBundleUrl(url);
    }

    /** A global event every listener of the page receives. */
    public void sendEvent(String type, Map<String, Object> data) {
        mInstance.fireGlobalEventCallback(type, data);
    }

    /** An event fired on the element with the given ref. */
    public void sendEventToRef(String ref, String type, Map<String, Object> data) {
        mInstance.fireEvent(ref, type, data);
    }

    public void onActivityResume() {
        mInstance.onActivityResume();
    }

    public void onActivityPause() {
        mInstance.onActivityPause();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mInstance.onActivityResult(requestCode, resultCode, data);
    }

    public void onActivityDestroy() {
        mInstance.onActivityDestroy();
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        mActivity.onViewCreated(this, view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        mActivity.onRenderSuccess(this);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        mActivity.onRefreshSuccess(this);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        mActivity.onRenderException(this, errCode, msg);
    }
}
