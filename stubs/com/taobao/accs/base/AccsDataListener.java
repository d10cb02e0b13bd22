// Stand-in for ACCS push: receives the messages of one service id.
package com.taobao.accs.base;

public interface AccsDataListener {
    void onData(String serviceId, String userId, String dataId, byte[] data);
}
