/*
 * Fluent builder for a titled menu dialog. Each setter forwards to one DialogViewMenu owned by the
 * builder and returns the builder for chaining. genDialogView hands that same instance to
 * DialogBuilderBase, so title, button texts, items and the preselected index all end up on that
 * view.
 */
package com.milavan.middleware.common.dialog.menu;

import android.content.Context;
import android.content.DialogInterface;

import com.milavan.middleware.common.dialog.base.DialogBuilderBase;
import com.milavan.middleware.common.dialog.base.DialogViewBase;
import com.milavan.middleware.common.dialog.singlechoice.DialogItemViewSelectable;

public class DialogMenuBuilder extends DialogBuilderBase {

	/**
	 * Created with the builder and returned by every genDialogView call, so all setters configure
	 * this one view.
	 */
	DialogViewMenu				dialogView		= new DialogViewMenu();

	public static DialogMenuBuilder create(Context ctx)
	{
		return new DialogMenuBuilder(ctx);
	}

	public DialogMenuBuilder(Context context) {
		// Passes -1 as the width argument, where DialogBuilderSingleChoice passes a
		// caller-supplied width.
		super(context, -1);
	}

	@Override
	public DialogViewBase genDialogView() {
		return dialogView;
	}
	
	public DialogMenuBuilder setTitle(CharSequence text)
	{
		dialogView.setTitle(text);
		return this;
	}
	
	public DialogMenuBuilder setClickListener(DialogInterface.OnClickListener clickListener) {

		dialogView.setBtnClickListener(clickListener);
		return this;
	}
	
	public DialogMenuBuilder setPositiveText(CharSequence text) {
		
		dialogView.setBtnTextPositive(text);
		return this;
	}

	public DialogMenuBuilder setNegativeText(CharSequence text) {
		
		dialogView.setBtnTextNegative(text);
		return this;
	}
	
	public DialogMenuBuilder setNeturalText(CharSequence text) {
		
		dialogView.setBtnTextNetural(text);
		return this;
	}
	
	public DialogMenuBuilder setCancelable(boolean isCancelable) {
		// Forwards only when dlg is non-null; otherwise the call changes nothing.
		if (dlg != null)
			dlg.setCancelable(isCancelable);
		return this;
	}

	/**
	 * Adds one selectable item per entry, in order. showNormalbgline turns on the item's bottom
	 * line and tickphoto turns on its check icon. A null array adds nothing. The listener becomes
	 * the view's single dialog listener, so a later addItems call replaces it for earlier items
	 * too.
	 */
	public DialogMenuBuilder addItems(final CharSequence[] items,boolean tickphoto,boolean showNormalbgline,int textgravity, android.content.DialogInterface.OnClickListener clickListener)
	{
		if (items == null)
			return this;
		for (CharSequence item : items) {
			dialogView.addItem(new DialogItemViewSelectable(this.ctx, item,showNormalbgline,tickphoto,textgravity), clickListener);
		}
		
		return this;
	}
	
	public DialogMenuBuilder setSelectIndex(int index) {
		dialogView.setIdxSelected(index);
		return this;
	}
	
}
