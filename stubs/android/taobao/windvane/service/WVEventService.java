// Stand-in for WindVane SDK: hands web view events to the listeners added for their group.
package android.taobao.windvane.service;

import java.util.ArrayList;
import java.util.List;

public class WVEventService {
    public static final int WV_NORMAL_EVENT = 0;
    public static final int WV_FORWARD_EVENT = 1;
    public static final int WV_BACKWARD_EVENT = 2;
    private static final WVEventService INSTANCE = new WVEventService();
    private final List<WVEventListener> listeners = new ArrayList<>();

    public static WVEventService getInstance() {
        return INSTANCE;
    }

    public synchronized void addEventListener(WVEventListener listener, int group) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** True when a listener took the event. */
    public synchronized boolean onEvent(int id, Object... args) {
        for (WVEventListener listener : listeners) {
            if (listener.onEvent(id, args)) {
                return true;
            }
        }
        return false;
    }
}
