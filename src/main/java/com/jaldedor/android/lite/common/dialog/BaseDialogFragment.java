/*
 * Dialog base whose show logs any Throwable instead of throwing, and whose dismiss always uses
 * dismissAllowingStateLoss, so closing still works after the host's state is saved.
 */
package com.jaldedor.android.lite.common.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

public class BaseDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Throwable throwable) {
            Log.e("BaseDialogFragment", "show", throwable);
        }
    }

    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }
}
