// Stand-in for ZCache: init settings.
package com.taobao.zcache;

import android.content.Context;

public class ZCacheParams {
    public String appKey;
    public String appVersion;
    public Context context;
    public int env;
}
