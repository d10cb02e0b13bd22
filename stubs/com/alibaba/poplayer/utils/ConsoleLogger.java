// Stand-in for PopLayer: log levels of the debug console.
package com.alibaba.poplayer.utils;

public class ConsoleLogger {
    public enum Level { V, D, I, W, E }
}
