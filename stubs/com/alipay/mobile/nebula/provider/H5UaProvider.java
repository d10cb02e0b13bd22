// Stand-in for Nebula H5 container: gives the user agent of pages.
package com.alipay.mobile.nebula.provider;

public interface H5UaProvider {
    String getUa(String originalUa);
}
