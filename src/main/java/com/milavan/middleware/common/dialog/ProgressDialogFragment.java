/*
 * Shows a ProgressDialog whose message comes from the dlg_please_wait string. The dialog is built
 * in onCreateDialog, so the fragment manager rebuilds it whenever the fragment is recreated.
 */
package com.milavan.middleware.common.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.milavan.middleware.common.R;
import com.milavan.wireless.sdk.uikit.dialog.BaseDialogFragment;

public class ProgressDialogFragment extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ProgressDialog dlg = new ProgressDialog(getContext());
        dlg.setMessage(getString(R.string.dlg_please_wait));

        return dlg;
    }

}
