/*
 * One row of a dialog list, made of an inflated layout with text, a check icon and an optional
 * bottom line. The owning view assigns the row's menu index and listener. A tap on the row reports
 * that index to the listener, and setSelected shows or hides the check icon when the check effect
 * is on.
 */
package com.milavan.middleware.common.dialog.singlechoice;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.dialog.base.DialogItemViewBase;

public class DialogItemViewSelectable implements DialogItemViewBase {

	private TextView				tv;
	private ImageView				iv_check;
	private View					mRootView;
	private boolean					selected;
	private int						mIndex;
	private ItemViewListener		mListener;
	private View					line;
	private boolean	checkableEffect = true;
	private boolean	haveBottomLine = false;
	
	/**
	 * The check icon and bottom line start hidden. The click handler reads the index and listener
	 * at tap time, so both can be set after construction.
	 */
	public DialogItemViewSelectable(Context ctx) {
		mRootView = View.inflate(ctx, R.layout.selectable_text_itemview, null);
		tv = (TextView) mRootView.findViewById(R.id.tv);
		iv_check = (ImageView) mRootView.findViewById(R.id.iv_check);
		iv_check.setVisibility(View.GONE);
		mRootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClick(getMenuIndex());
				}
			}
		});
		line = mRootView.findViewById(R.id.iv_line);
		line.setVisibility(View.GONE);
	}

	public DialogItemViewSelectable(Context ctx, CharSequence text) {
		// Defaults to no bottom line, the check effect on and left-aligned text.
		this(ctx, text, false, true, Gravity.LEFT);
	}

	public DialogItemViewSelectable(Context ctx, CharSequence text, boolean haveBottomLine, boolean checkableEffect,int textgravity) {
		this(ctx);
		setText(text);
		this.haveBottomLine = haveBottomLine;
		line.setVisibility(this.haveBottomLine?View.VISIBLE:View.GONE);
		this.checkableEffect = checkableEffect;
		tv.setGravity(textgravity);		
	}

	public int getMenuIndex() {
		return mIndex;
	}

	public void setMenuIndex(int index) {
		this.mIndex = index;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * The state is always recorded, but with checkableEffect off the icon stays hidden.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		if (this.checkableEffect) {
			iv_check.setVisibility(this.selected ? View.VISIBLE : View.GONE);
		}
	}

	public void setListener(ItemViewListener listener) {
		mListener = listener;
	}

	public View getRootView() {
		return mRootView;
	}

	public void setText(CharSequence text) {
		this.tv.setText(text);
	}
}
