/*
 * Dialog button callbacks; both default to no-ops, so override only what's needed.
 */
package com.jaldedor.android.lite.common.dialog;

public interface DialogListener {

    default void onCancel() { }

    default void onConfirm() { }

}
