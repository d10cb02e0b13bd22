// Stand-in for AliUser login SDK: callback without data.
package com.ali.user.mobile.model;

public interface CommonCallback {

    void onSuccess();

    void onFail(int errorCode, String errorInfo);
}
