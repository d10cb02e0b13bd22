// Stand-in for the anet network SDK: its transport switches (SSL, SPDY, HTTPS validation), kept in
// memory.
package anetwork.channel.config;

public class NetworkConfigCenter {
    private static volatile boolean sslEnabled = true;
    private static volatile boolean spdyEnabled = true;
    private static volatile boolean httpsValidationEnabled = true;

    public static void setSSLEnabled(boolean enabled) {
        sslEnabled = enabled;
    }

    public static void setSpdyEnabled(boolean enabled) {
        spdyEnabled = enabled;
    }

    public static void setHttpsValidationEnabled(boolean enabled) {
        httpsValidationEnabled = enabled;
    }
}
