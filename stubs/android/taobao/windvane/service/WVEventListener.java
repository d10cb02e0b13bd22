// Stand-in for WindVane SDK: a listener of web view events.
package android.taobao.windvane.service;

public interface WVEventListener {
    boolean onEvent(int id, Object... args);
}
