/*
 * Base class for the TMS Weex modules, providing null-tolerant callback helpers and a lookup of
 * the hosting WeexPageFragment.
 */
package com.milavan.android.weex.module;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.aliweex.AliWXSDKInstance;
import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class TMSWeexBaseModule extends WXModule {
    /**
     * invoke answers once, while invokeAndKeepAlive lets the same callback be called again for
     * later results.
     */
    protected void invokeCallBack(JSCallback callback, Object data) {
        if (callback != null) {
            callback.invoke(data);
        }
    }

    protected void invokeAndKeepAlive(JSCallback callback, Object data) {
        if (callback != null) {
            callback.invokeAndKeepAlive(data);
        }
    }

    /**
     * Uses the instance's custom fragment tag when it is an AliWXSDKInstance and that tag is
     * non-empty, and falls back to the default tag otherwise. Returns null when the context is not
     * a FragmentActivity or no WeexPageFragment is found under that tag.
     */
    protected WeexPageFragment findWeexPageFragment() {
        Context        context     = mWXSDKInstance.getContext();
        String         fragmentTag = WeexPageFragment.FRAGMENT_TAG;
        if (mWXSDKInstance instanceof AliWXSDKInstance) {
            String customTag = ((AliWXSDKInstance)mWXSDKInstance).getFragmentTag();
            if (!TextUtils.isEmpty(customTag)) {
                fragmentTag = customTag;
            }
        }

        if (context instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity)context).getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null && fragment instanceof WeexPageFragment) {
                return (WeexPageFragment)fragment;
            }
        }
        return null;
    }
}
