// Stand-in for Agoo push: the result of an alias call.
package com.taobao.agoo;

public abstract class ICallback {
    public abstract void onSuccess();

    public abstract void onFailure(String errorCode, String errorDesc);
}
