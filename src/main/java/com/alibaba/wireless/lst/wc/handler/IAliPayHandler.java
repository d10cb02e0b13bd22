/*
 * Defines the Alipay operations the web container delegates to the host app, each handed the
 * current Activity. Every method returns a non-null RxJava Observable that delivers its result as
 * a String, so callers subscribe rather than block.
 */
package com.alibaba.wireless.lst.wc.handler;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import rx.Observable;

public interface IAliPayHandler {

    @NonNull Observable<String> getAccountId(Activity activity, String authCode);

    @NonNull Observable<String> payOrder(Activity activity, String orderText);

    @NonNull Observable<String> authorize(Activity activity);

    /**
     * 支付宝授权
     */
    @NonNull Observable<String> getAuthCode(Activity activity, String authType);

    /**
     * 开启支付宝验证
     */
    @NonNull Observable<String> verifyAlipay(Activity activity, JSONObject obj);

    /**
     * 支付宝验证人信息
     */
    @NonNull Observable<String> getAlipayVerifyEnvString(Activity activity, JSONObject obj);

    /**
     * 校验密码
     */
    @NonNull Observable<String> checkPwd(Activity activity, String data);

    /**
     * Takes the same JSONObject input as verifyAlipay but is kept as a separate operation.
     */
    @NonNull Observable<String> verifyAlipayByToken(Activity activity, JSONObject obj);

    /**
     * Takes its input as a raw string, unlike payOrder, which takes order text.
     */
    @NonNull Observable<String> pay(Activity activity, String data);
}
