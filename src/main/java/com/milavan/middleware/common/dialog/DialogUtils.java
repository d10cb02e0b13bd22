/*
 * Builds and shows simple message dialogs from one shared layout. Each method inflates the layout,
 * sets the title, message and button labels, wires the button clicks to the caller's listeners,
 * then shows the dialog and returns it. The two-button version also makes the negative button
 * visible. Neither click handler dismisses the dialog; each listener receives the Dialog and has
 * to close it itself.
 */
package com.milavan.middleware.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.middleware.common.R;

public class DialogUtils {
	
	public static Dialog showOneButtonDialog(Activity context, String title, String message, String postiveText, final DialogInterface.OnClickListener clickListener){
		// The dialog is final so the click handler below can pass this same instance to the
		// listener.
		final Dialog dialog = new Dialog(context, R.style.SimpleCustomDialog);
		
		View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_simple_message, null);
		((TextView)view.findViewById(R.id.dialog_title)).setText(title);
		((TextView)view.findViewById(R.id.dialog_message)).setText(message);
		((Button)view.findViewById(R.id.dialog_positive_button)).setText(postiveText);
		
		view.findViewById(R.id.dialog_positive_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With a null listener, the button does nothing and the dialog stays open until it
				// is cancelled some other way, such as the back key.
				if(clickListener != null){
					clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			}
		});
		
		dialog.setContentView(view);
		// The dialog is already visible when it is returned, so the caller only keeps the
		// reference in order to dismiss it later.
		dialog.show();
		return dialog;
	}
	
	public static Dialog showTwoButtonDialog(Activity context, String title, String message, String postiveText, String negativeText, final DialogInterface.OnClickListener positiveClickListener, final DialogInterface.OnClickListener negativeClickListener){
		final Dialog dialog = new Dialog(context, R.style.SimpleCustomDialog);
		
		View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_simple_message, null);
		((TextView)view.findViewById(R.id.dialog_title)).setText(title);
		((TextView)view.findViewById(R.id.dialog_message)).setText(message);
		((Button)view.findViewById(R.id.dialog_positive_button)).setText(postiveText);
		// Visibility is set explicitly, so this button shows whatever default the shared layout
		// gives it.
		Button negativeButton = ((Button)view.findViewById(R.id.dialog_negative_button));
		negativeButton.setText(negativeText);
		negativeButton.setVisibility(View.VISIBLE);
		
		view.findViewById(R.id.dialog_positive_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(positiveClickListener != null){
					// The second argument is BUTTON_POSITIVE here and BUTTON_NEGATIVE below, so
					// one listener can serve both buttons by checking it.
					positiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			}
		});
		
		view.findViewById(R.id.dialog_negative_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(negativeClickListener != null){
					negativeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			}
		});
		
		dialog.setContentView(view);
		dialog.show();
		return dialog;
	}
}
