// Stand-in for the workflow library: the executor that background steps run on.
package workflow;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Global {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getGlobalExecutor() {
        return EXECUTOR;
    }
}
