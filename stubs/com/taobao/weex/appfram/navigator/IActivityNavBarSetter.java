// Stand-in for Weex SDK: the host's handler for page push/pop; true means it handled the request.
package com.taobao.weex.appfram.navigator;

public interface IActivityNavBarSetter {
    boolean push(String param);

    boolean pop(String param);
}
