package com.milavan.wireless.cdss;

/**
 * The channels of the data sync: the keep-alive channel that receives pushes (through its
 * receiver) and the rpc channel that pulls changes.
 */
public class DoradoBuilder {
    private static final DoradoBuilder INSTANCE = new DoradoBuilder();

    private KeepAliveChannel keepAliveChannel;
    private RpcChannel rpcAliveChannel;

    public interface KeepAliveChannel {
        void open(KeepAliveReceiver receiver);
    }

    public interface KeepAliveReceiver {
    }

    public interface RpcChannel {
        /** Pulls the changes; null when it worked, else the error. */
        String pull(java.util.Map<String, String> params);
    }

    public static DoradoBuilder getInstance() {
        return INSTANCE;
    }

    public DoradoBuilder setKeepAliveChannel(KeepAliveChannel channel) {
        keepAliveChannel = channel;
        return this;
    }

    /** Opens the keep-alive channel with the receiver that hands pushes to CDSS. */
    public DoradoBuilder setKeepAliveChannelReceiver(KeepAliveReceiver receiver) {
        if (keepAliveChannel != null) {
            keepAliveChannel.open(receiver);
        }
        return this;
    }

    public DoradoBuilder setRpcAliveChannel(RpcChannel channel) {
        rpcAliveChannel = channel;
        return this;
    }

    RpcChannel getRpcAliveChannel() {
        return rpcAliveChannel;
    }
}
