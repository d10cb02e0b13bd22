/*
 * Backs a ListView with an in-memory list and leaves row creation to subclasses through
 * onCreateViewHolder. Holders are reused through the tag that each holder sets on its root view.
 * getView binds the item at a position to a new or recycled holder, and each newly created holder
 * receives the adapter-level click listeners. The methods that change the list notify the ListView
 * so its rows are rebound.
 */
package com.milavan.middleware.common.widget.listbase;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView浏览适配器
 * <p>
 *     实现
 *      public abstract BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
 * <p>
 * 通常参数为:ViewHolder类，viewType类型
 * @param <T>
 */
public abstract class BaseListAdapter<T,H extends BaseItemViewHolder<T>> extends BaseAdapter {

    /**
     * Starts as an empty list owned by the adapter; setList may replace it with the caller's own
     * list instance.
     */
    private List<T> list = new ArrayList<T>();

    protected BaseItemViewHolder.OnItemChildViewClickListener<T> itemChildViewClickListener;
    protected BaseItemViewHolder.OnItemChildViewLongClickListener<T> itemChildViewLongClickListener;

    public BaseListAdapter(BaseItemViewHolder.OnItemChildViewClickListener<T> itemChildViewClickListener) {
        this.itemChildViewClickListener = itemChildViewClickListener;
    }

    public BaseListAdapter(BaseItemViewHolder.OnItemChildViewClickListener<T> itemChildViewClickListener, BaseItemViewHolder.OnItemChildViewLongClickListener<T> itemChildViewLongClickListener) {
        this.itemChildViewClickListener = itemChildViewClickListener;
        this.itemChildViewLongClickListener = itemChildViewLongClickListener;
    }

    /**
     * 创建ViewHolder，BaseListAdapter中将进行缓存设置，相当于原始的Holder使用方式，并且不影响其他逻辑
     * @param parent
     * @param viewType
     */
    public abstract BaseItemViewHolder onCreateViewHolder(ViewGroup parent,int viewType);

    @Override
    public int getCount() {
        return getItemCount();
    }


    public int getItemCount(){
        if(list == null) {
            return 0;
        }
        return list.size();
    }

    public void setList(List<T> lists){
        // If the stored list is null or is the same instance, the reference is adopted as is;
        // otherwise the contents are copied in, so later changes to the caller's list do not reach
        // the adapter. Example: setList(b) on a list of 3 items clears them, adds b's items, and
        // notifies twice (once in addList, once below).
        if(list == null || list == lists){
            list = lists;
        }else{
            list.clear();
            addList(lists);
        }
        super.notifyDataSetChanged();
    }

    public void addList(List<T> lists){
        // A null argument makes addAll throw NullPointerException.
        list.addAll(lists);
        super.notifyDataSetChanged();
    }

    public void clearList(){
        if(list == null){
            return;
        }
        list.clear();
        super.notifyDataSetChanged();
    }

    /**
     * 获取当前List
     */
    public List<T> getList() {
        return list;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }


    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        BaseItemViewHolder holder;
        // A null contentView means there is no row to recycle, so a holder is created and given
        // the listeners; otherwise the holder comes from the tag set in BaseItemViewHolder's
        // constructor.
        if (contentView == null) {
            holder = onCreateViewHolder(parent,getItemViewType(position));
            onViewHolderCreated(holder);
        } else {
            holder = (BaseItemViewHolder) contentView.getTag();
        }
        holder.itemPosition = position;
        holder.setData(list.get(position));
        return holder.getRootView();
    }

    /**
     * 当createViewHolder被回调的时候触发
     * @param holder
     */
    public void onViewHolderCreated(BaseItemViewHolder<T> holder){
        // Only non-null listeners are pushed, so a listener passed to the holder's own constructor
        // is kept when the adapter has none.
        if(itemChildViewClickListener != null){
            holder.setItemChildViewClickListener(itemChildViewClickListener);
        }

        if(itemChildViewLongClickListener != null){
            holder.setItemChildViewLongClickListener(itemChildViewLongClickListener);
        }
    }
}
