// Stand-in for InstantPatcher: looks for a patch in files/instant_patch and logs it; no code is swapped.
package com.android.alibaba.ip.server;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class InstantPatcher {

    private final Context mContext;

    private InstantPatcher(Context context) {
        mContext = context;
    }

    public static InstantPatcher create(Context context) {
        return new InstantPatcher(context);
    }

    public boolean applyPatch() {
        File dir = mContext == null ? null : new File(mContext.getFilesDir(), "instant_patch");
        File[] patches = dir == null ? null : dir.listFiles();
        boolean found = patches != null && patches.length > 0;
        Log.i("InstantPatcher", found ? "patch found: " + patches[0].getName() : "no patch");
        return found;
    }
}
