// Stand-in for Agoo push: device registration on an initialised ACCS client (the device token is
// made from app key and device id) and the user alias of the registered device. There is no push
// channel: a message is fed in locally with deliver, which starts the message service named in
// setAgooMsgReceiveService with the message under the extra "body".
package com.taobao.agoo;

import android.content.Context;
import android.content.Intent;

import com.taobao.accs.ACCSClient;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class TaobaoRegister {
    private static volatile int env;
    private static volatile String msgReceiveService;
    private static volatile String accsConfigTag = "default";
    private static volatile String deviceToken;
    private static volatile String alias;

    public static void setEnv(Context context, int environment) {
        env = environment;
    }

    public static void setAgooMsgReceiveService(String serviceClassName) {
        msgReceiveService = serviceClassName;
    }

    public static void setAccsConfigTag(Context context, String tag) {
        accsConfigTag = tag;
    }

    public static void register(Context context, String tag, String appKey, String appSecret, String deviceId, IRegister callback) {
        if (!ACCSClient.getAccsClient(tag).isInitialized()) {
            callback.onFailure("-1", "accs client " + tag + " not initialised");
            return;
        }
        if (appKey == null || appKey.isEmpty() || deviceId == null || deviceId.isEmpty()) {
            callback.onFailure("-2", "appKey or deviceId empty");
            return;
        }
        deviceToken = UUID.nameUUIDFromBytes((appKey + ":" + deviceId).getBytes(StandardCharsets.UTF_8)).toString();
        accsConfigTag = tag;
        callback.onSuccess(deviceToken);
    }

    public static void setAlias(Context context, String userAlias, ICallback callback) {
        if (deviceToken == null) {
            callback.onFailure("-1", "device not registered");
            return;
        }
        alias = userAlias;
        ACCSClient.getAccsClient(accsConfigTag).bindUser(userAlias);
        callback.onSuccess();
    }

    /** Feeds one message in; false when the device is not registered or no message service is named. */
    public static boolean deliver(Context context, String body) {
        if (deviceToken == null || msgReceiveService == null) {
            return false;
        }
        return context.startService(new Intent().setClassName(context, msgReceiveService).putExtra("body", body)) != null;
    }
}
