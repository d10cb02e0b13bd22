/*
 * Initializes the Orange remote-config client with the app key, version and environment code. It
 * then forces an update check and fetches remote values through OrangeConfigHelper.
 */
package com.jaldedor.android.lite.task.inner;

import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.util.OLog;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.env.XNEvnEnum;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.lite.common.orange.OrangeConfigHelper;
import com.jaldedor.android.lite.common.config.XNInitTask;

public class OrangeTask extends XNInitTask {

    public OrangeTask(String name, XNConfig config, boolean async) {
        super(name, config, async);
    }

    @Override
    protected void execute(XNConfig config) {
        LogUtils.i("ApplicationInitTask", "==OrangeTask==");
        initOrange(config);
    }

    private void initOrange(XNConfig config) {
        // Server type and index update mode are passed as the ordinals of their enum constants.
        OConfig oConfig = new OConfig.Builder().setAppKey(config.appKey)
                .setAppVersion(config.appVersion)
                .setEnv(config.evn.getCode())//设置环境
                .setServerType(OConstant.SERVER.TAOBAO.ordinal())
                .setIndexUpdateMode(OConstant.UPDMODE.O_ALL.ordinal())
                .build();
        // Orange logs go to tlog in every environment except ONLINE.
        OLog.isUseTlog = !config.evn.equals(XNEvnEnum.ONLINE);
        OrangeConfig.getInstance().init(config.application, oConfig);
        // The update check and the helper fetch run only after init on the same singleton.
        OrangeConfig.getInstance().forceCheckUpdate();
        OrangeConfigHelper.getRomteOrangeConfig();
    }

}
