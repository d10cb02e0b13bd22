// Stand-in for the ARUP uploader: what the uploader depends on (context and environment).
package com.uploader.portal;

import android.content.Context;

public class UploaderDependencyImpl {

    private final Context mContext;
    private final UploaderEnvironmentImpl2 mEnvironment;

    public UploaderDependencyImpl(Context context, UploaderEnvironmentImpl2 environment) {
        mContext = context;
        mEnvironment = environment;
    }

    public UploaderEnvironmentImpl2 getEnvironment() {
        return mEnvironment;
    }
}
