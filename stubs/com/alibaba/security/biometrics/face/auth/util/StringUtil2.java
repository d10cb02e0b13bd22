// Stand-in for the face liveness SDK: string checks.
package com.alibaba.security.biometrics.face.auth.util;

public class StringUtil2 {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
