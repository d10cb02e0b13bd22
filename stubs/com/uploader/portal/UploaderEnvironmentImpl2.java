// Stand-in for the ARUP uploader: which environment (0 online, 1 prepare, 2 daily) uploads use.
package com.uploader.portal;

import android.content.Context;

public class UploaderEnvironmentImpl2 {

    private final Context mContext;
    private int mEnvironment;

    public UploaderEnvironmentImpl2(Context context) {
        mContext = context;
    }

    public void setEnvironment(int environment) {
        mEnvironment = environment;
    }

    public int getEnvironment() {
        return mEnvironment;
    }
}
