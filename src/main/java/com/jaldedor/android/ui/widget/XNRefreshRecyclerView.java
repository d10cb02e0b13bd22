/*
 * Wraps a RecyclerView in a SwipeRefreshLayout, both inflated from one layout, and reports two
 * events to a single listener: a pull-down becomes onRefresh, and stopping at the list's last item
 * becomes onLoader. Load-more runs only when setmLoadMoreEnable has turned it on, a listener is
 * set and no refresh is running. The spinner stays up until the host calls setRefreshing(false).
 */
package com.jaldedor.android.ui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jaldedor.android.ui.R;

public class XNRefreshRecyclerView extends FrameLayout {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Off by default, so reaching the end of the list never calls onLoader until a host turns this
     * on.
     */
    private boolean mLoadMoreEnable = false;
    private OnRefreshAndLoaderListener onRefreshAndLoaderListener;

    public XNRefreshRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public XNRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XNRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleRes) {
        super(context, attrs, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this FrameLayout itself, so the layout must hold both views under the ids
        // looked up next.
        View.inflate(context, R.layout.xn_layout_refresh_recycleview, this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Both anonymous callbacks read the listener field only when they fire, so a listener set
        // after construction still takes effect.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs on every scroll-state change, but isVisibleBottom passes only in the idle
                // state, so a load is requested once a drag or fling stops on the last item. The
                // isRefreshing check keeps a load from starting while a refresh is running.
                if (mLoadMoreEnable && onRefreshAndLoaderListener != null && !mSwipeRefreshLayout.isRefreshing() && isVisibleBottom(recyclerView)) {
                    onRefreshAndLoaderListener.onLoader();
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshAndLoaderListener != null) {
                    onRefreshAndLoaderListener.onRefresh();
                }
            }
        });
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public boolean ismLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public void setmLoadMoreEnable(boolean loadMoreEnable) {
        this.mLoadMoreEnable = loadMoreEnable;
    }

    public void setOnRefreshAndLoaderListener(OnRefreshAndLoaderListener onRefreshAndLoaderListener) {
        this.onRefreshAndLoaderListener = onRefreshAndLoaderListener;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Turning this off stops the pull-down gesture from starting a refresh.
     */
    public void setRefreshEnabled(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public boolean isRefreshing() {
        return mSwipeRefreshLayout.isRefreshing();
    }

    /**
     * 判断RecycleView是否显示在最底部
     *
     * @param recyclerView RecycleView
     * @return 结果
     */
    public boolean isVisibleBottom(RecyclerView recyclerView) {
        // The list must use a LinearLayoutManager or a subclass of it; any other layout manager
        // fails this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // 当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        // 当前 RecyclerView 的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        // RecyclerView 的滑动状态
        int state = recyclerView.getScrollState();
        // With 20 items, position 19 last visible and the list idle, this returns true. An empty
        // list reports -1 as the last visible position, which equals 0 - 1, so only the
        // child-count check keeps an empty list from counting as the bottom.
        return visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * onRefresh comes from a pull-down; onLoader comes from stopping on the last item while
     * load-more is on.
     */
    public interface OnRefreshAndLoaderListener {
        void onRefresh();

        void onLoader();
    }
}
