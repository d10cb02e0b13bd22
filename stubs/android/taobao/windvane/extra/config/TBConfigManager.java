// Stand-in for WindVane SDK: the Taobao config bridge; keeps the context it was started with.
package android.taobao.windvane.extra.config;

import android.content.Context;

public class TBConfigManager {
    private static final TBConfigManager INSTANCE = new TBConfigManager();
    private Context context;

    public static TBConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public boolean isInited() {
        return context != null;
    }
}
