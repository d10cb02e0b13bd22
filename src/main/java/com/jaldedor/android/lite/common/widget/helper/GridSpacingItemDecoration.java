/*
 * Adds spacing around RecyclerView grid items: getItemOffsets finds each item's column from its
 * adapter position and splits the spacing so every column keeps the same width, with or without
 * outer edges.
 */
package com.jaldedor.android.lite.common.widget.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private boolean includeEdge;
    /**
     * grid列数
     */
    private int spanCount;
    /**
     * 边距
     */
    private int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // item position
        int column = position % spanCount;
        // item column

        if (includeEdge) {
            //包括边缘，总列数是spanCount+1
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, the same case gives 0/20, 10/10 and 20/0, and only the first row gets
            // no top offset.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                // 不是第0排
                outRect.top = spacing;
            }
        }
    }
}
