// Stand-in for Nebula H5 container: one open page.
package com.alipay.mobile.h5container.api;

public interface H5Page {
    String getUrl();

    H5Bridge getBridge();
}
