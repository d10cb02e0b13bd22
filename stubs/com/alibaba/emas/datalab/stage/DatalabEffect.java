// Stand-in for EMAS Datalab: effect stage data.
package com.alibaba.emas.datalab.stage;

public class DatalabEffect extends DatalabBaseStage {
}
