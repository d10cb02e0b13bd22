/*
 * Shows a FrameAdapter's rows side by side inside a LinearLayout held by a HorizontalScrollView,
 * and rebuilds the children whenever the adapter reports a data change. After each rebuild a
 * handler polls every 100 ms until the children have been measured. If the rows are then narrower
 * than the scroll view, it pads both ends with invisible buttons so the rows sit centred.
 * setCurrentPosition scrolls just enough to reveal a given row, and row clicks are turned into
 * AdapterView-style item clicks. The handler is bound to the thread that builds the wrapper, which
 * therefore needs a Looper.
 */
package com.milavan.middleware.common.frame;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class HorizontalListWrapper extends FrameViewWrapper {
    
    /**
     * Calls init at once; onFindViews does nothing here, since both views are passed in.
     */
    public HorizontalListWrapper(Context context, View rootView, 
            HorizontalScrollView horizontalScrollView, 
            LinearLayout horizontalView) {
        super(context, rootView);
        mHorizontalScrollView = horizontalScrollView;
        mHorizontalView = horizontalView;
        init();
    }
    
    /**
     * The old adapter is unregistered first. A null argument then returns without clearing the
     * field, so the old adapter stays referenced but is no longer observed.
     */
    public void setAdapter(FrameAdapter adapter) {
        // if original adapter is not null, unregister it 
        if (mHorizontalAdapter != null) {
            mHorizontalAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        
        if (adapter == null) {
            return;
        }
        
        mHorizontalAdapter = adapter;
        mHorizontalAdapter.registerDataSetObserver(mDataSetObserver);
    }
    
    /**
     * Needs an adapter to have been set. Old child views are matched to rows by index.
     * removeAllViews also drops any spacer buttons, which the next resize pass adds again.
     */
    public void updateDataList() {
        // update view of list, reusing the previous views where possible
        List<View> preViewList = mHorizontalViewList;
        
        mHorizontalViewList = new LinkedList<View>();
        int total = mHorizontalAdapter.getCount();
        mHorizontalView.removeAllViews();
        for (int i = 0; i < total; i++) {
            View preView = null;
            if (preViewList.size() > i) {
                preView = preViewList.get(i);
            }
            View view = mHorizontalAdapter.getView(i, preView, null);
            // This replaces any whole-row listener FrameAdapter set on the root at inflation, so
            // row clicks go to onClick below instead.
            view.setOnClickListener(this);
            
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            mHorizontalView.addView(view, params);
            mHorizontalViewList.add(view);
        }
    }
    
    /**
     * Example: five rows 100 px wide, a 250 px scroll view at scrollX 0, and index 3 give left
     * 300, right 100, centre 100, total 500 and hidden right 250. Since 100 < 250, it scrolls to
     * 300 + 100 - 250 = 150, showing 150 to 400, where the row sits at 300 to 400.
     */
    public void setCurrentPosition(int index) {
        if (mHorizontalViewList == null || mHorizontalViewList.size() == 0) {
            return;
        }
        
        // update position of scroll bar
        int total = mHorizontalViewList.size();
        int leftPosition = 0;
        int rightPosition = 0;
        int centerPosition = 0;
        int realTotalWidth = 0;
        for (int i = 0; i < total ; i++) {
            View view = mHorizontalViewList.get(i);
            int width = view.getWidth();
            if (i < index) {
                leftPosition += width;
            }
            if (i > index) {
                rightPosition += width;
            }
            if (i == index) {
                centerPosition += width;
            }
            realTotalWidth += width;
        }
        
        int displayTotalWidth = mHorizontalScrollView.getWidth();
        // current scroll view position
        int leftScrollx = mHorizontalScrollView.getScrollX();
        // Width of content still hidden past the right edge. Spacer buttons are not in the view
        // list, so neither total counts them.
        int rightScrollx = realTotalWidth - (displayTotalWidth + leftScrollx);
        Log.d(TAG, 
                "leftPosition:" + leftPosition 
                +"\nrightPosition:" + rightPosition
                + "\ncenterPosition:" + centerPosition
                + "\ndisplayTotalWidth:" + displayTotalWidth
                + "\nrealTotalWidth:" + realTotalWidth
                + "\nleftSrcollx:" + leftScrollx
                + "\nrightScrollX:" + rightScrollx);
        // item is on display
        if (leftPosition >= leftScrollx && rightPosition >= rightScrollx) {
            return;
        }
        
        if (leftPosition < leftScrollx) {
            mHorizontalScrollView.scrollTo(leftPosition, 0);
        }
        
        if (rightPosition < rightScrollx) {
            mHorizontalScrollView.scrollTo(leftPosition + centerPosition - displayTotalWidth, 0);
        }
    }
    
    /**
     * Returns false while widths are still 0 so the handler retries; the flag limits the padding
     * to once per data change.
     */
    private boolean updateLinearLayoutPosition() {
        if (mResizeCompeleted) {
            return true;
        }
        if (mHorizontalViewList == null || mHorizontalViewList.size() == 0) {
            return false;
        }
        // add two item at the head and end of linear layout
        int totalWidth = 0;
        int total = mHorizontalViewList.size();
        for (int i = 0; i < total; i++) {
            View view = mHorizontalViewList.get(i);
            int width = view.getWidth();
            totalWidth += width;
        }
        
        int allWidth = mHorizontalScrollView.getWidth();
        // one of width is 0, it means that linear layout is not
        // ready or there is no child
        if (allWidth == 0 || totalWidth == 0) {
            return false;
        }
        if (allWidth > totalWidth) {
            // Each side gets half the slack: a 500 px scroll view with 300 px of rows gives two
            // 100 px spacers. An odd slack loses one pixel to integer division.
            int width = (allWidth - totalWidth) / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            // create a layout for scrollview left item
            Button leftLayout = new Button(getContext());
            leftLayout.setVisibility(View.INVISIBLE);
            mHorizontalView.addView(leftLayout, 0, params);
            
            Button rightLayout = new Button(getContext());
            rightLayout.setVisibility(View.INVISIBLE);
            mHorizontalView.addView(rightLayout, mHorizontalView.getChildCount(), params);
        }
        mResizeCompeleted = true;
        return true;
    }
    
    @Override
    protected void onFindViews() {
        // do nothing
    }
    
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }
    
    /**
     * Position comes from the adapter's holder map, so a view it never created yields position -1
     * and id -1. The listener receives null as the AdapterView.
     */
    @Override
    public void onClick(View v) {
        if (mHorizontalAdapter != null) {
            int position = mHorizontalAdapter.getPosition(v);
            long id = mHorizontalAdapter.getItemId(position);
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(null, v, position, id);
            }
        }
    }
    
    private DataSetObserver mDataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            // Cleared so the next handler pass re-adds spacers to the rebuilt layout.
            mResizeCompeleted = false;
            // remove possible message
            mHandler.removeMessages(mUpdateResizeWhat);
            // update data list now
            updateDataList();
            // The first size check is delayed because the new children have zero width until they
            // are laid out.
            mHandler.sendEmptyMessageDelayed(mUpdateResizeWhat, 100L);
        }
        
    };
    
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // retry until the views have been measured
            if (!updateLinearLayoutPosition()) {
                // Reschedules with the same code, so it keeps polling every 100 ms for as long as
                // the widths stay 0.
                this.sendEmptyMessageDelayed(msg.what, 100L);
            }
        }
        
    };
    
    private List<View> mHorizontalViewList = new LinkedList<View>();
    private LinearLayout mHorizontalView;
    private HorizontalScrollView mHorizontalScrollView;
    private FrameAdapter mHorizontalAdapter;
    private boolean mResizeCompeleted = false;
    /**
     * Message code shared by the observer and the handler, so removeMessages cancels only pending
     * resize checks.
     */
    private int mUpdateResizeWhat = 100;
    
    private AdapterView.OnItemClickListener mOnItemClickListener;
    
    public static final String TAG = "HorizontalListWrapper";
}
