/*
 * Debug service contract taking the top activity and forwarded permission-request results.
 */
package com.jaldedor.android.lite.common.service;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface IDebugService extends IXNService {
    boolean checkSystemAlertPermission(Activity topActivity);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult);
}
