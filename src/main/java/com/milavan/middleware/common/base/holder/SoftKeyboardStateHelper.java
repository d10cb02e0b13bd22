/*
 * Detects the soft keyboard from layout passes of one root view. Each pass compares the window's
 * visible frame with the full root height. A flag remembers the last state, so listeners hear once
 * per change and not on every layout.
 */
package com.milavan.middleware.common.base.holder;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Watches a root view's visible height and tells listeners when the soft keyboard opens (the
 * visible part shrinks by more than a quarter of the view) or closes.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> mListeners = new LinkedList<>();
    private final View mRootView;
    private boolean mOpened;

    public SoftKeyboardStateHelper(View rootView) {
        mRootView = rootView;
        // Registration happens in the constructor, so layout passes are watched from creation on.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mRootView.getWindowVisibleDisplayFrame(visible);
        int full = mRootView.getRootView().getHeight();
        // Example: full 2000 and visible height 1200 give hidden 800.
        int hidden = full - visible.height();
        // Continuing that example, 800 > 2000/4 = 500 means open, and listeners get 800. Full > 0
        // skips passes made before the view has a height.
        if (!mOpened && full > 0 && hidden > full / 4) {
            mOpened = true;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardOpened(hidden);
            }
        } else if (mOpened && hidden <= full / 4) {
            mOpened = false;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.remove(listener);
    }
}
