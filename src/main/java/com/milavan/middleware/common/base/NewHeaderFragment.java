/*
 * Fragment base that wraps subclass content in a fixed layout with a header carrying scan and back
 * buttons plus a second title view. onCreateView inflates the wrapper and adds the layout from
 * getContentLayout to its content container. onViewCreated then wires the buttons and finds the
 * content title. Scan results reach onZbarSearch through onActivityResult, as in HeaderFragment.
 */
package com.milavan.middleware.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.base.holder.SearchViewHolder;
import com.milavan.middleware.common.config.UTUtils;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodeClick;

public abstract class NewHeaderFragment extends MFragment{
    protected SearchViewHolder mTitleHolder;
    private View mRootView;
    private ViewGroup mContentRoot;

    private TextView mContentTitleView;

    protected final static int REQCODE_SCAN_BAR = 0x9999;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_root_with_header, container, false);
        mContentRoot = (ViewGroup) mRootView.findViewById(R.id.content_container);
        int contentLayoutId = getContentLayout();
        // A layout id of 0 or less skips inflation and leaves the content container empty;
        // otherwise the content is added as a child of the container.
        if(contentLayoutId > 0)
            inflater.inflate(contentLayoutId, mContentRoot);

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The buttons and title views are set up before super.onViewCreated, so they already exist
        // when the superclass step runs.
        initTitleView(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initTitleView(View root) {
        // Unlike HeaderFragment, the holder is built from the whole fragment root, so the scan,
        // back and title views must be found in fragment_root_with_header or by an overridden
        // holder.
        mTitleHolder = makeSearchViewHolder(root);

        mTitleHolder.mScanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftInput();
                XCommonManager.openZpbScan(REQCODE_SCAN_BAR, NewHeaderFragment.this);
                UTUtils.controlEvent(mUTAnnotation, "scan_click");
            }
        });

        mTitleHolder.mIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning true from handleBackButtonClick consumes the click. The default tracks
                // it and returns false, so the keyboard closes and back handling runs.
                if (!handleBackButtonClick()) {
                    closeSoftInput();
                    onBackPressed();
                }
            }
        });

        mContentTitleView = (TextView)root.findViewById(R.id.content_titlebar_title);

    }

    /**
     * Sets the same text in both title views, so it can only be called after onViewCreated, where
     * both views are found.
     */
    protected void setTitle(CharSequence title){
        mTitleHolder.mTitleView.setText(title);
        mContentTitleView.setText(title);
    }

    protected void setTitle(@StringRes int titleResId){
        setTitle(getResources().getString(titleResId));
    }

    protected abstract @LayoutRes int getContentLayout();


    protected boolean handleBackButtonClick() {
        Tracker.getInstance().click(new NodeClick("Click_CN_back"));
        return false;
    }

    //复杂条形码/二维码查询框,因为有可能有其他的展示，因此由子类继承的方式来扩展
    protected SearchViewHolder makeSearchViewHolder(View root) {
        return new SearchViewHolder(root);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("------------------");
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan that returns data is passed on, read from the "key_qcode_result"
        // extra, which is null if that extra is missing.
        if (requestCode == REQCODE_SCAN_BAR && resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("key_qcode_result");
            onZbarSearch(result);
        }
    }

    protected void onZbarSearch(String result) {
        LogUtil.d("result:" + result);
    }

    protected void setBackgroundColor(int color) {
        mRootView.setBackgroundColor(color);
    }

}
