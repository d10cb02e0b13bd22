// Stand-in for the init scheduler: a start-up job run with the current process name.
package com.alibaba.android.initscheduler;

public interface IInitJob {
    void execute(String process);
}
