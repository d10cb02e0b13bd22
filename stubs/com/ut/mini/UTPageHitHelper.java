// Stand-in for UT analytics: keeps the current page, its name and properties; leaving a page sends a page hit.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class UTPageHitHelper {

    private static final UTPageHitHelper sInstance = new UTPageHitHelper();
    private final Map<Object, String> mNames = new WeakHashMap<>();
    private final Map<Object, Map<String, String>> mProperties = new WeakHashMap<>();
    private final Map<Object, Long> mAppearTimes = new WeakHashMap<>();
    private Map<String, String> mNextPageProperties;
    private Object mCurrentPage;

    public static UTPageHitHelper getInstance() {
        return sInstance;
    }

    public synchronized void pageAppear(Object page) {
        if (page == null) {
            return;
        }
        mCurrentPage = page;
        mAppearTimes.put(page, System.currentTimeMillis());
        if (mNextPageProperties != null) {
            putPageProperties(page, mNextPageProperties);
            mNextPageProperties = null;
        }
    }

    public synchronized void pageDisAppear(Object page) {
        if (page == null || !mAppearTimes.containsKey(page)) {
            return;
        }
        Map<String, String> hit = new HashMap<>();
        Map<String, String> props = mProperties.get(page);
        if (props != null) {
            hit.putAll(props);
        }
        hit.put("_field_page", pageName(page));
        hit.put("_field_event_id", "2001");
        hit.put("_field_arg3", String.valueOf(System.currentTimeMillis() - mAppearTimes.remove(page)));
        if (page == mCurrentPage) {
            mCurrentPage = null;
        }
        UTAnalytics.getInstance().getDefaultTracker().send(hit);
    }

    public synchronized void updatePageProperties(Map<String, String> properties) {
        if (mCurrentPage != null) {
            putPageProperties(mCurrentPage, properties);
        }
    }

    public synchronized String getCurrentPageName() {
        return mCurrentPage == null ? null : pageName(mCurrentPage);
    }

    synchronized void setPageName(Object page, String name) {
        if (page != null && name != null) {
            mNames.put(page, name);
        }
    }

    synchronized void putPageProperties(Object page, Map<String, String> properties) {
        if (page == null || properties == null) {
            return;
        }
        Map<String, String> props = mProperties.get(page);
        if (props == null) {
            props = new HashMap<>();
            mProperties.put(page, props);
        }
        props.putAll(properties);
    }

    synchronized void setNextPageProperties(Map<String, String> properties) {
        mNextPageProperties = properties == null ? null : new HashMap<>(properties);
    }

    private String pageName(Object page) {
        String name = mNames.get(page);
        return name != null ? name : page.getClass().getSimpleName();
    }
}
