/*
 * Operations a registered H5 page exposes to bridge plugins: closing, right nav item and title
 * bar.
 */
package com.milavan.middleware.common.hybrid.h5;

public interface CNWebBusinessCallback {
    public void popWindow();
    public void setRightNavItem(String title, String titleColor, String icon, String iconUrl);
    public void setTitleBarVisibility(boolean isVisibale);
}
