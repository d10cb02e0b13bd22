// Stand-in for ZCache: keeps the offline apps asked for, the foreground state and a session id per
// foreground stay; no package is downloaded here.
package com.taobao.zcache;

import com.taobao.zcache.log.ZLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ZCacheManager {

    private static final ZCacheManager sInstance = new ZCacheManager();
    private final Set<String> mApps = new HashSet<>();
    private final Map<String, Integer> mUpdateReasons = new HashMap<>();
    private ZCacheParams mParams;
    private boolean mForeground = true;
    private String mSessionId = UUID.randomUUID().toString();

    public static ZCacheManager instance() {
        return sInstance;
    }

    synchronized void setParams(ZCacheParams params) {
        mParams = params;
    }

    public synchronized void onForeground() {
        if (!mForeground) {
            mSessionId = UUID.randomUUID().toString();
        }
        mForeground = true;
    }

    public synchronized void onBackground() {
        mForeground = false;
    }

    public synchronized boolean isForeground() {
        return mForeground;
    }

    public synchronized void initApps(Set<String> apps) {
        if (apps != null) {
            mApps.addAll(apps);
        }
        ZLog.i("initApps " + apps);
    }

    public synchronized void update(Set<String> apps, int reason) {
        if (apps != null) {
            for (String app : apps) {
                mApps.add(app);
                mUpdateReasons.put(app, reason);
            }
        }
        ZLog.i("update " + apps + " reason " + reason);
    }

    public synchronized Set<String> getApps() {
        return new HashSet<>(mApps);
    }

    public synchronized String getSeesionID() {
        return mSessionId;
    }
}
