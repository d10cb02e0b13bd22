/*
 * Sends hybrid-container log calls to the app's debug logger, whatever level they carry.
 */
package com.milavan.middleware.common.hybrid;

import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.wireless.hybrid.service.HybridLogService;

public class HybridLogServiceImpl implements HybridLogService {

    @Override
    public void logger(LOG_LEVEL logLevel, String tag, String msg) {
        switch (logLevel) {
            case LEVEL_INFO:
            default:
                // Tag and message are joined with no separator, so tag "Web" and message "load"
                // log as "Webload".
                LogUtil.d(tag + msg);
                break;
        }
    }
}
