// Stand-in for EMAS Datalab: download stage data, the resources to fetch.
package com.alibaba.emas.datalab.stage;

import java.util.Set;

public class DatalabDownload extends DatalabBaseStage {
    public Set<String> downloadList;
}
