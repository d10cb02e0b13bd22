/*
 * Dialog fragment that shows the permission layout in a custom-styled, non-dismissable window.
 * newInstance attaches the empty bundle from genArguments. parseArguments only calls through to
 * the base class, so the dialog takes no options.
 */
package com.milavan.middleware.common.utils.permission;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.middleware.common.R;
import com.milavan.wireless.sdk.uikit.dialog.BaseDialogFragment;

public class PermissionDialog extends BaseDialogFragment{
	public static final String TAG = "PermissionDialog";
	
	private View mContentView;

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState){
		//bind view
    	android.app.Dialog dialog = new android.app.Dialog(getContext(), R.style.CustomDialog);
		mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_permssions, null);
		dialog.setContentView(mContentView);
		// ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
		// drawn behind the content.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setWindowAnimations(R.style.CustomDialogAnim);
		// Touches outside the window do not close it, so the user must act on the dialog's own
		// views.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
    }
	
    public static PermissionDialog newInstance(){
    	PermissionDialog dialog = new PermissionDialog();
    	dialog.setArguments(genArguments());
    	return dialog;
    }
    
    public static Bundle genArguments(){
        Bundle arguments = new Bundle();
        return arguments;
    }
    
	@Override
	protected void parseArguments() {
		super.parseArguments();
		
	}
	
}
