// Stand-in for PopLayer debug console: keeps the lines printed to it.
package com.alibaba.poplayerconsole;

import com.alibaba.poplayer.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.List;

public class PopLayerConsole {
    private static final List<String> LINES = new ArrayList<>();

    public static void print(String msg, ConsoleLogger.Level level) {
        LINES.add(level + "/" + msg);
    }

    public static List<String> getLines() {
        return LINES;
    }
}
