package com.milavan.sdk.user.api;

/**
 * User id and session code of the signed-in user, by session type (no type: the default one).
 */
public interface ICNTopUserInfoProvider {
    String getUserId();

    String getSessionCode();

    String getUserId(String sessionType);

    String getSessionCode(String sessionType);
}
