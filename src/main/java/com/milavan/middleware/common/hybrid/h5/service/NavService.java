/*
 * Carries out navigation requests from the H5 bridge plugins. nav shows a web fragment in the
 * current BaseActivity, and pushWindow opens a new TMSWindvaneActivity for a decoded url.
 * popWindow and setTitleBarVisibility act on the page's window through the business callback when
 * it is set, or else through the hosting TMSWindvaneActivity.
 */
package com.milavan.middleware.common.hybrid.h5.service;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.middleware.common.base.AppManager;
import com.milavan.middleware.common.base.BaseActivity;
import com.milavan.middleware.common.hybrid.h5.CNWebBusinessCallback;
import com.milavan.middleware.common.hybrid.h5.TMSWindvaneActivity;
import com.milavan.middleware.common.hybrid.h5.WindvaneFragment;
import com.milavan.middleware.common.utils.LogUtil;

import java.net.URLDecoder;

public class NavService {

    /**
     * Params must be a JSON object with a url and an optional title; parse failures, including
     * null params, end in a bare error.
     */
    public static void nav(String params, WVCallBackContext callback) {

        try {
            JSONObject jsonObject = JSONObject.parseObject(params);
            String url = jsonObject.getString("url");
            String title = jsonObject.getString("title");
            Activity currentActivity = AppManager.getInstance().getCurrentActivityIfExist();
            if (currentActivity instanceof BaseActivity) {
                ((BaseActivity)currentActivity).showFragment(WindvaneFragment.launch(url, title), true, false, null);
            }
            // Success is reported even when the current activity is not a BaseActivity and nothing
            // is shown.
            callback.success();
        } catch (Exception e) {
            callback.error();
        }
    }

    public static void pushWindow(String params, WVCallBackContext callback) {
        if (params == null) {
            callback.error("no url");
            return;
        }

        String url;
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            url = jsonObject.getString("url");
            LogUtil.d(url);
        } catch (Exception e) {
            LogUtil.printErr(e);
            callback.error("no url");
            return;
        }

        // Also reached with a null url when the JSON has no url key.
        if (TextUtils.isEmpty(url)) {
            callback.error("url is empty");
            return;
        }


        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            LogUtil.printErr(e);
            callback.error("decode error");
            return;
        }


        try {
            TMSWindvaneActivity.launch(url, null);
            callback.success();
        } catch (Exception e) {
            callback.error(e.getMessage());
        }
    }

    /**
     * Sends no callback reply; when there is neither a business callback nor a TMSWindvaneActivity
     * context, nothing happens.
     */
    public static void popWindow(Context context, CNWebBusinessCallback mCNWebBusinessCallback) {
        if (mCNWebBusinessCallback != null) {
            mCNWebBusinessCallback.popWindow();
        } else if (context instanceof TMSWindvaneActivity) {
            ((TMSWindvaneActivity)context).finish();
        }
    }

    public static void setTitleBarVisibility(Context mContext, String params, WVCallBackContext callback,
            CNWebBusinessCallback mCNWebBusinessCallback) {
        // Null or empty params fail immediately.
        if (TextUtils.isEmpty(params)) {
            callback.error("no url");
            return;
        }
        LogUtil.d(params);
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            // A missing key gives null, which falls through to the bare error below.
            Boolean visible = jsonObject.getBoolean("titleBarVisibility");
            if (visible != null) {
                if (mCNWebBusinessCallback != null) {
                    mCNWebBusinessCallback.setTitleBarVisibility(visible);
                    callback.success();
                    return;
                } else if (mContext instanceof TMSWindvaneActivity) {
                    ((TMSWindvaneActivity)mContext).setTitleBarVisibility(visible);
                    callback.success();
                    return;
                }
            }
            // Reached when the flag is missing, or when there is neither a business callback nor a
            // TMSWindvaneActivity to apply it to.
            callback.error();

        } catch (Exception e) {
            LogUtil.printErr(e);
            callback.error("no params");
            return;
        }
    }



}
