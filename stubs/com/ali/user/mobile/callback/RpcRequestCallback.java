// Stand-in for AliUser login SDK: callback of a login request.
package com.ali.user.mobile.callback;

import com.ali.user.mobile.rpc.RpcResponse;

public interface RpcRequestCallback {

    void onSuccess(RpcResponse response);

    void onSystemError(RpcResponse response);

    void onError(RpcResponse response);
}
