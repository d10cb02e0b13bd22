// Stand-in for AliMember (UCC) mtop login: the Taobao-site mtop instance counts as signed in while the
// AliUser session is valid.
package com.ali.user.open.mtop.rpc;

import android.app.ActivityThread;
import android.app.Application;

import com.taobao.login4android.session.SessionManager;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;

public class UccTaobaoMtopImpl implements IRemoteLogin {

    @Override
    public boolean isSessionValid() {
        Application app = ActivityThread.currentApplication();
        return app != null && SessionManager.getInstance(app).checkSessionValid();
    }
}
