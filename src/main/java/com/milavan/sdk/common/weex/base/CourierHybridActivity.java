/*
 * Abstract base for hybrid activities that adds a loading dialog, page naming and an SPM value on
 * top of the hybrid base activity. showLoadingProgress creates the dialog on first use, and
 * dismissLoadingProgress hides it and drops the reference, so the next show builds a fresh one.
 * getPageName derives a name from the routing origin key without its query, and getSpmC reports
 * "0" until a non-empty value is set.
 */
package com.milavan.sdk.common.weex.base;

import android.text.TextUtils;

import com.milavan.bgx.spm.ISpm;
import com.milavan.one.hybrid.base.CNBaseHybridActivity;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.common.widget.LoadingProgressDialog;

public abstract class CourierHybridActivity extends CNBaseHybridActivity implements ISpm {
    LoadingProgressDialog loadingDialog;

    public void showLoadingProgress() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingProgressDialog(this);
            // The dialog can be cancelled by the user only when isDebug() returns true.
            loadingDialog.setCancelable(isDebug());
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    public boolean isLoadingProgressShow() {
        return !isFinishing() && (loadingDialog != null && loadingDialog.isShowing());
    }

    public void dismissLoadingProgress() {
        // Returns early only when the activity is finishing and no dialog exists; every other case
        // falls through to the null-safe dismiss below.
        if (isFinishing() && loadingDialog == null) {
            return;
        }
        // hide the loading dialog if needed
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Dropping the reference makes the next showLoadingProgress create a new dialog.
            loadingDialog = null;
        }
    }

    public String getPageName() {
        String originKey = Phoenix.getOriginKey(this);
        if (TextUtils.isEmpty(originKey)) {
            // A null or empty origin key yields the fixed name "UNKNOW".
            return "UNKNOW";
        } else {
            //delete param, base origin url
            if (originKey.contains("?")) {
                // Everything from the first '?' is cut, so "a/b?x=1&y=2" becomes "a/b".
                return originKey.substring(0, originKey.indexOf('?'));
            } else {
                return originKey;
            }
        }
    }

    protected String getPagePreName() {
        // isDebug() decides the prefix: "bgx_" in debug, "cnbgx_" otherwise.
        return isDebug() ? "bgx_" : "cnbgx_";
    }

    private String spmc = null;

    public String getSpmC() {
        // Both null and "" fall back to "0".
        return TextUtils.isEmpty(spmc) ? "0" : spmc;
    }

    public void setSpmc(String spmc) {
        this.spmc = spmc;
    }
}
