// Stand-in for AliUser login SDK: the signed-in user that a login returns.
package com.ali.user.mobile.rpc.login.model;

public class LoginReturnData {

    public String sid;
    public String hid;
    public String nick;
    public String loginAccount;
    public String mobile;
    public String token;
    public String headPicLink;
    public String showNativeMachineVerify;
    public String alipayAccount;
    public String alipayId;
}
