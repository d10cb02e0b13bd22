// Stand-in for Weex SDK: a module that the instance destroys with itself.
package com.taobao.weex.common;

public interface Destroyable {
    void destroy();
}
