/*
 * Singleton that starts push in a fixed order: the ACCS environment and client config first, then
 * the Agoo environment, tag and registration. The register callback hears about an ACCS init
 * failure directly, and otherwise is handed to Agoo for its registration outcome.
 */
package com.milavan.wireless.sdk.accs;

import android.content.Context;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;
import com.ut.device.UTDevice;

import java.util.Map;

/**
 * Starts push: the "default" ACCS client for the app key and environment, then the Agoo device
 * registration (device id: the UT device id), whose result goes to the given IRegister.
 */
public class PushManager {
    private static final String TAG_DEFAULT = "default";
    private static final PushManager INSTANCE = new PushManager();

    private Map customHeartbeat;
    private String channel;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int env, String appKey, Map customHeartbeat, String channel,
                     String appSecret, IRegister register) {
        this.customHeartbeat = customHeartbeat;
        this.channel = channel;
        try {
            ACCSClient.setEnvironment(context, env);
            ACCSClient.init(context, new AccsClientConfig.Builder().setAppKey(appKey).setConfigEnv(env)
                    .setTag(TAG_DEFAULT).build());
        } catch (AccsException e) {
            // ACCS init failure ends the call: the callback, if any, gets code "ACCS_INIT" with
            // the exception message, and Agoo is never set up.
            if (register != null) {
                register.onFailure("ACCS_INIT", e.getMessage());
            }
            return;
        }
        // Agoo gets the same env and the same "default" tag as the ACCS client built above, before
        // register is called.
        TaobaoRegister.setEnv(context, env);
        TaobaoRegister.setAccsConfigTag(context, TAG_DEFAULT);
        TaobaoRegister.register(context, TAG_DEFAULT, appKey, appSecret, UTDevice.getUtdid(context), register);
    }
}
