// Stand-in for mtopsdk: named mtop instances holding ttid and environment; requests from every
// instance go to the gateway of the local server (system property "xn.server").
package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

public class Mtop {
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765/";
    private static final String INNER = "INNER";
    private static final Map<String, Mtop> INSTANCES = new HashMap<>();

    private final String instanceId;
    private Context context;
    private String ttid;
    private EnvModeEnum envMode = EnvModeEnum.ONLINE;

    private Mtop(String instanceId) {
        this.instanceId = instanceId;
    }

    public static Mtop instance(Context context, String ttid) {
        return instance(INNER, context, ttid, 0);
    }

    public static synchronized Mtop instance(String instanceId, Context context, String ttid, int type) {
        String id = instanceId == null ? INNER : instanceId;
        Mtop mtop = INSTANCES.get(id);
        if (mtop == null) {
            mtop = new Mtop(id);
            INSTANCES.put(id, mtop);
        }
        if (context != null) {
            mtop.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
        if (ttid != null && ttid.length() > 0) {
            mtop.ttid = ttid;
        }
        return mtop;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Context getContext() {
        return context;
    }

    public String getTtid() {
        return ttid;
    }

    public Mtop registerTtid(String ttid) {
        this.ttid = ttid;
        return this;
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        if (envMode != null) {
            this.envMode = envMode;
        }
        return this;
    }

    public EnvModeEnum getEnvMode() {
        return envMode;
    }

    /** Gateway base URL, ending in "/". */
    public String getGatewayUrl() {
        // Ignores the instance and its env mode, so every instance reaches the same server, unlike
        // mtopsdk, where the env mode picks the gateway domain.
        String server = System.getProperty("xn.server", DEFAULT_SERVER);
        return (server.endsWith("/") ? server : server + "/") + "gw/";
    }
}
