package com.milavan.wireless.dorado.module.channel.accs;

import com.milavan.wireless.cdss.DoradoBuilder;
import com.taobao.accs.ACCSClient;

/**
 * The keep-alive channel over ACCS: the receiver gets the messages of the DoradoAccsService
 * service on the default ACCS client.
 */
public class AccsChannel implements DoradoBuilder.KeepAliveChannel {
    private final String accsKey;

    public AccsChannel(String accsKey) {
        this.accsKey = accsKey;
    }

    @Override
    public void open(DoradoBuilder.KeepAliveReceiver receiver) {
        if (receiver instanceof DoradoAccsService) {
            ACCSClient.getAccsClient("default").registerDataListener(DoradoAccsService.class.getName(), (DoradoAccsService) receiver);
        }
    }
}
