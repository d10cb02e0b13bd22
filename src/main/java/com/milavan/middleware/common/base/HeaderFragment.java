/*
 * Fragment base that builds a header whose toolbar becomes the host activity's action bar, with a
 * custom view holding a scan button and a back icon. initDefaultHeader inflates the header
 * container, installs the toolbar and wires both buttons. Until it runs, the header fields are
 * unset and setBackgroundColor cannot be used. A scan click starts the scanner with
 * REQCODE_SCAN_BAR, and the returned text reaches onZbarSearch through onActivityResult.
 */
package com.milavan.middleware.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.base.holder.SearchViewHolder;
import com.milavan.middleware.common.config.UTUtils;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.umbra.activity.UmbraActivity;
import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodeClick;
import com.milavan.wireless.sdk.uikit.shortcut.FragmentRootLayout;

public class HeaderFragment extends MFragment{
    protected AppBarLayout mAppbarLayout;
    protected FragmentRootLayout mRootLayout;
    protected SearchViewHolder mTitleHolder;
    protected View mFragmentRoot;

    protected final static int REQCODE_SCAN_BAR = 0x9999;

    @Override
    protected void findView(View contentView, Bundle savedInstanceState) {

    }

    protected View initDefaultHeader(LayoutInflater inflater, @Nullable ViewGroup container) {
        // useNewUI selects both this container layout and the action bar custom view below, so
        // overriding it switches both together.
        View root = inflater.inflate(useNewUI() ? R.layout.app_header_container : R.layout.app_header_container_old, container, false);
        mFragmentRoot = root;
        initTitleView(root);
        return mFragmentRoot;
    }

    protected boolean useNewUI() {
        return false;
    }

    private void initTitleView(View root) {
        // The host must be an UmbraActivity and the fragment must be attached, since getActivity
        // is cast and used without a null check.
        UmbraActivity activity = (UmbraActivity) getActivity();
        mAppbarLayout = (AppBarLayout) root.findViewById(R.id.appbar_layout);
        Toolbar mToolbar = (Toolbar) root.findViewById(R.id.app_header_toolbar);
        mToolbar.setVisibility(View.VISIBLE);
        activity.setSupportActionBar(mToolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // The action bar custom view, not the inflated root, is what makeSearchViewHolder
        // receives, so the scan and back views must come from that layout.
        actionBar.setCustomView(useNewUI() ? R.layout.search_layout_head : R.layout.search_layout_head_old);
        mRootLayout = (FragmentRootLayout) findElementById(root, R.id.appcommon_container);
        mTitleHolder = makeSearchViewHolder(actionBar.getCustomView());

        mTitleHolder.mScanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftInput();
                // onActivityResult checks this same request code to pick up the scan result.
                XCommonManager.openZpbScan(REQCODE_SCAN_BAR, HeaderFragment.this);
                UTUtils.controlEvent(mUTAnnotation, "scan_click");
            }
        });

        mTitleHolder.mIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A subclass override that returns true consumes the click. The default records a
                // back click and returns false, so the keyboard is closed and the normal back path
                // runs.
                if (!handleBackButtonClick()) {
                    closeSoftInput();
                    onBackPressed();
                }
            }
        });
    }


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
        // Only a successful scan that returns data reaches onZbarSearch, and the result can still
        // be null if the "key_qcode_result" extra is missing.
        if (requestCode == REQCODE_SCAN_BAR && resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("key_qcode_result");
            onZbarSearch(result);
        }
    }

    /**
     * The default only logs the result; override it to run a search with the text.
     */
    protected void onZbarSearch(String result) {
        LogUtil.d("result:" + result);
    }

    protected void setBackgroundColor(int color) {
        // Requires initDefaultHeader to have run, since mFragmentRoot is set there.
        mFragmentRoot.setBackgroundColor(color);
    }

}
