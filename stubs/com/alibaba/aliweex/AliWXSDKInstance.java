// Stand-in for AliWeex: a Weex instance that knows the tag of the fragment hosting it.
package com.alibaba.aliweex;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;

public class AliWXSDKInstance extends WXSDKInstance {
    private String mFragmentTag;

    public AliWXSDKInstance(Context context) {
        super(context);
    }

    public String getFragmentTag() {
        return mFragmentTag;
    }

    public void setFragmentTag(String tag) {
        mFragmentTag = tag;
    }
}
