/*
 * Turns registered route paths into lifecycle observer instances. Each path is navigated through
 * ARouter and the result is cast to the abstract type. Non-null results are collected, in array
 * order, into a new list on every call.
 */
package com.jaldedor.android.lite.router.lifecycle;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

class LifecycleConstant {
    
    /**
     * 注册 MainActivity 生命周期事件
     */
    private static final String[] MAIN_ACTIVITY_OBSERVER_URL = {};
    
    /**
     * 注册 Application 生命周期事件
     */
    private static final String[] APPLICATION_OBSERVER_URL = {"/Debug/ApplicationLifecycle"};
    
    static List<AbstractMainActivityLifeCycle> getMainActivityLifecycleObserveList() {
        List<AbstractMainActivityLifeCycle> mAbstractMainActivityLifeCycleList = new ArrayList<>();
        for (String url : MAIN_ACTIVITY_OBSERVER_URL) {
            // navigation() yields the object registered at this path. A null result is skipped,
            // while an object of any other type fails this cast with a ClassCastException.
            AbstractMainActivityLifeCycle abstractMainActivityLifeCycle = (AbstractMainActivityLifeCycle) ARouter.getInstance().build(url).navigation();
            if (abstractMainActivityLifeCycle != null) {
                mAbstractMainActivityLifeCycleList.add(abstractMainActivityLifeCycle);
            }
        }
        
        return mAbstractMainActivityLifeCycleList;
    }
    
    static List<AbstractApplicationLifecycle> getApplicationLifecycleObserverList() {
        List<AbstractApplicationLifecycle> mAbstractApplicationLifecycleList = new ArrayList<>();
        for (String url : APPLICATION_OBSERVER_URL) {
            AbstractApplicationLifecycle abstractApplicationLifecycle = (AbstractApplicationLifecycle) ARouter.getInstance().build(url).navigation();
            if (abstractApplicationLifecycle != null) {
                mAbstractApplicationLifecycleList.add(abstractApplicationLifecycle);
            }
        }
        return mAbstractApplicationLifecycleList;
    }
}
