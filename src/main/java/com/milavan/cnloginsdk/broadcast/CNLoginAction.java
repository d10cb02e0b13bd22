package com.milavan.cnloginsdk.broadcast;

/**
 * CN login broadcasts; the intent action is the constant's name.
 */
public enum CNLoginAction {
    CN_NOTIFY_LOGIN_SUCCESS,
    CN_NOTIFY_LOGIN_FAIL,
    CN_NOTIFY_LOGOUT
}
