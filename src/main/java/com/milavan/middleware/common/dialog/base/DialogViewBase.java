/*
 * Builds a dialog's content from a three-part layout with top, middle and bottom wrappers, leaving
 * each part's contents and the background to subclasses. attachToDialog runs prepareView once per
 * instance and adds the inflated root to the dialog at full width and wrapped height.
 */
package com.milavan.middleware.common.dialog.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.milavan.middleware.common.R;

public abstract class DialogViewBase {
    protected DialogBase mDialog;
    protected ViewGroup mRootView;
    protected RelativeLayout mTopWrapper, mMiddleWrapper, mBottomWrapper;
    protected boolean haveTopPart = true;

    public void attachToDialog(DialogBase dialog) {
        // A second attach is ignored, so the root view is never inflated or added twice.
        if (mDialog != null) {
            return;
        }
        mDialog = dialog;
        prepareView(dialog.getContext());
        dialog.addContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void prepareView(Context context) {
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.base_dialog, null);
        mTopWrapper = (RelativeLayout) mRootView.findViewById(R.id.rvwrap_top);
        mMiddleWrapper = (RelativeLayout) mRootView.findViewById(R.id.rvwrap_middle);
        mBottomWrapper = (RelativeLayout) mRootView.findViewById(R.id.rvwrap_bottom);
        // Top and bottom start hidden, so a subclass that leaves them empty shows nothing there;
        // the middle is never hidden here.
        mTopWrapper.setVisibility(View.GONE);
        mBottomWrapper.setVisibility(View.GONE);

        initTitlePart(mTopWrapper);
        initContentPart(mMiddleWrapper);
        initButtonPart(mBottomWrapper);

        Drawable drawable = getBackgroundDrawable(context);
        if (drawable == null) {
            // 使用默认的 bg 图片
            mRootView.setBackgroundResource(R.drawable.round_corner_white);
        } else {
            mRootView.setBackground(drawable);
        }

        // Runs after initTitlePart, so haveTopPart overrides whatever visibility the title code
        // set; setHaveTopPart must therefore be called before attaching.
        mTopWrapper.setVisibility(haveTopPart?View.VISIBLE:View.GONE);
    }

    protected abstract void initTitlePart(RelativeLayout topWrapper);
    protected abstract void initContentPart(RelativeLayout middleWrapper);
    protected abstract void initButtonPart(RelativeLayout bottomWrapper);

    protected abstract Drawable getBackgroundDrawable(Context context);

    public void setHaveTopPart(boolean have){
        haveTopPart = have;
    }
}
