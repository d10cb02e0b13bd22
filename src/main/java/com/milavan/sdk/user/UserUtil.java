/*
 * Gets the current user from an account service, trying the default session type first and then
 * the personal one.
 */
package com.milavan.sdk.user;

import android.support.annotation.NonNull;
import android.util.Log;

import com.milavan.bgx.protocol.IAccountService;
import com.milavan.sdk.user.api.ApiBaseParam;
import com.milavan.sdk.user.entity.User;

public class UserUtil {
    private static final String TAG = "UserUtil";
    public static User userInfo(@NonNull IAccountService accountService) {
        User user = userInfo(accountService, ApiBaseParam.TYPE_SESSION_DEFAULT);
        if(user == null){
            user = userInfo(accountService, ApiBaseParam.TYPE_SESSION_PERSON);
        }
        // If both lookups return null, an empty User is created and a warning logged, so callers
        // always get a non-null object.
        if (user == null) {
            user = new User();
            Log.w(TAG, "user == null!!!");
        }
        return user;
    }

    public static User userInfo(@NonNull IAccountService accountService, String sessionType) {
        return accountService.getUserWithType(sessionType);
    }

}
