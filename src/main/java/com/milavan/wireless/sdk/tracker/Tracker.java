/*
 * Singleton that records tracking points and forwards them to UT analytics. event(), click() and
 * biz() all go through track(). track() stores the point in NodeChainStore and logs it, then,
 * unless the point is marked ignoreTrack, builds one UT hit from the global user params, the
 * point's params and fixed fields. The page methods pass page objects to UT's default tracker,
 * naming them through getPageName and attaching params from IPageParams. globalParams is shared
 * across threads and is read and written only under its own lock.
 */
package com.milavan.wireless.sdk.tracker;

import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.sdk.tracker.node.Node;
import com.milavan.wireless.sdk.tracker.node.NodeBiz;
import com.milavan.wireless.sdk.tracker.node.NodeClick;
import com.milavan.wireless.sdk.tracker.node.NodePage;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking entry: every point is kept in NodeChainStore, and points not marked ignoreTrack are
 * sent to UT with the user fields and the chain id. Page appear/disappear go to UT's page tracking
 * under the page's tracker name.
 */
public class Tracker {

    private static final String TAG = "Tracker";
    /**
     * Values written into _field_event_id: click() uses the click id, while event() and biz() both
     * use the custom id.
     */
    private static final String EVENT_ID_CLICK = "2101";
    private static final String EVENT_ID_CUSTOM = "19999";

    private static final Tracker sInstance = new Tracker();

    private final Map<String, String> globalParams = new HashMap<>();

    public static Tracker getInstance() {
        return sInstance;
    }

    public void event(Node node) {
        track(node, EVENT_ID_CUSTOM);
    }

    public void click(Node node) {
        track(node, EVENT_ID_CLICK);
    }

    public void biz(Node node) {
        track(node, EVENT_ID_CUSTOM);
    }

    private void track(Node node, String eventId) {
        // A point with a null or empty id is dropped completely: it is neither stored nor sent.
        if (node == null || TextUtils.isEmpty(node.getId())) {
            return;
        }
        NodeChainStore.add(node);
        Log.d(TAG, node.toString());
        // An ignored point has already been stored above, so chain searches can still find it.
        if (node.isIgnoreTrack()) {
            return;
        }
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTHitBuilder();
        // Read under the same lock updateUser writes under, so the id and nick update is never
        // seen half done while the properties are set.
        synchronized (globalParams) {
            builder.setProperties(globalParams);
        }
        // Order matters for a key that appears in more than one source: global params go in first,
        // then the point's params, then the fixed fields below.
        builder.setProperties(node.getParams());
        builder.setProperty(TrackParams.SYSTEM_TIMESTAMP, String.valueOf(node.getTimeStamp()));
        if (node.getChainId() != null) {
            builder.setProperty(TrackParams.SYSTEM_CHAIN_ID, node.getChainId());
        }
        builder.setProperty("_field_page", node.getPage() != null ? node.getPage() : TrackParams.PAGE_UNKNOWN);
        builder.setProperty("_field_event_id", eventId);
        // For a click with a page set, arg1 is the page and id joined by a dash, so page "Home"
        // and id "btn_ok" give "Home-btn_ok". Every other point uses the bare id.
        builder.setProperty("_field_arg1", node instanceof NodeClick && node.getPage() != null
                ? node.getPage() + "-" + node.getId() : node.getId());
        // Biz points and event() points both carry the custom event id, and this arg2 field is the
        // only thing that tells them apart.
        if (node instanceof NodeBiz) {
            builder.setProperty("_field_arg2", "biz");
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public void pageAppear(Object page) {
        if (page == null) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(page);
        // The page is first registered with UT and then renamed to its tracker name. If it
        // implements IPageParams and returns non-null params, those params are attached too.
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(page, getPageName(page));
        if (page instanceof NodePage.IPageParams) {
            Map<String, String> params = ((NodePage.IPageParams) page).getTrackerPageParams();
            if (params != null) {
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, params);
            }
        }
    }

    public void pageDisAppear(Object page) {
        if (page != null) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
        }
    }

    public void skipPage(Object page) {
        if (page != null) {
            UTAnalytics.getInstance().getDefaultTracker().skipPage(page);
        }
    }

    /**
     * The page's own tracker name when it gives one, else its class simple name.
     */
    public String getPageName(Object page) {
        if (page == null) {
            return TrackParams.PAGE_UNKNOWN;
        }
        if (page instanceof NodePage.IPageName) {
            String name = ((NodePage.IPageName) page).getTrackerPageName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        // For example, a page class OrderListActivity that gives no name, or an empty one, is
        // reported as "OrderListActivity".
        return page.getClass().getSimpleName();
    }

    public void updateUser(String userId, String userNick) {
        synchronized (globalParams) {
            // Both values are stored even when null, because HashMap accepts null values.
            globalParams.put(TrackParams.GLOBAL_USER_ID, userId);
            globalParams.put(TrackParams.GLOBAL_USER_NICK, userNick);
        }
    }
}
