package com.jaldedor.android.base.observer;

/**
 * Marker for objects that listen to an app-side observable (printer, bluetooth).
 */
public interface XObserver {
}
