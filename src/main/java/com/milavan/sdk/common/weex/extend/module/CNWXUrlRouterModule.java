package com.milavan.sdk.common.weex.extend.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.one.hybrid.common.module.guoguo.CNWXResponse;
import com.milavan.phoenix.IntentReceiver;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.helper.WVNavhelper;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.common.webview.interceptor.H5Interceptor;
import com.milavan.sdk.common.weex.model.CNWXPopParameter;
import com.milavan.sdk.common.weex.model.CNWXPushParameter;
import com.milavan.sdk.router.Otto;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CNWXUrlRouterModule extends WXModule {

    public static final String TAG = "CNWXUrlRouterModule";

    @JSMethod
    public void closeSelf() {
        // Delegates to pop, which finishes the page only when an Activity is present.
        pop();
    }

    @JSMethod
    public void openURL(String currentUrl) {
        CNStatisticHelper.updateNextProp(getContext(), currentUrl);
        Phoenix.navigation(getContext(), currentUrl).start();
        Log.v(TAG, "openURL:"+currentUrl);
    }

    @JSMethod
    public void openURLAndCloseSelf(String currentUrl) {
        // The current page is finished before the new one starts; finish only schedules the close,
        // so openURL can still use this context.
        Activity activity = getActivity();
        activity.finish();
        openURL(currentUrl);
        Log.v(TAG, "openURLAndCloseSelf:"+currentUrl);
    }

    @JSMethod
    public void openURLByWindvane(String currentUrl) {
        WVNavhelper.gotoWVWebView(getContext(), currentUrl);
    }

    @JSMethod
    public void openURLWithCallback(String currentUrl, JSCallback callback) {
        CNStatisticHelper.updateNextProp(getContext(), currentUrl);
        Phoenix.navigation(getContext(), currentUrl).start();

        // The callback reports success once navigation has been started; an exception thrown
        // before this point propagates instead. overridePendingTransition(0, 0) removes the
        // animation of the page just started.
        CNWXResponse response = new CNWXResponse();
        response.success = true;
        Activity activity = getActivity();
        activity.overridePendingTransition(0, 0);
        callback.invoke(CNWXResponse.getResponseMap(response));
        Log.v(TAG, "openURLWithCallback:"+currentUrl);
    }

    @JSMethod
    public void push(CNWXPushParameter param) {
        // Passing null makes pushWithCallback skip the callback.
        pushWithCallback(param, null);
        Log.v(TAG, "push:\n"+JSON.toJSONString(param));
    }

    @JSMethod
    public void pushWithCallback(CNWXPushParameter param, JSCallback callback) {
        CNWXResponse response = new CNWXResponse();

        try {
            Intent intent = Phoenix.navigation(getContext(), param.url).getIntent();
            // Reuse sets CLEAR_TOP, so an existing instance of the target in the task is brought
            // forward with the pages above it cleared, and marks the intent with is_page_resused.
            if (param.isReuse) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("is_page_resused", true);
            }

            Activity activity = getActivity();
            // Without a host Activity the method returns before reaching the callback, so the
            // caller gets no reply in that case.
            if(activity==null){
                return;
            }

            CNStatisticHelper.updateNextProp(activity, param.url);

            activity.startActivity(intent);
            // animated is compared as the string "false"; any other value, including null, keeps
            // the default transition.
            if ("false".equals(param.animated)) {
                activity.overridePendingTransition(0, 0);
            }
            // closeSelf finishes this page after the new one has started, so the push acts like a
            // replace.
            if (param.closeSelf) {
                activity.finish();
            }
            response.success = true;
        } catch (Exception e) {
            response.success = false;
            response.error = response.message = e.getMessage();
            e.printStackTrace();
        }

        if (callback != null) {
            callback.invoke(CNWXResponse.getResponseMap(response));
        }
        Log.v(TAG, "pushWithCallback:\n"+JSON.toJSONString(param));
    }

    @WXModuleAnno(moduleMethod = true, runOnUIThread = true)
    public void pop() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @JSMethod
    public void popPreviousPage(CNWXPopParameter param) {
        // Only non-blank data is handed to Otto.setPopResult before the page closes.
        if (StringUtil.isNotBlank(param.data)) {
            Otto.setPopResult(param.data);
        }

        pop();

        // The override runs after pop so that it applies to the closing transition.
        if ("false".equals(param.animated)) {
            getActivity().overridePendingTransition(0,0);
        }
        Log.v(TAG, "popPreviousPage:\n"+JSON.toJSONString(param));
    }

    @WXModuleAnno(moduleMethod = true, runOnUIThread = true)
    public void popWithParams(CNWXPopParameter param) throws UnsupportedEncodingException {
        if (StringUtil.isBlank(param.url)) {
            if (StringUtil.isNotBlank(param.data)) {
                Otto.setPopResult(param.data);
            }
            pop();
        } else {
            String url = URLDecoder.decode(param.url,"UTF-8");
            H5Interceptor.setShouldIntercept(false);

            Intent intent = Phoenix.navigation(getContext(), url).getIntent();
            // A URL that Phoenix cannot resolve gives no intent, and the method ends without
            // popping, animating or logging.
            if (intent == null) {
                return;
            }
            String protocol = intent.getData().getScheme();
            String routerName = intent.getData().getAuthority();
            Otto.setPopTarget(intent.getData().getQueryParameter("url"));

            //上一页为h5，通过Otto
            if ("cp".equals(protocol) && "h5".equals(routerName)) {
                if (StringUtil.isNotBlank(param.data)) {
                    Otto.setPopResult(param.data);
                }
                pop();
            }

            //上一页为weex 通过Otto
            else if ("cp".equals(protocol) && "weex".equals(routerName)) {
                if (StringUtil.isNotBlank(param.data)) {
                    Otto.setPopResult(param.data);
                }
                pop();
            }

            //其他页面  通过新打开的intent
            else {
                // For any other target the page is reopened with CLEAR_TOP and data as the "data"
                // extra; this page is not finished here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (StringUtil.isNotBlank(param.data)) {
                    intent.putExtra("data", param.data);
                }
                getActivity().startActivity(intent);
            }
        }

        if ("false".equals(param.animated)) {
            getActivity().overridePendingTransition(0,0);
        }
        Log.v(TAG, "popWithParams:\n"+JSON.toJSONString(param));
    }

    @WXModuleAnno(moduleMethod = true, runOnUIThread = true)
    public void openURLForResultByRouter(String url, final int requestCode) {
        // The intent is started for a result with requestCode only when navigation produced one;
        // otherwise nothing happens.
        Phoenix.navigation(getContext(), url).ifIntentNonNullSendTo(new IntentReceiver() {
            @Override
            public void onReceived(@NonNull Intent intent) {
                getActivity().startActivityForResult(intent, requestCode);
            }
        });
    }

    private Context getContext() {
        return mWXSDKInstance.getContext();
    }

    /**
     * Precondition: the Weex context must be an Activity, because it is cast directly.
     */
    private Activity getActivity() {
        return (Activity) mWXSDKInstance.getContext();
    }

}
