// Stand-in for AliUser login SDK: its services by interface; the Alipay binding here has no Alipay app, so it is cancelled.
package com.ali.user.mobile.service;

import android.app.Activity;

import com.ali.user.mobile.login.LoginServiceImpl;
import com.ali.user.mobile.model.CommonCallback;
import com.taobao.android.sns4android.SNSPlatform;

public class ServiceFactory {

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == LoginService.class) {
            return (T) new LoginServiceImpl();
        }
        if (clazz == SNSBindService.class) {
            return (T) new SNSBindService() {
                @Override
                public void bind(Activity activity, SNSPlatform platform, CommonCallback callback) {
                    callback.onFail(-2, "绑定已取消");
                }
            };
        }
        return null;
    }
}
