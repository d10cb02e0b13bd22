/*
 * Builds every subclass page as a vertical column with a Toolbar above the subclass layout, which
 * fills the remaining height. The toolbar only exists once onCreate ran, so getToolbar returns
 * null before that.
 */
package com.milavan.sdk.common.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Page with a toolbar on top of the layout given by getLayoutResource. The toolbar's navigation
 * icon goes back; setTitle shows the title in it.
 */
public abstract class ToolbarActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private ProgressDialog mProgressDialog;

    protected abstract int getLayoutResource();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mToolbar = new Toolbar(this);
        root.addView(mToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflated against root so its LinearLayout params apply, but not attached; the next line
        // adds it.
        View content = LayoutInflater.from(this).inflate(getLayoutResource(), root, false);
        // Height 0 with weight 1 gives the content all the height the toolbar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setTitle(String title) {
        super.setTitle(title);
        // When called before onCreate made the toolbar, only the window title is set.
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Dropped even when it was not showing, so a dialog is never reused.
        mProgressDialog = null;
    }
}
