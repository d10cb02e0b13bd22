// Stand-in for AliUser login SDK: the device's login history, newest first, kept in SharedPreferences.
package com.ali.user.mobile.security;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.HistoryAccount;

import java.util.ArrayList;
import java.util.List;

public class SecurityGuardManagerWraper {

    private static SharedPreferences prefs() {
        return DataProviderFactory.getApplicationContext().getSharedPreferences("aliuser_history", Context.MODE_PRIVATE);
    }

    public static List<HistoryAccount> getHistoryAccounts() {
        if (DataProviderFactory.getApplicationContext() == null) {
            return new ArrayList<>();
        }
        List<HistoryAccount> list = JSON.parseArray(prefs().getString("accounts", "[]"), HistoryAccount.class);
        return list == null ? new ArrayList<>() : list;
    }

    public static void putLoginHistory(HistoryAccount account) {
        List<HistoryAccount> list = getHistoryAccounts();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (account.userInputName != null && account.userInputName.equals(list.get(i).userInputName)) {
                list.remove(i);
            }
        }
        list.add(0, account);
        prefs().edit().putString("accounts", JSON.toJSONString(list)).commit();
    }
}
