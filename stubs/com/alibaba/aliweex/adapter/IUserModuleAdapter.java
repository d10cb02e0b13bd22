// Stand-in for AliWeex: the host's answer to the "user" module (user info, login, logout, selected distribution center).
package com.alibaba.aliweex.adapter;

import android.content.Context;

import com.taobao.weex.bridge.JSCallback;

public interface IUserModuleAdapter {
    void getUserInfo(Context context, JSCallback callback);

    void login(Context context, JSCallback callback);

    void logout(Context context, JSCallback callback);

    void getSelectDistCenter(Context context, JSCallback callback);

    void getSelectDistCenter(Context context, String distCenterId, JSCallback callback);
}
