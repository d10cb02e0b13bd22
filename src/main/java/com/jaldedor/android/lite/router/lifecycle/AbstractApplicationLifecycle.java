/*
 * Base for application-level hooks resolved through ARouter. ApplicationLifecycleManager sets the
 * shared static Application first, then calls onCreate, onCreateEnd and onTerminate on each
 * instance.
 */
package com.jaldedor.android.lite.router.lifecycle;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jaldedor.android.base.util.LogUtils;

public abstract class AbstractApplicationLifecycle implements IProvider {
    
    public static Application application;
    
    public void onCreate() {
        LogUtils.i(ApplicationLifecycleManager.TAG, "=====" + "onCreate" + "=====");
    }
    
    public void onCreateEnd(){}
    
    public void onTerminate() {
        LogUtils.i(ApplicationLifecycleManager.TAG, "=====" + "onTerminate" + "=====");
    }
    
    public static Application getApplication() {
        return application;
    }

    /**
     * Final and empty, so subclasses cannot use the provider init callback; their setup belongs in
     * onCreate.
     */
    @Override
    public final void init(Context context) {

    }
}
