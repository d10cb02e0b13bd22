// Stand-in for ZCache: holds the installed prefetch predictor.
package com.taobao.zcache.intelligent;

public class ZIntelligentManger {

    private static final ZIntelligentManger sInstance = new ZIntelligentManger();
    private IIntelligent mImpl;

    public static ZIntelligentManger getInstance() {
        return sInstance;
    }

    public void setIntelligentImpl(IIntelligent impl) {
        mImpl = impl;
    }

    public IIntelligent getIntelligentImpl() {
        return mImpl;
    }
}
