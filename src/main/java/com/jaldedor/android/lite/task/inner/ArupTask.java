/*
 * Initializes the RPSDK and the uploader for the build environment reported by Config. Both choose
 * the environment the same way: online first, then prepare, otherwise daily.
 */
package com.jaldedor.android.lite.task.inner;

import android.content.Context;

import com.alibaba.security.rp.RPSDK;
import com.milavan.middleware.common.config.Config;
import com.uploader.export.UploaderGlobal;
import com.uploader.portal.UploaderDependencyImpl;
import com.uploader.portal.UploaderEnvironmentImpl2;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.lite.common.config.XNInitTask;

public class ArupTask extends XNInitTask {

    public ArupTask(String name, XNConfig config, boolean async) {
        super(name, config, async);
    }

    @Override
    protected void execute(XNConfig config) {
        LogUtils.i("ApplicationInitTask", "==ArupTask==");
        Context applicationContext = config.application.getApplicationContext();
        //初始化神盾
        RPSDK.RPSDKEnv rpsdkEnv = RPSDK.RPSDKEnv.RPSDKEnv_DAILY;
        // Daily is the default, and online is checked before prepare, so online wins if both
        // checks report true.
        if(Config.isOnline()) {
            rpsdkEnv = RPSDK.RPSDKEnv.RPSDKEnv_ONLINE;
        }else if(Config.isPrepare()){
            rpsdkEnv = RPSDK.RPSDKEnv.RPSDKEnv_PRE;
        }
        RPSDK.initialize(rpsdkEnv, applicationContext);

        //初始化rup
        UploaderGlobal.setContext(applicationContext);
        // Index scheme shared with the keys below: 0 online, 1 prepare, 2 daily. For example, a
        // prepare build gives env 1, which selects the key stored at index 1.
        int env = Config.isOnline() ? 0 : Config.isPrepare() ? 1 : 2;
        UploaderGlobal.putElement(0, Config.getAppkeyOnline(applicationContext));
        UploaderGlobal.putElement(2, Config.getAppkeyDaily(applicationContext));
        UploaderGlobal.putElement(1, Config.getAppkeyPrepare(applicationContext));
        UploaderEnvironmentImpl2 environment = new UploaderEnvironmentImpl2(applicationContext);
        environment.setEnvironment(env);
        // The dependency is registered last, after the context and all three keys are in place.
        UploaderGlobal.putDependency(new UploaderDependencyImpl(applicationContext, environment));
    }

}
