// Stand-in for ACCS push: its log switch (whether it writes through TLog).
package com.taobao.accs.utl;

public class ALog {
    private static volatile boolean useTlog = true;

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }
}
