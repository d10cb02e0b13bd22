/*
 * Serves a fixed list of page views to a ViewPager. Each page's key object is the view itself,
 * which is added to the container on creation and removed on destruction.
 */
package com.milavan.middleware.common.frame;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public class FramePagerAdapter extends PagerAdapter {

    /**
     * The caller's list is kept, not copied; a null list leaves an empty one.
     */
    public FramePagerAdapter(List<View> views) {
        if (views != null) {
            mViewList = views;
        }
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    /**
     * POSITION_NONE makes the pager discard and recreate every page whenever notifyDataSetChanged
     * is called.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private List<View> mViewList = new LinkedList<View>();

}
