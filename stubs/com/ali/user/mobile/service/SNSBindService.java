// Stand-in for AliUser login SDK: binding a third-party account (Alipay) to the user.
package com.ali.user.mobile.service;

import android.app.Activity;

import com.ali.user.mobile.model.CommonCallback;
import com.taobao.android.sns4android.SNSPlatform;

public interface SNSBindService {

    void bind(Activity activity, SNSPlatform platform, CommonCallback callback);
}
