// Stand-in for the update SDK: keeps the settings and, when asked, starts one check at init.
package com.taobao.update;

import com.taobao.update.datasource.UpdateDataSource;

public class UpdateManager {

    private static final UpdateManager sInstance = new UpdateManager();
    private Config mConfig;

    public static UpdateManager getInstance() {
        return sInstance;
    }

    public void init(Config config, boolean checkNow) {
        mConfig = config;
        UpdateDataSource.getInstance().setConfig(config);
        if (checkNow) {
            UpdateDataSource.getInstance().startUpdate(true, false);
        }
    }
}
