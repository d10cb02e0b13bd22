// Stand-in for AliUser login SDK: keeps a successful login (session, history) and announces it.
package com.ali.user.mobile.base.helper;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.taobao.login4android.session.SessionManager;

import java.util.Map;

public class LoginDataHelper {

    public static void processLoginReturnData(boolean saveHistory, LoginReturnData data, String browserRefUrl) {
        processLoginReturnData(saveHistory, data, null, browserRefUrl, null);
    }

    public static void processLoginReturnData(boolean saveHistory, LoginReturnData data, LoginParam loginParam,
                                              String browserRefUrl, Map<String, String> ext) {
        SessionManager.getInstance(DataProviderFactory.getApplicationContext())
                .setSession(data.sid, data.hid, data.nick, data.loginAccount, data.mobile, data.alipayAccount, data.alipayId);
        if (saveHistory && data.loginAccount != null) {
            HistoryAccount account = new HistoryAccount();
            account.userId = data.hid;
            account.userInputName = data.loginAccount;
            account.nick = data.nick;
            account.loginPhone = data.mobile;
            account.headImg = data.headPicLink;
            SecurityGuardManagerWraper.putLoginHistory(account);
        }
        BroadCastHelper.sendLoginSuccessBroadcast();
    }
}
