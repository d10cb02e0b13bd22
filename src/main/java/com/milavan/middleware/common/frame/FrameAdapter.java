/*
 * Backs an Android list-style view with an in-memory list of arbitrary objects, and leaves layout
 * choice, holder creation and binding to subclasses through getResId, createHolder and bindView.
 * getView inflates a row only when no recycled view is offered. It then records the view and its
 * holder in a map and stamps the holder with the row's current position, so positions can later be
 * mapped back to views and holders. Click listeners registered per view id are attached at
 * inflation and looked up again on each click, which passes the holder's position to the caller.
 * Mutators are synchronized on the adapter but do not notify observers, so callers call
 * notifyDataSetChanged themselves.
 */
package com.milavan.middleware.common.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public abstract class FrameAdapter extends BaseAdapter {

	public FrameAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(getContext());
	}
	
	protected LayoutInflater getInflater() {
		return mInflater;
	}

	/**
	 * Returns the adapter's live backing list, not a copy, so edits made through it bypass the
	 * synchronized mutators below.
	 */
	public List<Object> getList() {
		if (mList == null) {
			mList = new LinkedList<Object>();
		}
		return mList;
	}

	public void setAdapterView(AdapterView<?> parent) {
		mParent = parent;
	}

	public AdapterView<?> getAdapterView() {
		return mParent;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Ids are just positions, so an item's id changes when earlier items are removed, and
	 * getItemId(-1) yields -1.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	public boolean isContains(Object o) {
		return mList.contains(o);
	}

	/**
	 * Starts at -1; within this class only the getter reads it back.
	 */
	public void setCurrentItemIndex(int index) {
		mCurrentItemIndex = index;
	}

	public int getCurrentItemIndex() {
		return mCurrentItemIndex;
	}

	/**
	 * Replaces the whole contents. A null list, or one whose elements equal the current ones in
	 * order, leaves things as they are. Otherwise nulls are first stripped from the caller's own
	 * list, then its elements are copied in. Always returns true.
	 */
	public synchronized boolean updateItems(List<?> list) {
		if (list == null || mList.equals(list)) {
			return true;
		}
		removeInvalidItems(list);

		mList.clear();
		mList.addAll(list);
		return true;
	}

	/**
	 * Appends after stripping nulls from the caller's list, and returns true even for null input.
	 */
	public synchronized boolean addItems(List<?> list) {
		if (list == null) {
			return true;
		}
		removeInvalidItems(list);

		mList.addAll(list);
		return true;
	}

	/**
	 * Unlike the list variants, a null item is rejected with false instead of being skipped.
	 */
	public synchronized boolean addItem(Object item) {
		if (item == null) {
			return false;
		}
		mList.add(item);
		return true;
	}

	/**
	 * Removes each listed element once, walking the argument from its end. Returns false only for
	 * a null or empty argument or an empty adapter, and true otherwise even if nothing matched. A
	 * value listed twice removes two equal entries if both are present.
	 */
	public synchronized boolean delItems(List<?> list) {
		if (list == null || list.size() == 0) {
			return false;
		}
		if (getCount() == 0) {
			return false;
		}
		int total = list.size();
		for (int i = total - 1; i > -1; i--) {
			this.delItem(list.get(i));
		}
		return true;
	}

	/**
	 * Removes only the first element equal to item by equals, and returns whether one was found.
	 */
	public synchronized boolean delItem(Object item) {
		if (item == null) {
			return false;
		}
		if (mList.contains(item)) {
			mList.remove(item);
			return true;
		}
		return false;
	}

	// removes null entries from the given list in place
	protected boolean removeInvalidItems(List<?> list) {
		if (list == null || list.size() == 0) {
			return true;
		}

		for (int i = list.size() - 1; i > -1; i--) {
			if (list.get(i) == null) {
				list.remove(i);
			}
		}
		return true;
	}

	public synchronized void clear() {
		mList.clear();
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * A fresh view goes through inflate, createHolder, listener wiring and map registration. A
	 * recycled view must already be in the map, since its holder is fetched from there. Either way
	 * the holder is re-stamped with this position before bindView, so subclasses can read
	 * holder.Position while binding.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder holder = null;
		if (convertView == null) {
			int resId = this.getResId(position, this.getItem(position));
			// Inflating against the parent with attachToRoot false gives the row layout params
			// suited to the parent without adding it there.
			convertView = mInflater.inflate(resId, parent, false);
			holder = this.createHolder(position, convertView, this.getItem(position));
			this.registerSubItemClickListener(convertView, holder);
			this.putViewAndHolder(convertView, holder);
		} else {
			holder = this.getHolderByView(convertView);
		}

		this.updateHolder(position, holder, convertView);
		this.bindView(position, holder, this.getItem(position));
		return convertView;
	}

	/**
	 * Index-checked removal: an out-of-range index, including a negative one, returns false
	 * instead of throwing.
	 */
	public synchronized boolean delItemByIndex(int index) {
		if (mList.size() > index && index >= 0) {
			mList.remove(index);
			return true;
		}
		return false;
	}

	/**
	 * Rebinds every tracked row in place. Holders marked -1, or left past the end after removals,
	 * are skipped: with three items, a holder still at position 4 is left alone.
	 */
	public void refreshDataViews() {
		Iterator<Entry<View, BaseViewHolder>> it = mViewAndHolders.entrySet().iterator();
		while (it.hasNext()) {
			Entry<View, BaseViewHolder> entry = it.next();
			if (entry.getValue().Position < 0 || entry.getValue().Position >= getCount()) {
				continue;
			}
			this.bindView(entry.getValue().Position, entry.getValue(), this.getItem(entry.getValue().Position));
		}
	}
	
	/**
	 * Maps a row's root view back to its position. A view never registered here returns -1, and so
	 * does a row whose holder was detached by resetPositionView.
	 */
	public int getPosition(View view) {
		BaseViewHolder holder = this.getHolderByView(view);
		if (holder != null) {
			return holder.Position;
		}
		return -1;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * After recycling, two views can carry the same position, so the older one is marked -1 first.
	 * This keeps getViewByPosition and getHolderByPosition on the row just bound.
	 */
	protected synchronized void updateHolder(int position, BaseViewHolder holder, View convertView) {
		// detach any other holder still bound to this position
		this.resetPositionView(position);
		holder.Position = position ;
	}
	
	protected boolean resetPositionView(int position) {
		Iterator<Entry<View, BaseViewHolder>> it = mViewAndHolders.entrySet().iterator();
		while (it.hasNext()) {
			Entry<View, BaseViewHolder> entry = it.next();
			if (entry.getValue().Position == position) {
				entry.getValue().Position = -1;
			}
		}
		return true;
	}

	/**
	 * Linear scan of all tracked views; returns null when no tracked holder carries that position.
	 */
	public View getViewByPosition(int position) {
		Iterator<Entry<View, BaseViewHolder>> it = mViewAndHolders.entrySet().iterator();
		while (it.hasNext()) {
			Entry<View, BaseViewHolder> entry = it.next();
			if (entry.getValue().Position == position) {
				return entry.getKey();
			}
		}
		return null;
	}
	
	public BaseViewHolder getHolderByPosition(int position) {
		Iterator<Entry<View, BaseViewHolder>> it = mViewAndHolders.entrySet().iterator();
		while (it.hasNext()) {
			Entry<View, BaseViewHolder> entry = it.next();
			if (entry.getValue().Position == position) {
				return entry.getValue();
			}
		}
		return null;
	}

	protected synchronized void putViewAndHolder(View view, BaseViewHolder holder) {
		mViewAndHolders.put(view, holder);
	}

	protected synchronized BaseViewHolder getHolderByView(View view) {
		if (!mViewAndHolders.containsKey(view)) {
			return null;
		}
		return mViewAndHolders.get(view);
	}

	/**
	 * Runs once per inflated view, and the holder stays at -1 until updateHolder sets the real
	 * position. Listeners are attached only here, so an id registered later reaches only rows
	 * inflated afterwards. Replacing the listener of an id that is already attached takes effect
	 * at once, because each click looks the listener up anew.
	 */
	protected synchronized void registerSubItemClickListener(View convertView, BaseViewHolder holder) {
		holder.ConvertView = convertView;
		holder.Position = -1;
		
		Iterator<Entry<Integer, OnSubItemClickListener>> it = mViewIdAndListener.entrySet().iterator();
		while(it.hasNext()) {
			Entry<Integer, OnSubItemClickListener> entry = it.next();
			int viewId = entry.getKey();
			
			if (viewId < 0) {
				continue;
			}
			
			// id 0 or the item's own id means a click on the whole item
			if (viewId == convertView.getId() || viewId == 0) {
				convertView.setOnClickListener(mOnParentViewClickListener);
				continue;
			}
			View view = convertView.findViewById(viewId);
			if (view == null) {
				continue;
			}
			
			// The root view is kept in the child's tag so the child click handler can find the
			// row's holder. Any earlier tag on that child is overwritten.
			view.setTag(convertView);
			view.setOnClickListener(mOnSubViewClickListener);
		}
	}

	protected abstract BaseViewHolder createHolder(int position, View convertView, Object obj);

	protected abstract int getResId(int position, Object obj);

	protected abstract boolean bindView(int position, BaseViewHolder holder, Object obj);

	/**
	 * Position is written by the adapter. It is -1 after inflation or once another view has taken
	 * the position, and otherwise the row's last bound position.
	 */
	protected static abstract class BaseViewHolder {
		public View ConvertView;
		public int Position;
	}

	/**
	 * Negative ids are ignored and a null listener removes the entry. Id 0 catches clicks on the
	 * whole row.
	 */
	public synchronized void setOnSubItemClickListener(int viewId, OnSubItemClickListener listener) {
		if (viewId < 0) {
			return;
		}
		
		if (listener != null) {
			mViewIdAndListener.put(viewId, listener);
		} else {
			if (mViewIdAndListener.containsKey(viewId)) {
				mViewIdAndListener.remove(viewId);
			}
		}
	}
	
	public synchronized OnSubItemClickListener getOnSubItemClickListener(int viewId) {
		if (viewId < 0) {
			return null;
		}
		if (!mViewIdAndListener.containsKey(viewId)) {
			return null;
		}
		return mViewIdAndListener.get(viewId);
	}
	
	public interface OnSubItemClickListener {
		void onSubItemClick(FrameAdapter adapter, View parent, int position, long id, View view, int viewId);
	}

	/**
	 * Row-level click: the listener for the row's own id wins, then the id-0 listener. The clicked
	 * view is passed as both parent and view.
	 */
	protected OnClickListener mOnParentViewClickListener = new OnClickListener() {

		public void onClick(View v) {
			if (v == null) {
				return;
			}
			if (getOnSubItemClickListener(v.getId()) == null
					&& getOnSubItemClickListener(0) == null) {
				return;
			}
			
			BaseViewHolder holder = getHolderByView(v);
			if (holder == null) {
				return;
			}
			OnSubItemClickListener listener = getOnSubItemClickListener(v.getId());
			if (listener == null) {
				listener = getOnSubItemClickListener(0);
			}
			listener.onSubItemClick(FrameAdapter.this, v, holder.Position, FrameAdapter.this.getItemId(holder.Position), v, v.getId());
		}
		
	};
	/**
	 * Child-level click: the row is found through the root view stored in the tag, and the row's
	 * position and id are passed along with the clicked child.
	 */
	protected OnClickListener mOnSubViewClickListener =  new OnClickListener() {

		public void onClick(View v) {
			if (v == null || v.getTag() == null
					|| !(v.getTag() instanceof View)) {
				return;
			}
			
			if (getOnSubItemClickListener(v.getId()) == null) {
				return;
			}
			
			View parent = (View)v.getTag();
			BaseViewHolder holder = getHolderByView(parent);
			if (holder == null) {
				return;
			}
			getOnSubItemClickListener(v.getId()).onSubItemClick(FrameAdapter.this, parent, 
					holder.Position, FrameAdapter.this.getItemId(holder.Position), v, v.getId());
			
		}
	};

	private LayoutInflater mInflater;
	/**
	 * Holds every view this adapter inflated, with its holder. Entries are only ever added, so the
	 * map grows with the number of distinct row views.
	 */
	private Map<View, BaseViewHolder> mViewAndHolders = new HashMap<View, BaseViewHolder>();
	private Map<Integer, OnSubItemClickListener> mViewIdAndListener = new HashMap<Integer, FrameAdapter.OnSubItemClickListener>();

	private Context mContext;
	private AdapterView<?> mParent;
	private List<Object> mList = new LinkedList<Object>();

	private int mCurrentItemIndex = -1;
}
