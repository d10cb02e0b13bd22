/*
 * Registered as an ARouter route so callers can look the service up by path; createWvFragment
 * wraps the given URL in a new WvWebViewFragment.
 */
package com.jaldedor.android.lite.windvane;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.lite.common.service.IWindvaneService;
import com.jaldedor.android.lite.windvane.ui.WvWebViewFragment;

@Route(path = "/windvane/wvService")
public class WvServiceImpl implements IWindvaneService {

    @Override
    public Fragment createWvFragment(String url) {
        Bundle args = new Bundle();
        // "windvane_url" is the argument key the fragment reads back; a null url is stored
        // unchanged.
        args.putString("windvane_url", url);
        WvWebViewFragment webViewFragment = new WvWebViewFragment();
        webViewFragment.setArguments(args);
        return webViewFragment;
    }
}
