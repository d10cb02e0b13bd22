// Stand-in for AliWeex: holds the adapters the host installs (here the user-module adapter).
package com.alibaba.aliweex;

import com.alibaba.aliweex.adapter.IUserModuleAdapter;

public class AliWeex {
    private static final AliWeex INSTANCE = new AliWeex();
    private volatile IUserModuleAdapter mUserModuleAdapter;

    public static AliWeex getInstance() {
        return INSTANCE;
    }

    public IUserModuleAdapter getUserModuleAdapter() {
        return mUserModuleAdapter;
    }

    public void setUserModuleAdapter(IUserModuleAdapter adapter) {
        mUserModuleAdapter = adapter;
    }
}
