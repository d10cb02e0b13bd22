// Stand-in for AliMember (UCC) SDK: trust login into a site with the signed-in AliUser session.
package com.ali.user.open.ucc;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.ali.user.open.core.model.LoginReturnData;
import com.taobao.login4android.session.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class UccService {

    public static final int CODE_NOT_LOGIN = 10003;
    private static final UccService INSTANCE = new UccService();

    public static UccService getInstance() {
        return INSTANCE;
    }

    public void trustLogin(Activity activity, String site, UccCallback callback) {
        if (activity == null) {
            callback.onFail(site, -1, "activity is null");
            return;
        }
        SessionManager session = SessionManager.getInstance(activity);
        if (!session.checkSessionValid()) {
            callback.onFail(site, CODE_NOT_LOGIN, "未登录");
            return;
        }
        LoginReturnData data = new LoginReturnData();
        data.mobile = session.getMobile();
        data.taobaoNick = session.getNick();
        data.openId = session.getUserId();
        Map<String, Object> map = new HashMap<>();
        map.put("site", site);
        map.put("loginData", JSON.toJSONString(data));
        callback.onSuccess(site + "_" + session.getSid(), map);
    }
}
