/*
 * Registers a router-exposed business service whose only operation forwards tab-visibility
 * requests to the main screen, returning false when the given activity is any other kind of
 * activity.
 */
package com.jaldedor.android.biz;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.biz.activity.MainActivity;
import com.jaldedor.android.lite.common.service.IBizService;

@Route(path = "/bizapp/bizService")
public class BizServiceImpl implements IBizService {
    @Override
    public boolean setTabVisibility(Activity activity, String tabId, boolean isVisible) {
        if (activity instanceof MainActivity) {
            return ((MainActivity)activity).setTabVisibility(tabId, isVisible);
        }
        return false;
    }
}
