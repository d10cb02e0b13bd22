/*
 * Forwards app foreground/background events from the APM library to ZCacheManager, and exposes the
 * APM app preferences with caller-supplied fallbacks. Callers take the lazily created singleton
 * and call init once. init captures the preferences and registers the event listener. Until init
 * runs, getLong and getString simply return the given default.
 */
package com.taobao.andorid.zcache_intelligent;

import com.taobao.application.common.Apm;
import com.taobao.application.common.ApmManager;
import com.taobao.application.common.IAppPreferences;
import com.taobao.zcache.ZCacheManager;
import com.taobao.zcache.log.ZLog;

public class ZCacheAPM {
    private static volatile ZCacheAPM instance;
    private IAppPreferences preferences;

    public static ZCacheAPM getInstance() {
        if(null == instance) {
            synchronized(ZCacheAPM.class) {
                if(null == instance) {
                    instance = new ZCacheAPM();
                }
            }
        }
        return instance;
    }

    public void init() {
        preferences = ApmManager.getAppPreferences();
        ApmManager.addApmEventListener(new Apm.OnApmEventListener() {
            @Override
            public void onEvent(int event) {
                String messageId = "UNKNOWN";
                // Event 2 moves the cache to the foreground, and events 1 and 50 both move it to
                // the background. Any other code changes nothing and is logged as UNKNOWN.
                switch(event) {
                    case 2:
                        messageId = "NOTIFY_BACKGROUND_2_FOREGROUND";
                        ZCacheManager.instance().onForeground();
                        break;
                    case 1:
                        messageId = "NOTIFY_FOREGROUND_2_BACKGROUND";
                        ZCacheManager.instance().onBackground();
                        break;
                    case 50:
                        messageId = "NOTIFY_FOR_IN_BACKGROUND";
                        ZCacheManager.instance().onBackground();
                        break;
                }
                ZLog.i(messageId);
            }
        });
    }

    /**
     * When preferences is unset, def is boxed into the returned Long.
     */
    public Long getLong(String key, long def) {
        return null != preferences ? preferences.getLong(key, def) : def;
    }

    public String getString(String key, String def) {
        return null != preferences ? preferences.getString(key, def) : def;
    }
}
