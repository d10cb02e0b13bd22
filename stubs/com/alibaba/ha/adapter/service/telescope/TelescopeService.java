// Stand-in for Alibaba HA: boot path of the start-up measurement, kept in memory.
package com.alibaba.ha.adapter.service.telescope;

public class TelescopeService {

    public String[] bootPath;
    public long bootStartTime;

    public void setBootPath(String[] path, long startTime) {
        bootPath = path;
        bootStartTime = startTime;
    }
}
