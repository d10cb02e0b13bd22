// Stand-in for mtopsdk remote business: an MtopBuilder that can also run the request on a
// background thread and report to a registered IRemoteListener (success when the ret code is
// SUCCESS, error otherwise).
package com.taobao.tao.remotebusiness;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class RemoteBusiness extends MtopBuilder {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private IRemoteListener listener;
    private boolean showLoginUI = true;
    private Object requestContext;

    private RemoteBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public static RemoteBusiness build(MtopRequest request, String ttid) {
        return new RemoteBusiness(Mtop.instance(null, ttid), request, ttid);
    }

    public RemoteBusiness showLoginUI(boolean show) {
        // The flag is stored but never read in this stub, so no login page is ever shown; in
        // mtopsdk a true value lets a request with an expired session bring up the login UI.
        this.showLoginUI = show;
        return this;
    }

    public RemoteBusiness registeListener(IRemoteListener listener) {
        this.listener = listener;
        return this;
    }

    public void startRequest() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                MtopResponse response = syncRequest();
                IRemoteListener l = listener;
                if (l == null) {
                    return;
                }
                if (response.isApiSuccess()) {
                    l.onSuccess(0, response, null, requestContext);
                } else {
                    l.onError(0, response, requestContext);
                }
            }
        });
    }
}
