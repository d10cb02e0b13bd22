// Stand-in for AliUser login SDK: an account that signed in on this device before.
package com.ali.user.mobile.rpc;

public class HistoryAccount {

    public String userId;
    public String userInputName;
    public String nick;
    public String loginPhone;
    public String headImg;
}
