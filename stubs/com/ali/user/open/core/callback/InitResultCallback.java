// Stand-in for AliMember (UCC) SDK: result of the member SDK start.
package com.ali.user.open.core.callback;

public interface InitResultCallback {

    void onSuccess();

    void onFailure(int code, String message);
}
