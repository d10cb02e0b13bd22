/*
 * Pulls sync changes with one mtop request to the sync api, version 1.0, sending the given params
 * as its data.
 */
package com.milavan.wireless.dorado.module.channel.mtop;

import android.content.Context;

import com.milavan.bgx.mtop.CNMtopNetwork;
import com.milavan.wireless.cdss.DoradoBuilder;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The rpc channel over mtop: pulls the changes with the sync api.
 */
public class MtopChannel implements DoradoBuilder.RpcChannel {
    static final String SYNC_API = "mtop.milavan.cdss.sync";

    private final Context context;

    public MtopChannel(Context context) {
        this.context = context;
    }

    @Override
    public String pull(Map<String, String> params) {
        MtopRequest request = new MtopRequest();
        request.setApiName(SYNC_API);
        request.setVersion("1.0");
        request.dataParams = params;
        MtopResponse response = CNMtopNetwork.syncRequest(request, null);
        // Null means success. Otherwise the error text is "no response" when the call returned
        // nothing, or else the response's ret code.
        return response != null && response.isApiSuccess() ? null : (response == null ? "no response" : response.getRetCode());
    }
}
