/*
 * Single-choice list dialog whose title and button areas are hidden, so only the item list shows.
 * addItem numbers items in order and connects them to one shared listener. A tap selects that item
 * and deselects the rest. Then, 300 ms later, the dialog and the index are passed to the caller's
 * listener, posted on mRootView. An index set with setIdxSelected is applied when initContentPart
 * builds the list.
 */
package com.milavan.middleware.common.dialog.singlechoice;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.milavan.middleware.common.dialog.base.DialogItemViewBase;
import com.milavan.middleware.common.dialog.base.DialogViewBase;

import java.util.ArrayList;

public class DialogViewSingleChoice extends DialogViewBase {

	/**
	 * An item's position in this list equals its menu index.
	 */
	protected ArrayList<DialogItemViewBase> mDialogItemViewBases = new ArrayList<DialogItemViewBase>();
	/**
	 * -1 means no selection.
	 */
	private int mIdxSelected = -1;
	private DialogItemViewBase.ItemViewListener mItemViewClickListener;
	private DialogInterface.OnClickListener mDialogOnClickListener;

	@Override
	protected void initTitlePart(RelativeLayout parentView) {
		parentView.setVisibility(View.GONE);
	}

	@Override
	protected void initContentPart(RelativeLayout parentView) {
		Context ctx = parentView.getContext();

		LinearLayout root = new LinearLayout(ctx);
		root.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;

		for (DialogItemViewBase item : mDialogItemViewBases) {
			root.addView(item.getRootView(), layoutParams);
		}
		parentView.addView(root);

		// Applied only when 0 <= index < size; for example, index 2 with 2 items is ignored.
		if (mIdxSelected > -1 && mIdxSelected < mDialogItemViewBases.size())
			mDialogItemViewBases.get(mIdxSelected).setSelected(true);
	}

	@Override
	protected void initButtonPart(RelativeLayout parentView) {
		parentView.setVisibility(View.GONE);
	}

	public void addItem(final DialogItemViewBase item, final DialogInterface.OnClickListener clickListener) {
		// Overwritten by each call, so the last listener passed serves every item.
		mDialogOnClickListener = clickListener;
		if (mItemViewClickListener == null) {
			mItemViewClickListener = new DialogItemViewBase.ItemViewListener() {

				@Override
				public void onClick(final int index) {
					onItemClick(index);
					// Skipped when no listener was given or mDialog is null at tap time; the
					// listener field is read when the delayed task runs.
					if (mDialogOnClickListener != null && DialogViewSingleChoice.this.mDialog != null) {
						mRootView.postDelayed(new Runnable() {

							@Override
							public void run() {
								mDialogOnClickListener.onClick(mDialog, index);
							}
						}, 300l);
					}
				}
			};
		}
		// Assigned before adding, so indices run 0, 1, 2 in adding order.
		item.setMenuIndex(mDialogItemViewBases.size());
		item.setListener(mItemViewClickListener);
		mDialogItemViewBases.add(item);
	}

	/**
	 * An out-of-range index deselects every item and keeps the previous mIdxSelected.
	 */
	protected void onItemClick(int index) {
		int count = mDialogItemViewBases.size();
		for (int i = 0; i < count; i++) {
			DialogItemViewBase item = mDialogItemViewBases.get(i);
			if (i == index) {
				item.setSelected(true);
				mIdxSelected = index;
			} else
				item.setSelected(false);
		}
	}

	public int getIdxSelected() {
		return mIdxSelected;
	}

	/**
	 * Does not touch item views; it only affects the next initContentPart.
	 */
	public void setIdxSelected(int idxSelected) {
		mIdxSelected = idxSelected;
	}

	@Override
	protected Drawable getBackgroundDrawable(Context ctx) {
		return null;
	}

}
