// Stand-in for mtopsdk: keeps which mtop instance serves which account site.
package mtopsdk.mtop.intf;

import java.util.HashMap;
import java.util.Map;

public class MtopAccountSiteUtils {
    private static final Map<String, String> SITES = new HashMap<>();

    public static synchronized void bindInstanceId(String instanceId, String site) {
        SITES.put(site, instanceId);
    }
}
