// Stand-in for AliMember (UCC) SDK: the site user that a trust login returns.
package com.ali.user.open.core.model;

public class LoginReturnData {

    public String mobile;
    public String taobaoNick;
    public String openId;
}
