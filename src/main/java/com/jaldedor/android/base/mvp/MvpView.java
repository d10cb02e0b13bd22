package com.jaldedor.android.base.mvp;

/**
 * Marker for the view side of a controller.
 */
public interface MvpView {
}
