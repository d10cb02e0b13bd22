// Stand-in for EMAS Datalab: business types a listener registers for.
package com.alibaba.emas.datalab;

public enum DatalabBizType {
    zcache
}
