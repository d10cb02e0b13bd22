/*
 * Base screen class: a subclass supplies the layout, and onCreate inflates it, finds an optional
 * toolbar in it, wires the back arrow and colours the status bar on newer platforms. The toolbar's
 * title TextView is then the target of setToolBarTitle, hideToolbarTitle and onTitleChanged, each
 * of which checks for it first. A helper also reads string parameters from either intent extras or
 * the launching URI.
 */
package com.milavan.sdk.im;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.milavan.base.R;

/**
 * 基类activity,一般代表一个页面。
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Looked up only inside the toolbar, so it stays null when the layout has no toolbar or no
     * title view; every use checks for null.
     */
    private TextView toolbarTitle;
    protected Activity activity;

    protected Toolbar toolbar;
    private static final String TAG = "BaseActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find nothing.
        setContentView(getLayoutResource());
        activity = this;
        toolbar = (Toolbar) findViewById(R.id.im_toolbar);
        if (toolbar != null) {
            // A subclass whose hasCustomNavigationIcon returns true keeps its own icon and click
            // handling.
            if (!hasCustomNavigationIcon()) {
                toolbar.setNavigationIcon(R.drawable.cn_icon_white_back);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
            toolbarTitle = (TextView) toolbar.findViewById(R.id.im_toolbar_title);
        }
        setStatusBarColor();
    }

    /**
     * 是否有自定义的NavigationIcon
     */
    protected boolean hasCustomNavigationIcon() {
        return false;
    }

    public boolean isActivityRunning(){
        return !isFinishing();
    }

    private void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Drawing the system bar background and clearing translucency are both needed for
            // setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.cn_color_primary_dark));
        }
    }

    /**
     * 设置页面标题
     *
     * @param msg 标题
     */
    public void setToolBarTitle(CharSequence msg) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(msg);
        } else if (getToolbar() != null) {
            getToolbar().setTitle(msg);
            setSupportActionBar(getToolbar());
        }
    }

    /**
     * 设置ToolBar的图标
     *
     */
    protected void setActionBarIcon(int resId) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(resId);
        }
    }

    /**
     * 获取到ToolBar
     */
    protected Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * 隐藏标题
     */
    public void hideToolbarTitle() {
        if (toolbarTitle != null) {
            toolbarTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 标题变化时同步到标题TextView
     *
     * @param title 标题
     * @param color 标题颜色
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    protected abstract int getLayoutResource();

    /**
     * Reads the extra first. If that is null or empty, it falls back to the query parameter of the
     * same name in the intent's data URI, and turns a remaining null into an empty string. For
     * example, a launch URI with ?id=7 and no extra yields 7.
     */
    protected String getIntentStringValueFromParam(Intent intent, String key) {
        String ret = "";
        try {
            ret = intent.getStringExtra(key);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        if (TextUtils.isEmpty(ret)) {
            Uri data = intent.getData();
            if (data != null) {
                ret = data.getQueryParameter(key);
            }
        }
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

}
