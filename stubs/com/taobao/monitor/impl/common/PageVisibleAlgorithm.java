// Stand-in for Taobao APM: how page visibility is judged.
package com.taobao.monitor.impl.common;

public enum PageVisibleAlgorithm {
    DEFAULT, SHADOW
}
