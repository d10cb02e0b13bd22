// Stand-in for Motu crash reporter: called on a crash; the returned map goes with the crash record.
package com.alibaba.motu.crashreporter;

import java.util.Map;

public interface IUTCrashCaughtListener {
    Map<String, Object> onCrashCaught(Thread thread, Throwable exception);
}
