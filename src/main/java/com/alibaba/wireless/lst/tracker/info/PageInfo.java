/*
 * Holds a page's spm and name in public fields and exposes them through the TrackerPage getters.
 */
package com.alibaba.wireless.lst.tracker.info;

import android.support.annotation.Keep;

import com.alibaba.wireless.lst.tracker.TrackerPage;

import java.util.Map;

@Keep
public class PageInfo implements TrackerPage {

    public String spm;

    public String pageName;

    @Override
    public String getSpm() {
        return spm;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public Map<String, String> getProperties() {
        // Always null, so this page adds no extra tracking properties.
        return null;
    }
}
