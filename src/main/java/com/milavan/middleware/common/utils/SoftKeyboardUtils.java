/*
 * Detects the soft keyboard showing and hiding by watching layout passes of an Activity's decor
 * view, and asks the input method to show or hide. The caller subclasses
 * OnSoftKeyboardChangeListener and passes it to observeSoftKeyboard, which registers the layout
 * listener built by createOnGlobalLayoutListener. Later the caller passes the same object to
 * removeObserveSoftKeyboard, which unregisters the listener stored in it. closeSoftInput and
 * showSoftInput call InputMethodManager directly and return its boolean result.
 */
package com.milavan.middleware.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtils {
	public static final String TAG = "SoftKeyboardUtils";

	/**
	 * 通过给Activity根布局添加OnGlobalLayoutListener来监听软键盘是否弹出
	 * 
	 * @param act
	 * @param onSoftKeyboardChangeListener
	 */
	public static void observeSoftKeyboard(Activity act, OnSoftKeyboardChangeListener onSoftKeyboardChangeListener) {
		// A null Activity or callback is ignored silently, and nothing is registered.
		if (act != null && onSoftKeyboardChangeListener != null) {
			final View decorView = act.getWindow().getDecorView();
			// Later calls for the same Activity return the same listener object, so
			// removeObserveSoftKeyboard can detach it through getOnGlobalLayoutListener.
			final OnGlobalLayoutListener listener = onSoftKeyboardChangeListener.createOnGlobalLayoutListener(act);
			decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
		}
	}

	/**
	 * 删除监听器
	 * 
	 * @param act
	 * @param onSoftKeyboardChangeListener
	 */
	public static void removeObserveSoftKeyboard(Activity act, OnSoftKeyboardChangeListener onSoftKeyboardChangeListener) {
		// If createOnGlobalLayoutListener was never called there is no listener to detach, so the
		// call does nothing.
		if (act != null && onSoftKeyboardChangeListener != null && onSoftKeyboardChangeListener.getOnGlobalLayoutListener() != null) {
			View decorView = act.getWindow().getDecorView();
			// removeOnGlobalLayoutListener exists only from API 16, so older devices need the
			// deprecated removeGlobalOnLayoutListener.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				decorView.getViewTreeObserver().removeOnGlobalLayoutListener(
						onSoftKeyboardChangeListener.getOnGlobalLayoutListener());
			} else {
				decorView.getViewTreeObserver().removeGlobalOnLayoutListener(
						onSoftKeyboardChangeListener.getOnGlobalLayoutListener());
			}

		}
	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param a
	 * @return
	 */
	public static boolean closeSoftInput(Activity a) {
		String tag = TAG + "_soft";
		if (a == null) {
			LogUtil.d(tag + ":failure:act == null");
			return false;
		}

		InputMethodManager m = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the focused view; with no focused view nothing is hidden and
		// false is returned.
		View v = a.getCurrentFocus();

		if (v == null) {
			LogUtil.d(tag + ":failure:v == null");
			return false;
		}

		boolean result = m.hideSoftInputFromWindow(v.getWindowToken(), 0);
		LogUtil.d(tag + ":result:" + result);
		return result;
	}

	public static boolean closeSoftInput(Activity a, IBinder t) {
		String tag = TAG + "_soft";
		if (a == null) {
			LogUtil.d(tag + ":failure:act == null Token");
			return false;
		}

		if (t == null) {
			LogUtil.d(tag + ":failure:act != null Token == null");
			return false;
		}

		InputMethodManager m = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);

		// isActive is only logged and does not decide whether hiding is tried.
		boolean isActive = m.isActive();

		LogUtil.d("closeSoftInput isActive:" + isActive);
		// HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
		boolean result = m.hideSoftInputFromWindow(t, InputMethodManager.HIDE_NOT_ALWAYS);
		LogUtil.d(tag + ":result:" + result + ":active:" + isActive);
		return result;
	}

	/**
	 * @return 显示软键盘
	 */
	public static boolean showSoftInput(Activity a, View v) {
		if (a == null) {
			return false;
		} else {
			InputMethodManager m = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (v == null) {
				return false;
			} else {
				return m.showSoftInput(v, 0);
			}
		}
	}

	public static abstract class OnSoftKeyboardChangeListener {
		/**
		 * Set by createOnGlobalLayoutListener and read by removeObserveSoftKeyboard through
		 * getOnGlobalLayoutListener.
		 */
		public OnGlobalLayoutListener listener;
		/**
		 * Decor view the current listener measures; a different decor view makes
		 * createOnGlobalLayoutListener build a new listener.
		 */
		private View boundDecorView;

		public OnSoftKeyboardChangeListener() {

		}

		public OnGlobalLayoutListener getOnGlobalLayoutListener() {
			return listener;
		}

		public OnGlobalLayoutListener createOnGlobalLayoutListener(final Activity act) {
			// The listener is built once per decor view and stays bound to it. Another Activity
			// gets a new listener bound to its own decor view.
			final View decorView = act.getWindow().getDecorView();
			if (listener == null || boundDecorView != decorView) {
				boundDecorView = decorView;
				listener = new OnGlobalLayoutListener() {
					// Starts at -1, so the first layout pass reports whatever height it finds,
					// unless that height is exactly -1.
					int previousKeyboardHeight = -1;

					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						decorView.getWindowVisibleDisplayFrame(r);
						int displayHight = r.bottom - r.top;
						int hight = decorView.getHeight();
						// Keyboard height is the part of the decor view not covered by the visible
						// display frame; for example, a decor height of 1920 with a 1000-pixel
						// visible frame gives 920.
						int keyboardHeight = hight - displayHight;
						// The callback fires only when the height changes, so repeated layout
						// passes with a steady keyboard are silent.
						if (previousKeyboardHeight != keyboardHeight) {
							// The keyboard counts as hidden while more than 80% of the decor view
							// is visible; for 1000 of 1920 the ratio is about 0.52, so visable is
							// true. The double division does not throw when the decor height is 0.
							boolean hide = (double) displayHight / hight > 0.8;
							onSoftKeyBoardChange(keyboardHeight, !hide);
						}
						previousKeyboardHeight = keyboardHeight;
					}
				};
			}
			return listener;
		}

		/**
		 * 软键盘弹时键盘高度会变
		 * 
		 * @param softKeybardHeight
		 *            软键盘高度
		 * @param visable
		 *            是否显示，true:显示,false:隐藏
		 * 
		 */
		public abstract void onSoftKeyBoardChange(int softKeybardHeight, boolean visable);
	}

}
