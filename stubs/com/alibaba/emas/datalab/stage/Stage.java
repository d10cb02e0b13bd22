// Stand-in for EMAS Datalab: prediction stages.
package com.alibaba.emas.datalab.stage;

public enum Stage {
    NOTIFY, DOWNLOAD, EFFECT
}
