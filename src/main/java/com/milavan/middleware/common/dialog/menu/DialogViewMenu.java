/*
 * Vertical list of selectable items placed in the content area of a dialog that also has a title
 * and buttons. addItem numbers each item by its position and wires it to one shared listener. A
 * click marks that item selected and, 300 ms later, reports its index to the dialog listener.
 * initContentPart lays the items out and applies any index given to setIdxSelected.
 */
package com.milavan.middleware.common.dialog.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.milavan.middleware.common.dialog.base.DialogItemViewBase;
import com.milavan.middleware.common.dialog.base.DialogViewBaseWithTitleAndButton;

import java.util.ArrayList;

public class DialogViewMenu extends DialogViewBaseWithTitleAndButton {

	/**
	 * Kept in adding order; an item's position here equals its menu index.
	 */
	protected ArrayList<DialogItemViewBase> mDialogItemViewBases = new ArrayList<DialogItemViewBase>();
	/**
	 * -1 means no item is selected.
	 */
	private int mIdxSelected = -1;
	private DialogItemViewBase.ItemViewListener mItemViewClickListener;
	private DialogInterface.OnClickListener mDialogOnClickListener;
	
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
			root.addView(item.getRootView(),layoutParams);
		}
		
		parentView.addView(root);
		
		// Preselection applies only to an index from 0 to size-1; with 3 items, an index of 3 or
		// -1 leaves every item unselected.
		if (mIdxSelected > -1 && mIdxSelected < mDialogItemViewBases.size())
			mDialogItemViewBases.get(mIdxSelected).setSelected(true);
	}

	public void addItem(final DialogItemViewBase item,final DialogInterface.OnClickListener clickListener)
	{
		// Each call overwrites this, so the listener passed last serves every item.
		mDialogOnClickListener = clickListener;
		if (mItemViewClickListener == null) {
			// Created once and shared by all items, each of which passes its own menu index.
			mItemViewClickListener = new DialogItemViewBase.ItemViewListener() {

				@Override
				public void onClick(final int index) {
					onItemClick(index);
					// Runs only if mDialog is set at click time; the call is posted on mRootView
					// 300 ms after the selection change.
					if (mDialogOnClickListener != null && DialogViewMenu.this.mDialog != null) {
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
		// The index is the count before adding, so the first item gets 0 and the third gets 2.
		item.setMenuIndex(mDialogItemViewBases.size());
		item.setListener(mItemViewClickListener);
		mDialogItemViewBases.add(item);
	}

	/**
	 * Selects the item at index and deselects all others; an index outside the list deselects
	 * everything and leaves mIdxSelected unchanged.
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
	 * Only stores the value; item views are not updated until initContentPart runs.
	 */
	public void setIdxSelected(int idxSelected) {
		mIdxSelected = idxSelected;
	}

	@Override
	protected Drawable getBackgroundDrawable(Context ctx) {
		return null;
	}
	
}
