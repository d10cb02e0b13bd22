// Stand-in for Alibaba HA: remote-log settings, kept for the remote log pull (none happens here).
package com.alibaba.ha.adapter.service.tlog;

public class TLogService {

    public String remoteDebugOssBucket;
    public String accsServiceId;
    public String rasPublishKey;
    public String accsTag;

    public void changeRemoteDebugOssBucket(String bucket) {
        remoteDebugOssBucket = bucket;
    }

    public void changeAccsServiceId(String serviceId) {
        accsServiceId = serviceId;
    }

    public void changeRasPublishKey(String key) {
        rasPublishKey = key;
    }

    public void changeAccsTag(String tag) {
        accsTag = tag;
    }
}
