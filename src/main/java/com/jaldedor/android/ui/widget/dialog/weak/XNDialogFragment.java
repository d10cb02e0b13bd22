package com.jaldedor.android.ui.widget.dialog.weak;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialog fragments.
 */
public class XNDialogFragment extends DialogFragment {
}
