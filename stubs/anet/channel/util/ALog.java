// Stand-in for anet (network channel) logging: whether its log goes through TLog or android.util.Log.
package anet.channel.util;

public class ALog {

    private static volatile boolean sUseTlog = true;

    public static void setUseTlog(boolean useTlog) {
        sUseTlog = useTlog;
    }

    public static boolean isUseTlog() {
        return sUseTlog;
    }
}
