// Stand-in for Alibaba HA: remembers the activities created so far (fed by AliHaAdapter's lifecycle callbacks).
package com.alibaba.ha.adapter.service.activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityNameManager {

    private static final ActivityNameManager sInstance = new ActivityNameManager();
    private final List<String> mActivities = new ArrayList<>();

    public static ActivityNameManager getInstance() {
        return sInstance;
    }

    public synchronized void addActivityName(String name) {
        mActivities.add(name);
        if (mActivities.size() > 20) {
            mActivities.remove(0);
        }
    }

    public synchronized String getLastActivity() {
        return mActivities.isEmpty() ? "" : mActivities.get(mActivities.size() - 1);
    }

    public synchronized String getActivityList() {
        return mActivities.toString();
    }
}
