/*
 * Sends PopLayer log lines to the PopLayer debug console, but only while debugging has been
 * started from PopLayerDebugActivity; otherwise each line is dropped.
 */
package com.milavan.middleware.common.poplayer;

import com.alibaba.poplayer.norm.ILogAdapter;
import com.alibaba.poplayer.utils.ConsoleLogger;
import com.alibaba.poplayerconsole.PopLayerConsole;
import com.alibaba.poplayerconsole.PopLayerDebugActivity;

/**
 * [Android] Poplayer 日志输出适配器
 */
public class CNLogAdapter implements ILogAdapter {
    @Override
    public void Logi(String format, Object... args) {
        if (PopLayerDebugActivity.isStartDebug()) {
            // The string is formatted only when arguments are present, so a message with a literal
            // "%" and no arguments prints as it is instead of throwing.
            PopLayerConsole.print(args != null && args.length > 0 ? String.format(format, args) : format, ConsoleLogger.Level.I);
        }
    }

    @Override
    public void Loge(String errorMsg) {
        if (PopLayerDebugActivity.isStartDebug()) {
            PopLayerConsole.print(errorMsg, ConsoleLogger.Level.E);
        }
    }
}
