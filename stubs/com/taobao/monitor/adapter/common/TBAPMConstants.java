// Stand-in for Taobao APM: global switches.
package com.taobao.monitor.adapter.common;

import com.taobao.monitor.impl.common.PageVisibleAlgorithm;

public class TBAPMConstants {
    public static boolean needShadowAlgorithm = false;
    public static PageVisibleAlgorithm defaultPageVisibleAlgorithm = PageVisibleAlgorithm.DEFAULT;
    public static boolean needSpecificViewAreaAlgorithm = false;
}
