/*
 * Hosts a single fragment from the subclass's makeFragment() inside a full-screen
 * ShortcutFrameLayout built in code with the fixed id ID_CONTENT.
 */
package com.milavan.middleware.common.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.milavan.middleware.common.R;
import com.milavan.wireless.sdk.uikit.shortcut.ShortcutFrameLayout;

public abstract class XSimpleActivity extends BaseActivity {

    /**
     * Fixed id for the container built in code, so the fragment manager can find it again after
     * the activity is recreated.
     */
    @IdRes
    protected static final int ID_CONTENT = 0x1001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShortcutFrameLayout layout = new ShortcutFrameLayout(this);
        layout.setId(ID_CONTENT);
        layout.setBackgroundResource(R.color.app_background);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        // Adds a fragment only when none is in the container, so a fragment restored after
        // recreation is not added a second time.
        if (this.getSupportFragmentManager().findFragmentById(ID_CONTENT) == null) {
            showFragment(makeFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // A null fragment leaves the container empty. commitAllowingStateLoss keeps the commit
        // from throwing if state has already been saved.
        if (fragment == null) {
            return;
        }
        this.closeSoftInput();
        FragmentTransaction transaction = this.getSupportFragmentManager()
                .beginTransaction();
        transaction.add(ID_CONTENT, fragment);
        transaction.commitAllowingStateLoss();
    }

    protected abstract Fragment makeFragment();

    @Override
    protected void findView() {

    }

    @Override
    protected void initView() {

    }
}
