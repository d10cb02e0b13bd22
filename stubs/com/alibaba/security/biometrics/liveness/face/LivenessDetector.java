// Stand-in for the face liveness SDK: the detector's failure kinds.
package com.alibaba.security.biometrics.liveness.face;

public class LivenessDetector {

    public enum DetectFailedType {
        NONE(0), ACTIONBLEND(1), NOTVIDEO(2), OCCLUSION(3), TIMEOUT(4);

        private final int value;

        DetectFailedType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
