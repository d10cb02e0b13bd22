// Stand-in for AliUser login SDK: what a login request carries.
package com.ali.user.mobile.model;

public class LoginParam {

    public String loginAccount;
    public String loginPassword;
    public String smsCode;
    public String token;
    public String tokenType;
    public String nativeLoginType;
    public String slideCheckcodeSid;
    public String slideCheckcodeSig;
    public String slideCheckcodeToken;
}
