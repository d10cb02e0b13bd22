package com.milavan.bgx.protocol;

import android.content.Context;

import com.milavan.sdk.user.entity.User;

/**
 * The signed-in courier account, registered in the ServiceContainer by the account module.
 */
public interface IAccountService {

    /**
     * The user of the given session type, or null when there is none.
     */
    User getUserWithType(String sessionType);

    /** The session of the signed-in courier. */
    String getSession();

    /** Reloads the user from the server; the action gets whether that worked. */
    void refreshUserInfo(Context context, Action<Boolean> action);

    /** Opens the account page of the given scene, for example "UserInfo". */
    void navByScene(Context context, String scene);
}
