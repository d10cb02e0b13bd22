/*
 * Sets up the ACCS push channel and then registers the device with Agoo so that push messages can
 * arrive. execute configures the ACCS client with the environment code, the app key and the tag
 * "default", initializes it and attaches a push listener. Only then does it call initAgoo, which
 * registers under the same "default" tag, so Agoo registration always follows ACCS client setup.
 * An AccsException from either step is caught and printed, so the remaining steps are skipped but
 * the surrounding startup carries on.
 */
package com.jaldedor.android.lite.task.inner;

import com.milavan.bgx.accsmodule.api.ACCSPushManager;
import com.milavan.middleware.common.config.Config;
import com.milavan.sdk.user.push.ACCSListener;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;
import com.ut.device.UTDevice;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.lite.common.config.XNInitTask;
import com.jaldedor.android.lite.common.tlog.XNLog;

public class AccsTask extends XNInitTask {

    public AccsTask(String name, XNConfig config, boolean async) {
        super(name, config, async);
    }

    @Override
    protected void execute(XNConfig config) {
        LogUtils.i("ApplicationInitTask", "==AccsTask==");
        try {
            ACCSClient.setEnvironment(config.context, config.evn.getCode());
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey(config.appKey).setConfigEnv(config.evn.getCode()).setTag("default");;
            //初始化 注册
            ACCSClient.init(config.context, builder.build());
            ACCSPushManager.getInstance().registerListener(new ACCSListener(config.context));
            initAgoo(config);
        } catch (AccsException e) {
            // The exception is only printed. If init or registration throws, every step after it
            // in the try block is skipped.
            e.printStackTrace();
        }
    }

    private void initAgoo(XNConfig config) throws AccsException {
        TaobaoRegister.setEnv(config.application, Config.getBuildEnv());
        TaobaoRegister.setAgooMsgReceiveService("com.jaldedor.android.message.service.XNPushService");
        TaobaoRegister.setAccsConfigTag(config.application,"default");
        String appKey = config.appKey;
        // The device id passed to registration is the utdid read for the application.
        String deviceId = UTDevice.getUtdid(config.application);
        IRegister mRegister = new IRegister() {
            @Override
            public void onSuccess(String response) {
                XNLog.i("AgooPushTask", "TaobaoRegister onSuccess " + response);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                XNLog.e("AgooPushTask","TaobaoRegister onFailure " + errorCode + " " + errorMessage);
            }
        };
        // The outcome reaches mRegister, which only logs it, so a failed registration leaves no
        // trace beyond the log.
        TaobaoRegister.register(config.application, "default", appKey, null, deviceId, mRegister);
    }


}
