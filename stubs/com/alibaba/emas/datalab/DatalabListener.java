// Stand-in for EMAS Datalab: receives the prediction stages of its business type.
package com.alibaba.emas.datalab;

import com.alibaba.emas.datalab.stage.DatalabBaseStage;
import com.alibaba.emas.datalab.stage.Stage;

public interface DatalabListener {
    Boolean execute(Stage stage, DatalabBaseStage datalabBaseStage);
}
