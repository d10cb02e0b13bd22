// Stand-in for Taobao APM: pages left out of (black) or always counted in (white) launch measurement.
package com.taobao.monitor.impl.processor.launcher;

import java.util.HashSet;
import java.util.Set;

public class PageList {

    private static final Set<String> sBlack = new HashSet<>();
    private static final Set<String> sWhite = new HashSet<>();

    public static synchronized void addBlackPage(String page) {
        sBlack.add(page);
    }

    public static synchronized void addWhitePage(String page) {
        sWhite.add(page);
    }

    public static synchronized boolean isBlackPage(String page) {
        return sBlack.contains(page);
    }

    public static synchronized boolean isWhitePage(String page) {
        return sWhite.contains(page);
    }
}
