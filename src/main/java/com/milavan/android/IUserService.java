package com.milavan.android;

import android.content.Context;

import com.milavan.bgx.protocol.Action;

/**
 * The host's user service: reads or changes the signed-in user's mobile number; the result comes
 * through the action.
 */
public interface IUserService {
    void getMobileNumber(Context context, Action<String> action);

    void changeMobileNumber(Context context, Action<String> action);
}
