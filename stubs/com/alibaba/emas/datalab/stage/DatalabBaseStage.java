// Stand-in for EMAS Datalab: data of one stage.
package com.alibaba.emas.datalab.stage;

public class DatalabBaseStage {
    public String bizId;
}
