/*
 * Lets the caller decide from the full user info whether name correction is allowed.
 */
package com.milavan.cnloginsdk.network.callback;

import com.milavan.cnloginsdk.network.responseData.CnFullInfo;

public interface CorrectNameCondition {

    boolean canCorrectName(CnFullInfo cnFullInfo);
}
