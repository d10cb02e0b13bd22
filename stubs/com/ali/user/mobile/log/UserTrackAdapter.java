// Stand-in for AliUser login SDK: login tracking events go to the log.
package com.ali.user.mobile.log;

import android.util.Log;

import java.util.Properties;

public class UserTrackAdapter {

    public static void sendUT(String page, String event, Properties properties) {
        Log.i("UserTrackAdapter", page + "/" + event + " " + properties);
    }
}
