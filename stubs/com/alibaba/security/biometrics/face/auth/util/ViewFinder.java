// Stand-in for the face liveness SDK: typed view lookup in a layout.
package com.alibaba.security.biometrics.face.auth.util;

import android.view.View;

public class ViewFinder {

    public static <T extends View> T findView(View root, int id, Class<T> type) {
        return type.cast(root.findViewById(id));
    }
}
