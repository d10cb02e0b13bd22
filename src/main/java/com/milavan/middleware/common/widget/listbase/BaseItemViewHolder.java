/*
 * Wraps one ListView row: the constructor inflates the subclass's layout, tags the root view with
 * the holder so an adapter can get it back from a recycled view, and calls initView once. setData
 * then stores the item and calls onRefreshView on every bind. Child views registered through
 * setViewClickable or setViewLongClickable share one listener of each kind, which forwards the
 * view and the currently bound data to the optional item-level callbacks.
 */
package com.milavan.middleware.common.widget.listbase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView浏览适配器的View封装类
 * 方便扩展复用
 *
 * <p>
 * 实现：
 * {@link BaseItemViewHolder#getLayoutID() }
 * {@link BaseItemViewHolder#onRefreshView(Object) }
 * {@link BaseItemViewHolder#initView(View) }
 *
 * @param <D>
 */
public abstract class BaseItemViewHolder<D> {
    /**
     * Inflated root view; getContext, findViewById and getRootView all read it, and it is assigned
     * before initView runs.
     */
    View mRootView;
    D mData;
    /**
     * Row index, written by BaseListAdapter.getView before each setData; this class itself never
     * reads it.
     */
    int itemPosition;
    protected OnItemChildViewClickListener<D> itemChildViewClickListener;
    protected OnItemChildViewLongClickListener<D> itemChildViewLongClickListener;

    /**
     * 获取布局ID
     */
    public abstract int getLayoutID();

    /**
     * 数据改变时调用
     */
    public abstract void onRefreshView(D data);

    /**
     * 创建并初始化View视图，只调用一次
     */
    public abstract void initView(View rootView);


    public BaseItemViewHolder(ViewGroup parentView) {
        this(parentView, null, null);
    }

    public BaseItemViewHolder(ViewGroup parentView,
                           OnItemChildViewClickListener<D> itemChildViewClickListener) {
        this(parentView, itemChildViewClickListener, null);
    }

    public BaseItemViewHolder(ViewGroup parentView,
                           OnItemChildViewClickListener<D> itemChildViewClickListener,
                           OnItemChildViewLongClickListener<D> itemChildViewLongClickListener) {
        // getLayoutID and initView run inside the superclass constructor, so subclass field
        // initializers have not run yet, and the two listener fields below are still null during
        // initView.
        mRootView = LayoutInflater.from(parentView.getContext()).inflate(getLayoutID(), parentView, false);
        // The tag lets BaseListAdapter.getView cast a recycled contentView back to its holder.
        mRootView.setTag(this);
        initView(mRootView);

        this.itemChildViewClickListener = itemChildViewClickListener;
        this.itemChildViewLongClickListener = itemChildViewLongClickListener;
    }


    /**
     * Called on every bind, including when a recycled row is rebound to a different item.
     */
    public void setData(D data) {
        mData = data;
        onRefreshView(mData);
    }

    /**
     * 获取数据
     */
    public D getData() {
        return mData;
    }

    /**
     * 返回上下文
     */
    public Context getContext() {
        return mRootView.getContext();
    }

    /**
     * 返回根View
     *
     * @return 根View
     */
    public View getRootView() {
        return mRootView;
    }

    /**
     * 查找Item View
     *
     * @param id view id
     */
    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * Reads mData at click time, so a recycled row reports whichever item was bound last; with no
     * callback set, the click is dropped.
     */
    protected View.OnClickListener childViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemChildViewClickListener == null) {
                return;
            }
            itemChildViewClickListener.onClick(v, mData);
        }
    };

    public void setViewClickable(View childView) {
        childView.setClickable(true);
        childView.setOnClickListener(childViewClickListener);
    }

    protected View.OnLongClickListener childViewLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemChildViewLongClickListener == null) {
                // Returning false leaves the long click unconsumed, so the view falls back to its
                // normal handling.
                return false;
            }
            itemChildViewLongClickListener.onLongClick(v, mData);
            return true;
        }
    };

    public void setViewLongClickable(View childView) {
        childView.setLongClickable(true);
        childView.setOnLongClickListener(childViewLongClickListener);
    }


    public interface OnItemChildViewClickListener<D> {
        public void onClick(View v, D data);
    }

    public interface OnItemChildViewLongClickListener<D> {
        public void onLongClick(View v, D data);
    }

    public OnItemChildViewClickListener getItemChildViewClickListener() {
        return itemChildViewClickListener;
    }

    /**
     * BaseListAdapter.onViewHolderCreated calls this, replacing the listener given to the
     * constructor.
     */
    public void setItemChildViewClickListener(OnItemChildViewClickListener itemChildViewClickListener) {
        this.itemChildViewClickListener = itemChildViewClickListener;
    }

    public void setItemChildViewLongClickListener(OnItemChildViewLongClickListener<D> itemChildViewLongClickListener) {
        this.itemChildViewLongClickListener = itemChildViewLongClickListener;
    }
}
