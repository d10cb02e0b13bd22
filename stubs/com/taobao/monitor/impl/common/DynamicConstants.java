// Stand-in for Taobao APM: which page kinds are measured.
package com.taobao.monitor.impl.common;

public class DynamicConstants {
    public static boolean needWeex = true;
    public static boolean needFragment = true;
    public static boolean needFragmentPop = true;
}
