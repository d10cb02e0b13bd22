package com.milavan.wireless.sdk.uikit.recycleview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A view holder that finds its views once, in onInitVariables, when it is made.
 */
public abstract class FrameViewHolder extends RecyclerView.ViewHolder {

    public FrameViewHolder(View itemView) {
        super(itemView);
        onInitVariables();
    }

    protected abstract void onInitVariables();

    public View getItemView() {
        return itemView;
    }
}
