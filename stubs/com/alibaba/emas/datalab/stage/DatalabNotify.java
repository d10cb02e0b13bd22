// Stand-in for EMAS Datalab: notify stage data.
package com.alibaba.emas.datalab.stage;

public class DatalabNotify extends DatalabBaseStage {
}
