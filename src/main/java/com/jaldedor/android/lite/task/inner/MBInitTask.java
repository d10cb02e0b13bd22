/*
 * Initializes MBClient with the app key, the resolved environment and the ttid, then sets its
 * debug flag from Config.showLog().
 */
package com.jaldedor.android.lite.task.inner;

import com.milavan.android.mblib.biz.MBClient;
import com.milavan.android.mblib.model.MBEnvEnum;
import com.milavan.middleware.common.config.Config;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.lite.common.config.XNInitTask;

public class MBInitTask extends XNInitTask {

    public MBInitTask(String name, XNConfig config, boolean async) {
        super(name, config, async);
    }

    @Override
    protected void execute(XNConfig config) {
        LogUtils.i("ApplicationInitTask", "==MBInitTask==");

        // mtop 初始化
        MBClient.instance().init(config.application, config.appKey, getEnv(), Config.getTtid());
        MBClient.instance().setDebug(Config.showLog());
    }

    /**
     * Compares the build env index with the daily, prepare and online indexes in that order, and
     * the first match wins. An index that matches none falls back to DAILY.
     */
    private MBEnvEnum getEnv() {
        MBEnvEnum mbEnv;
        int buildEnv = Config.getBuildEnv();
        if (Config.getMtopDailyIndex() == buildEnv) {
            mbEnv = MBEnvEnum.DAILY;
        } else if (Config.getMtopPrepareIndex() == buildEnv) {
            mbEnv = MBEnvEnum.PREPARE;
        } else if (Config.getMtopOnlineIndex() == buildEnv){
            mbEnv = MBEnvEnum.ONLINE;
        }else{
            mbEnv = MBEnvEnum.DAILY;
        }
        return mbEnv;
    }

}
