// Stand-in for mtopsdk remote business: keeps the login implementation of each mtop instance.
package com.taobao.tao.remotebusiness.login;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.intf.Mtop;

public class RemoteLogin {
    private static final Map<String, IRemoteLogin> LOGIN_IMPLS = new HashMap<>();

    public static synchronized void setLoginImpl(Mtop mtop, IRemoteLogin loginImpl) {
        LOGIN_IMPLS.put(mtop.getInstanceId(), loginImpl);
    }
}
