package com.milavan.sdk.common.model.taking;

import java.util.List;

/**
 * The tasks of a new-order push.
 */
public class OrderGroup {
    public List<OrderTask> tasks;

    /** The first task, or null when there is none. */
    public OrderTask getFirstTask() {
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0);
    }

    @Override
    public String toString() {
        return "OrderGroup{tasks=" + tasks + '}';
    }
}
