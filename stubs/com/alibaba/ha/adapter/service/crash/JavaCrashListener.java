// Stand-in for Alibaba HA: called on a Java crash; the returned map goes with the crash record.
package com.alibaba.ha.adapter.service.crash;

import java.util.Map;

public interface JavaCrashListener {
    Map<String, Object> onCrashCaught(Thread thread, Throwable throwable);
}
