// Stand-in for the anet network SDK: its global switches, kept in memory.
package anet.channel;

public class AwcnConfig {
    private static volatile boolean accsSessionCreateForbiddenInBg = true;

    public static void setAccsSessionCreateForbiddenInBg(boolean forbidden) {
        accsSessionCreateForbiddenInBg = forbidden;
    }
}
