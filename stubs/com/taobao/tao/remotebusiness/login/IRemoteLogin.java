// Stand-in for mtopsdk remote business: the login implementation an mtop instance asks about the
// session.
package com.taobao.tao.remotebusiness.login;

public interface IRemoteLogin {
    boolean isSessionValid();
}
