/*
 * Login page look options; the setter returns this so calls chain, and the back button is shown by
 * default.
 */
package com.milavan.cnloginsdk.config;

/**
 * Look of the login pages.
 */
public class CNLoginSytle {

    private boolean hasLoginBackBtn = true;

    public boolean isHasLoginBackBtn() {
        return hasLoginBackBtn;
    }

    public CNLoginSytle setHasLoginBackBtn(boolean hasLoginBackBtn) {
        this.hasLoginBackBtn = hasLoginBackBtn;
        return this;
    }
}
