// Stand-in for Nebula H5 container: the provider type under which the app's page views are set.
package com.alipay.mobile.nebula.provider;

public interface H5ViewProvider {
}
