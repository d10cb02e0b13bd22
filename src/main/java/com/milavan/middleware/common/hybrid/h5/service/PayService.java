/*
 * Runs an Alipay payment for an H5 page and returns the outcome twice: through the page's
 * WVCallBackContext and as an alipay_result event posted to JS. showAliPay first extracts the
 * order string from the params. It then runs the blocking PayTask.payV2 call on a new thread and
 * handles the result on the Android main thread through RxJava. Parameter problems fail
 * synchronously with RET_FAIL before any thread starts.
 */
package com.milavan.middleware.common.hybrid.h5.service;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.milavan.middleware.common.base.AppManager;
import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.hybrid.h5.plugin.UtilPlugin;
import com.milavan.middleware.common.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayService {

    /**
     * Event name under which the result is posted to JS, on both success and failure.
     */
    private static final String EVENT_KEY_ALIPAY_RESULT = "alipay_result";

    public static void showAliPay(final String params, final WVCallBackContext callback) {
        LogUtil.d("params:" + params);
        if (TextUtils.isEmpty(params)) {
            callback.error(WVResult.RET_FAIL);
            return;
        }
        String content;
        try {
            JSONObject jsonObject = JSONObject.parseObject(params);
            // content is read first, then replaced by data.outLink whenever a data object exists.
            // For example, {"content":"A","data":{"outLink":"B"}} pays with B, while
            // {"content":"A","data":{}} leaves content null.
            content = jsonObject.getString("content");

            JSONObject jsonObject1 = JSONObject.parseObject(params);
            if (jsonObject1 != null) {
                JSONObject data = jsonObject1.getJSONObject("data");
                if (data != null) {
                    content = data.getString("outLink");
                }
            }
        } catch (Exception e) {
            LogUtil.printErr(e);
            callback.error(WVResult.RET_FAIL);
            return;
        }
        // If both keys yield nothing usable, the request fails here and no payment starts.
        if (TextUtils.isEmpty(content)) {
            callback.error(WVResult.RET_FAIL);
            return;
        }

        // The current activity is captured on the calling thread and handed to PayTask.
        final Activity mActivity = AppManager.getInstance().getCurrentActivityIfExist();
        final String payContent = content;

        Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
            @Override
            public void call(Subscriber<? super Map<String, String>> subscriber) {
                PayTask payTask = new PayTask(mActivity);
                // payV2 blocks until the Alipay flow ends, which is why the subscription runs on
                // Schedulers.newThread; the true argument asks the SDK to show its loading
                // indicator.
                Map<String, String> payResult = payTask.payV2(payContent, true);
                if (Config.showLog()) {
                    LogUtil.d(UtilPlugin.PLUGIN_NAME + JSON.toJSONString(payResult));
                }
                // One result is emitted, so onNext runs once before onCompleted.
                subscriber.onNext(payResult);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread())  //指定 subscribe() 发生在新线程
                .observeOn(AndroidSchedulers.mainThread())  //指定 Subscriber 的回调发生在主线程
                .subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown by PayTask arrives here on the main thread, and the
                        // same RET_FAIL goes to both the callback and the JS event.
                        WVResult fail = WVResult.RET_FAIL;
                        callback.error(fail);
                        WVStandardEventCenter.postNotificationToJS(EVENT_KEY_ALIPAY_RESULT, fail.toJsonString());

                        LogUtil.d(UtilPlugin.PLUGIN_NAME + fail.toJsonString());
                    }

                    @Override
                    public void onNext(Map<String, String> stringStringMap) {
                        WVResult success = new WVResult();
                        org.json.JSONObject data = new org.json.JSONObject();
                        // Copies every entry of the SDK result map unchanged into a JSON object;
                        // an entry that JSONObject rejects is skipped after its stack trace is
                        // printed.
                        for (String key : stringStringMap.keySet()) {
                            try {
                                data.put(key, stringStringMap.get(key));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        success.setData(data);
                        callback.success(success);
                        // alipay_result
                        WVStandardEventCenter.postNotificationToJS(EVENT_KEY_ALIPAY_RESULT, success.toJsonString());

                        LogUtil.d(UtilPlugin.PLUGIN_NAME + success.toJsonString());
                    }
                });

    }

}
