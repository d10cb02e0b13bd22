// Stand-in for Weex SDK: image loading options handed to the image adapter.
package com.taobao.weex.common;

public class WXImageStrategy {
    public boolean isClipping;
    public boolean isSharpen;
    public String placeHolder;
}
