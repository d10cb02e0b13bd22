/*
 * Lets a FrameAdapter subclass use several row layouts by turning each layout resource into a view
 * type, so a recycled view is only offered to rows with the same layout.
 */
package com.milavan.middleware.common.frame;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class FrameCompositeAdapter extends FrameAdapter {

	public FrameCompositeAdapter(Context context) {
		super(context);
	}
	
	
	@Override
	public int getViewTypeCount() {
		return mDefaultTypeCount;
	}
	
	/**
	 * Types are handed out in first-seen order: the first layout met gets 0 and the next gets 1.
	 * More than 20 distinct layouts would exceed getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		int resId = getResId(position, getItem(position));
		// each distinct layout resource gets the next free view type
		if (!mTypeMap.containsKey(resId)) {
			int index = mTypeMap.size();
			mTypeMap.put(resId, index);
		}
		return mTypeMap.get(resId);
	}
	
	protected int mDefaultTypeCount = 20;
	protected Map<Integer, Integer> mTypeMap = new HashMap<Integer, Integer>();
	protected static final String mDefaultTypeName = "__default_type_name";

};
