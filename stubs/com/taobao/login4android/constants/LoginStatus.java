// Stand-in for login4android: login status values shared by the login pages.
package com.taobao.login4android.constants;

public class LoginStatus {

    /** Page the login was started from; handed on with the login result. */
    public static String browserRefUrl;
}
