package com.milavan.wireless.dorado.module.channel.accs;

import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.DoradoBuilder;
import com.taobao.accs.base.AccsDataListener;

import java.nio.charset.StandardCharsets;

/**
 * Receives the data sync pushes of ACCS (its class name is the ACCS service id) and hands them to
 * CDSS.
 */
public class DoradoAccsService implements AccsDataListener, DoradoBuilder.KeepAliveReceiver {

    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] data) {
        CDSS.onPush(dataId, data == null ? null : new String(data, StandardCharsets.UTF_8));
    }
}
