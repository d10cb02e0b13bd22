// Stand-in for AliUser login SDK: answer of the sign-in service.
package com.ali.user.mobile.rpc;

public class RpcResponse<T> {

    public String actionType;
    public int code;
    public String message;
    public T returnValue;
}
