/*
 * Login observer whose callbacks all default to doing nothing, so an implementer overrides only
 * the success, failure or logout events it needs. Because it extends the marker interface, login
 * observables can hold it.
 */
package com.jaldedor.android.lite.common.login.internal;

import java.util.Map;

/**
 * @description: 登录观察者，使用默认方法
 */
public interface LoginObserver extends InnerObserver {

    default void onTbLoginSuccess(String userId, Map session) {
    }

    default void onTbLoginFail(String errorCode, int status, String errorMessage) {
    }

    default void onCnLoginSuccess(String cnName) {
    }

    default void onCnLoginFail(int errorCode, String errorMessage) {
    }

    default void onCnLogoutSuccess(Boolean logoutSuccess) {
    }

    default void onCnLogoutFail(int errorCode, String errorMessage) {
    }

}
