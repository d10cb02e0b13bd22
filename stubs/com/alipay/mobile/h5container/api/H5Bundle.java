// Stand-in for Nebula H5 container: the parameters a page is started with.
package com.alipay.mobile.h5container.api;

import android.os.Bundle;

public class H5Bundle {
    private Bundle params = new Bundle();

    public void setParams(Bundle params) {
        this.params = params == null ? new Bundle() : params;
    }

    public Bundle getParams() {
        return params;
    }
}
