/*
 * A FrameLayout subclass that adds nothing but the two standard constructors, so it can be built
 * in code or inflated from XML.
 */
package com.milavan.wireless.sdk.uikit.shortcut;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame a page's content goes in.
 */
public class FragmentRootLayout extends FrameLayout {

    public FragmentRootLayout(Context context) {
        super(context);
    }

    public FragmentRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
