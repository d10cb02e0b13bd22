/*
 * Stores the current app version in preferences under "check_version" at startup, writing only
 * when the stored value is missing or differs.
 */
package com.jaldedor.android.lite.task.inner;

import android.content.Context;

import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.utils.PreferencesUtil;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.lite.common.config.XNInitTask;

public class AliSdkInitTask extends XNInitTask {

    public AliSdkInitTask(String name, XNConfig config, boolean async) {
        super(name, config, async);
    }

    @Override
    protected void execute(XNConfig config) {
        LogUtils.i("ApplicationInitTask", "==AliSdkInitTask==");
        aiInit(config.application);
    }

    private void aiInit(Context applicationContext) {
        String preVersion = PreferencesUtil.getString(applicationContext, "check_version");
        String version = Config.getVersion();
        // A null stored value counts as a change, so the first run writes the version. An equal
        // value skips the write entirely.
        if (preVersion == null || !preVersion.equals(version)) {
            PreferencesUtil.putString(applicationContext, "check_version", version);
        }
    }

}
