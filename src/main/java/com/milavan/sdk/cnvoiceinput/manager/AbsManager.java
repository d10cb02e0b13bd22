package com.milavan.sdk.cnvoiceinput.manager;

import android.content.Context;

import com.alibaba.idst.nls.NlsClient;
import com.alibaba.idst.nls.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.internal.protocol.NlsRequestProto;

/**
 * What the speech managers share: the context, the NLS request (app key set) and the client each
 * builds on it.
 */
abstract class AbsManager {

    static final String APP_KEY = "tts-milavan-online";

    protected Context mContext;
    protected NlsRequest mNlsRequest;
    protected NlsClient mNlsClient;

    public void init(Context context) {
        mContext = context.getApplicationContext();
        mNlsRequest = new NlsRequest(new NlsRequestProto());
        mNlsRequest.setApp_key(APP_KEY);
        NlsClient.configure(mContext);
    }
}
