// Stand-in for Nebula H5 container: the views of one page (its nav bar).
package com.alipay.mobile.nebulacore.ui;

public class H5ViewHolder {
    private Object h5NavBar;

    public Object getH5NavBar() {
        return h5NavBar;
    }

    public void setH5NavBar(Object navBar) {
        h5NavBar = navBar;
    }
}
