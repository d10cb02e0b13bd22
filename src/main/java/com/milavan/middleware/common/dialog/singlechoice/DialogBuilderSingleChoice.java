/*
 * Fluent builder for a list-only single-choice dialog. addItems and setSelectIndex configure one
 * DialogViewSingleChoice, which genDialogView hands to DialogBuilderBase together with the width
 * given to create.
 */
package com.milavan.middleware.common.dialog.singlechoice;

import android.content.Context;
import android.content.DialogInterface;

import com.milavan.middleware.common.dialog.base.DialogBuilderBase;
import com.milavan.middleware.common.dialog.base.DialogViewBase;

public class DialogBuilderSingleChoice extends DialogBuilderBase {

	DialogViewSingleChoice dlgView = new DialogViewSingleChoice();


	public static DialogBuilderSingleChoice create(Context ctx, int width) {
		return new DialogBuilderSingleChoice(ctx, width);
	}

	/**
	 * Private, so instances come only from create.
	 */
	private DialogBuilderSingleChoice(Context context, int width) {
		super(context, width);
	}

	@Override
	public DialogViewBase genDialogView() {
		return dlgView;
	}
	
	/**
	 * Builds items with the two-argument DialogItemViewSelectable constructor. A null array adds
	 * nothing, and the listener replaces any set earlier.
	 */
	public DialogBuilderSingleChoice addItems(final CharSequence[] items, android.content.DialogInterface.OnClickListener clickListener) {
		if (items == null)
			return this;
		for (CharSequence item : items) {
			dlgView.addItem(new DialogItemViewSelectable(this.ctx, item), clickListener);
		}

		return this;
	}

	public DialogBuilderSingleChoice setSelectIndex(int index) {
		dlgView.setIdxSelected(index);
		return this;
	}

}
