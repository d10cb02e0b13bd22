/*
 * Answers Weex user-module calls by passing user data and distribution-center records from
 * UserManager straight to the JavaScript callback; login and logout do nothing.
 */
package com.milavan.android.weex.adapter;

import android.content.Context;

import com.alibaba.aliweex.adapter.IUserModuleAdapter;
import com.milavan.middleware.common.entity.user.UserManager;
import com.taobao.weex.bridge.JSCallback;

/**
 * @Description: user接口实现
 */
public class TmsUserModuleAdapter implements IUserModuleAdapter {
    @Override
    public void getUserInfo(Context context,JSCallback jsCallback) {
        // A null callback makes the call a no-op, since there is nowhere to deliver the result.
        if(jsCallback != null) {
            jsCallback.invoke(UserManager.getUserData());
        }
    }

    @Override
    public void login(Context context,JSCallback jsCallback) {
    }

    @Override
    public void logout(Context context,JSCallback jsCallback) {
    }


    @Override
    public void getSelectDistCenter(Context context,JSCallback jsCallback) {

        jsCallback.invoke(UserManager.getSelectDistCenter());
    }

    @Override
    public void getSelectDistCenter(Context context,String distCenterId,JSCallback jsCallback) {

        // Looks up the center by the id passed from JavaScript rather than returning the selected
        // one.
        jsCallback.invoke(UserManager.getDistCenter(distCenterId));
    }



}
