/*
 * Sets up crash and remote log reporting through AliHaAdapter, then the app's own crash reporter.
 * execute builds an AliHaConfig from XNConfig and passes it to init, which returns early below API
 * 20. Otherwise init sets debug output, adjusts tlog routing and removes the telescope, ut and
 * onlineMonitor plugins. It then starts the adapter with the config and finally initializes
 * XNCrashReporter.
 */
package com.jaldedor.android.lite.task.inner;

import android.app.Application;
import android.os.Build;

import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.adapter.AliHaConfig;
import com.alibaba.ha.adapter.Plugin;
import com.milavan.middleware.common.config.Config;
import com.taobao.accs.utl.ALog;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.lite.common.config.XNInitTask;
import com.jaldedor.android.lite.common.system.crash.XNCrashReporter;

public class TLogInitTask extends XNInitTask {

    public TLogInitTask(String name, XNConfig config, boolean async) {
        super(name, config, async);
    }

    @Override
    protected void execute(XNConfig config) {
        LogUtils.i("ApplicationInitTask", "==TLogInitTask==");
        AliHaConfig aliHaConfig = buildAliHaConfig(config);
        init(config.application, aliHaConfig, config.debug);
    }

    /**
     * 系统版本低于 API 20 时不启用
     **/
    private boolean isDisable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH /*20*/) {
            return true;
        }
        return false;
    }

    /**
     * Plugin removal and all tlog settings run before start(aliHaConfig). When the API check
     * fails, nothing here runs, not even XNCrashReporter.init().
     */
    public void init(Application env_context, AliHaConfig aliHaConfig, boolean isDebug) {
        if (isDisable()) {
            return;
        }
        AliHaAdapter.getInstance().openDebug(Config.showLog());
        // Debug configs stop accs and anet from writing to tlog.
        if(isDebug) {
            // accs
            ALog.setUseTlog(false);
            // anet
            anet.channel.util.ALog.setUseTlog(false);
        }

        //关闭telescope插件
        AliHaAdapter.getInstance().removePugin(Plugin.telescope);
        AliHaAdapter.getInstance().tLogService.changeRemoteDebugOssBucket("motu-debug-log");
        AliHaAdapter.getInstance().tLogService.changeAccsServiceId("ha-remote-debug");

        // Key handed to the tlog service, set together with the bucket, service id and tag before
        // the adapter starts.
        AliHaAdapter.getInstance().tLogService.changeRasPublishKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCg6Y5BNweew1XYhHVbJ9qzX/"
                + "b57zgrpXvjJPBBhYxD92YXlooD3S6l89tW7PsAN638ILDKwadI02cNY4cfSm+/CMDmDFl8EUtqSz0gbSHFQEXuaiznKSRJVNTAhoixooQv"
                + "VxTOd+"
                + "4vhu4ms+C2vVTHBtySOt1tXBVH7ub6F/"
                + "UfwwIDAQAB");
        // accs自定义tag默认为default
        AliHaAdapter.getInstance().tLogService.changeAccsTag("default");

        String[] bootPaths = new String[]{"com.jaldedor.android.smart.eagle.splash.SplashActivity","com.jaldedor.android.smart.eagle.auth.AuthActivity"};
        // The boot path clock starts from the moment init runs.
        AliHaAdapter.getInstance().telescopeService.setBootPath(bootPaths, System.currentTimeMillis());

        //过滤ut打点数据到电眼
        AliHaAdapter.getInstance().removePugin(Plugin.ut);
        AliHaAdapter.getInstance().removePugin(Plugin.onlineMonitor);
        AliHaAdapter.getInstance().start(aliHaConfig);

        // Reached only after the adapter has started.
        XNCrashReporter.init();
    }

    private AliHaConfig buildAliHaConfig(XNConfig config) {
        AliHaConfig aliHaConfig = new AliHaConfig();
        // userNick is a fixed value, not taken from the logged-in user.
        aliHaConfig.isAliyunos = false;
        aliHaConfig.appKey = config.appKey;
        aliHaConfig.userNick = "Edge";
        aliHaConfig.channel = config.channel;
        aliHaConfig.appVersion = config.appVersion;
        aliHaConfig.application = config.application;
        aliHaConfig.context = config.context;
        return aliHaConfig;
    }

}
