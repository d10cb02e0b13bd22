// Stand-in for Phenix: listener of one kind of load event.
package com.taobao.phenix.intf.event;

public interface IPhenixListener<T extends PhenixEvent> {
    boolean onHappen(T event);
}
