/*
 * Handles navigation requests from a web page: closing the current WvWebActivity, opening a URL by
 * its scheme or prefix, opening it through the in-app router, and replacing the current page. Each
 * navigation action reads the url field of the params through fastjson into WvPageModel; an empty
 * url replies PARAMS_MISSING and any exception while routing replies PARAMS_ERROR. Unlike the
 * other bridges, execute returns true for every action, and unrecognised ones get no reply.
 */
package com.jaldedor.android.lite.windvane.bridge;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.triver.Triver;
import com.jaldedor.android.lite.common.router.RouterDispatcher;
import com.jaldedor.android.lite.common.tlog.XNLog;
import com.jaldedor.android.lite.router.WindvaneRouter;
import com.jaldedor.android.lite.windvane.internal.WvErrorCode;
import com.jaldedor.android.lite.windvane.model.WvPageModel;
import com.jaldedor.android.lite.windvane.ui.WvWebActivity;
import com.jaldedor.android.lite.windvane.utils.BridgeUtil;
import com.jaldedor.android.lite.windvane.utils.WebDispatcher;

public class WebPageBridge extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        XNLog.d("xnPageBridge" + "action" + action + "params" + params);
        try {
            if ("exitPage".equals(action)) {
                // Finishes only when hosted in WvWebActivity but replies success either way.
                if (mContext instanceof WvWebActivity) {
                    ((Activity) mContext).finish();
                }
                BridgeUtil.sendWvSuccess(callback);
            }else if ("openPage".equals(action)) {
                String url = parseUrl(params);
                if (TextUtils.isEmpty(url)) {
                    BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_MISSING);
                    return true;
                }
                // Checked in order: URLs starting with "xn" go to the router, those under the
                // fixed host prefix open through Triver, other http or https URLs open in a new
                // web activity, and anything else is handed to WebDispatcher as an app scheme.
                if (url.startsWith("xn")) {
                    RouterDispatcher.parseRedirectUrl((Activity) mContext, url);
                } else if (url.startsWith("https://m.duanqu.com")) {
                    Uri uri = Uri.parse(url);
                    Triver.openApp(getContext(), uri, new Bundle());
                } else if (url.startsWith("http")) {
                    WindvaneRouter.launchWebActivity(mContext, url, "");
                } else {
                    WebDispatcher.tryOpenScheme(mContext, url);
                }
                BridgeUtil.sendWvSuccess(callback);
            } else if ("openPageInner".equals(action)) {
                String url = parseUrl(params);
                if (TextUtils.isEmpty(url)) {
                    BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_MISSING);
                    return true;
                }
                RouterDispatcher.parseRedirectUrl((Activity) mContext, url);
                BridgeUtil.sendWvSuccess(callback);
            } else if ("replacePage".equals(action)) {
                String url = parseUrl(params);
                if (TextUtils.isEmpty(url)) {
                    BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_MISSING);
                    return true;
                }
                // Outside WvWebActivity this only replies success; inside, the Activity is
                // finished and its context is then still used to launch the new page.
                if (mContext instanceof WvWebActivity) {
                    ((Activity) mContext).finish();
                    WindvaneRouter.launchWebActivity(mContext, url, "");
                }
                BridgeUtil.sendWvSuccess(callback);
            }
        } catch (Exception e) {
            BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
        }
        return true;
    }

    /**
     * Returns "" when parsing yields no model; a model with a null url is also caught by
     * TextUtils.isEmpty at each caller, and malformed JSON throws into the PARAMS_ERROR catch of
     * execute.
     */
    private String parseUrl(String params) {
        WvPageModel model = JSON.parseObject(params, WvPageModel.class);
        if (model != null) {
            return model.getUrl();
        }
        return "";
    }
}
