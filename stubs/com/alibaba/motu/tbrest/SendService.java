// Stand-in for tbrest: keeps the identity the monitoring data would be sent under.
package com.alibaba.motu.tbrest;

import android.content.Context;
import android.util.Log;

public class SendService {

    private static final SendService sInstance = new SendService();

    public Context context;
    public String appId;
    public String appKey;
    public String appVersion;
    public String channel;
    public String userNick;

    public static SendService getInstance() {
        return sInstance;
    }

    public void init(Context context, String appId, String appKey, String appVersion, String channel, String userNick) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.channel = channel;
        this.userNick = userNick;
        Log.i("tbrest", "init " + appId + " " + appVersion + " " + channel);
    }
}
