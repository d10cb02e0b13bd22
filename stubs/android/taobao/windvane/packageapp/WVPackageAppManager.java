// Stand-in for WindVane SDK: the package-app manager; keeps the context it was started with.
package android.taobao.windvane.packageapp;

import android.content.Context;

public class WVPackageAppManager {
    private static final WVPackageAppManager INSTANCE = new WVPackageAppManager();
    private Context context;

    public static WVPackageAppManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean isMainProcess) {
        this.context = context;
    }

    public boolean isInited() {
        return context != null;
    }
}
