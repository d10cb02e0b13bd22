// Stand-in for ZCache: init hands the settings to ZCacheManager.
package com.taobao.zcache;

public class ZCacheSDK {

    public static void init(ZCacheParams params) {
        ZCacheManager.instance().setParams(params);
    }
}
