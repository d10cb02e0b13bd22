// Stand-in for AliUser login SDK: announces login results as login4android broadcasts.
package com.ali.user.mobile.base.helper;

import android.content.Intent;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class BroadCastHelper {

    public static void sendLoginSuccessBroadcast() {
        LoginBroadcastHelper.sendBroadcast(DataProviderFactory.getApplicationContext(), LoginAction.NOTIFY_LOGIN_SUCCESS, null);
    }

    public static void sendLoginFailBroadcast(int code, String message) {
        Intent intent = new Intent();
        intent.putExtra("errorCode", code);
        intent.putExtra("message", message);
        LoginBroadcastHelper.sendBroadcast(DataProviderFactory.getApplicationContext(), LoginAction.NOTIFY_LOGIN_FAILED, intent);
    }

    public static void sendLoginCancelBroadcast() {
        LoginBroadcastHelper.sendBroadcast(DataProviderFactory.getApplicationContext(), LoginAction.NOTIFY_LOGIN_CANCEL, null);
    }

    public static void sendLogoutBroadcast() {
        LoginBroadcastHelper.sendBroadcast(DataProviderFactory.getApplicationContext(), LoginAction.NOTIFY_LOGOUT, null);
    }
}
