package com.milavan.wireless.sdk.uikit.recycleview.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid adapter over a list of items, with its own layout manager of the given span count; a
 * subclass says how many spans each item takes.
 */
public abstract class FrameGridRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<Object> mItems = new ArrayList<>();
    private final GridLayoutManager mLayoutManager;

    public FrameGridRecyclerAdapter(Context context, int spanCount) {
        mContext = context;
        mLayoutManager = new GridLayoutManager(context, spanCount);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return FrameGridRecyclerAdapter.this.getSpanSize(position);
            }
        });
    }

    protected int getSpanSize(int position) {
        return 1;
    }

    public Context getContext() {
        return mContext;
    }

    public GridLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    public void addItem(Object item) {
        mItems.add(item);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Returns the holder, for onCreateViewHolder to hand back.
     */
    protected <VH extends RecyclerView.ViewHolder> VH bindViewHolderToClick(VH holder) {
        return holder;
    }
}
