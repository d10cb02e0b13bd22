/*
 * Template base for controllers of a view tree. Subclasses override the three hooks, and calling
 * init runs them in the order find, initialise, register. The constructors do not call init, so
 * each subclass chooses when to run it.
 */
package com.milavan.middleware.common.frame;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

public abstract class FrameViewWrapper implements View.OnClickListener, AdapterView.OnItemClickListener {
    public FrameViewWrapper(Context context, View rootView) {
        mContext = context;
        mRootView = rootView;
    }
    
    /**
     * Leaves the context null, so getContext returns null for wrappers built this way.
     */
    public FrameViewWrapper(View rootView) {
        mRootView = rootView;
    }

    protected Context getContext() {
        return mContext;
    }
    
    public View getRootView() {
        return mRootView;
    }
    
    protected void init() {
        onFindViews();
        onInitViews();
        onRegisterViews();
    }
    
    /**
     * Reruns only the initialise step; views found and listeners registered earlier are kept.
     */
    public void updateViews() {
        onInitViews();
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // do nothing
    }
    
    protected void onFindViews() {
        
    }
    
    protected void onInitViews() {
        
    }
    
    protected void onRegisterViews() {
        
    }

    private Context  mContext;
    private View mRootView;
}
