// Stand-in for AliUser login SDK: login SDK settings given by the host (page classes).
package com.ali.user.mobile.common.api;

public class AliUserLogin {

    public static LoginApprearanceExtensions mAppreanceExtentions;

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        mAppreanceExtentions = extensions;
    }
}
