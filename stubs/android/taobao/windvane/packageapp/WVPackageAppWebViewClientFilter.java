// Stand-in for WindVane SDK: the event listener that would serve package-app pages; none ship here, so it takes no event.
package android.taobao.windvane.packageapp;

import android.taobao.windvane.service.WVEventListener;

public class WVPackageAppWebViewClientFilter implements WVEventListener {
    @Override
    public boolean onEvent(int id, Object... args) {
        return false;
    }
}
