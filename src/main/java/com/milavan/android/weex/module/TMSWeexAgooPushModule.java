/*
 * Relays RawMsg events from the shared EventHelper bus to the Weex page as the global event
 * "onReceivedAgooMsg". Each message is serialized with Gson under the key "agooMsgJson". The
 * subscription starts in the constructor and lives until onActivityDestroy clears it, and delivery
 * is moved to the Android main thread.
 */
package com.milavan.android.weex.module;

import com.milavan.middleware.common.entity.msg.RawMsg;
import com.milavan.middleware.common.utils.EventHelper;
import com.milavan.middleware.common.utils.LogUtil;
import com.google.gson.Gson;
import com.taobao.weex.annotation.JSMethod;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TMSWeexAgooPushModule extends TMSWeexBaseModule {

    public TMSWeexAgooPushModule() {
        observeMsg();
    }

    Subscription subscriptionMsg;

    Gson gson;

    Observable<RawMsg> ob;

    @JSMethod(uiThread = true)
    public void observeMsg() {
        // A non-null ob marks an existing subscription, so repeated calls from the constructor or
        // from script do not subscribe twice.
        if (ob != null) {
            return;
        }
        ob = EventHelper.getInstance().toObserverable(RawMsg.class);
        subscriptionMsg = ob.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RawMsg>() {
                    @Override
                    public void call(RawMsg rawMsg) {
                        LogUtil.d("tms accs weex module reveived msg " + rawMsg);
                        if (rawMsg == null) {
                            return;
                        }
                        if (gson == null) {
                            gson = new Gson();
                        }
                        Map<String, Object> params = new HashMap<>();
                        params.put("agooMsgJson", gson.toJson(rawMsg));
                        mWXSDKInstance.fireGlobalEventCallback("onReceivedAgooMsg", params);
                    }
                });
        LogUtil.d("tms accs weex module inited");
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // After unsubscribing, ob is reset to null so that a later observeMsg call subscribes
        // again.
        if (subscriptionMsg != null && !subscriptionMsg.isUnsubscribed()) {
            subscriptionMsg.unsubscribe();
        }
        subscriptionMsg = null;
        ob = null;
    }
}
