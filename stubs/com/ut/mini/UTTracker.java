// Stand-in for UT analytics: page tracking and hit sending; every hit is kept in memory and logged.
package com.ut.mini;

import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UTTracker {

    private final List<Map<String, String>> mHits = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Map<Object, Boolean> mSkipped = Collections.synchronizedMap(new java.util.WeakHashMap<Object, Boolean>());

    public void skipPage(Object page) {
        if (page != null) {
            mSkipped.put(page, true);
        }
    }

    public void pageAppear(Object page) {
        if (page != null && !mSkipped.containsKey(page)) {
            UTPageHitHelper.getInstance().pageAppear(page);
        }
    }

    public void pageAppearDonotSkip(Object page, String pageName) {
        if (page != null) {
            UTPageHitHelper.getInstance().pageAppear(page);
            updatePageName(page, pageName);
        }
    }

    public void pageDisAppear(Object page) {
        UTPageHitHelper.getInstance().pageDisAppear(page);
    }

    public void updatePageName(Object page, String pageName) {
        UTPageHitHelper.getInstance().setPageName(page, pageName);
    }

    public void updatePageProperties(Object page, Map<String, String> properties) {
        UTPageHitHelper.getInstance().putPageProperties(page, properties);
    }

    public void updatePageUrl(Object page, Uri url) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url == null ? null : url.toString());
        UTPageHitHelper.getInstance().putPageProperties(page, map);
    }

    public void updateNextPageProperties(Map<String, String> properties) {
        UTPageHitHelper.getInstance().setNextPageProperties(properties);
    }

    public void send(Map<String, String> hit) {
        if (hit == null) {
            return;
        }
        Map<String, String> copy = new HashMap<>(hit);
        mHits.add(copy);
        Log.i("UT", "hit " + copy);
    }

    /** Hits sent so far, oldest first. */
    public List<Map<String, String>> getSentHits() {
        synchronized (mHits) {
            return new ArrayList<>(mHits);
        }
    }
}
