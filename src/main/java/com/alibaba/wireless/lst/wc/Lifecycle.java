package com.alibaba.wireless.lst.wc;

/**
 * Page lifecycle calls that the container hands on to its parts.
 */
public interface Lifecycle {
    void onResume();

    void onPause();

    void onDestroy();
}
