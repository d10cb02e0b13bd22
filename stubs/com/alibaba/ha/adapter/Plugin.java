// Stand-in for Alibaba HA: the plugins AliHaAdapter can run.
package com.alibaba.ha.adapter;

public enum Plugin {
    crashreporter, ut, telescope, onlineMonitor, tlog
}
