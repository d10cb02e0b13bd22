// Stand-in for PopLayer: the host's log output.
package com.alibaba.poplayer.norm;

public interface ILogAdapter {
    void Logi(String format, Object... args);

    void Loge(String errorMsg);
}
