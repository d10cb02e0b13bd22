/*
 * Static helpers that cache the screen size, convert between dp and px, reposition a view by
 * margins, look up the status bar height and crop bitmaps.
 */
package com.milavan.middleware.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

public class ScreenUtils {

	/**
	 * Cached after the first getW or getH call; 0 means not yet read.
	 */
	public static int screenHeight;
	public static int screenWidth;
	public static int StatusBarHeight;//状态栏高度
	
	public static int getW(Context context){
		if (screenWidth != 0) {
			return screenWidth;
		}
		// Either getter fills both fields, so a later call to the other one returns the cached
		// value.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		Point point = new Point();
		wm.getDefaultDisplay().getSize(point);
		screenHeight = point.y;
		screenWidth = point.x;
		return point.x;
	}
	
	public static int getH(Context context){
		if (screenHeight != 0) {
			return screenHeight;
		}
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		wm.getDefaultDisplay().getSize(point);
		screenHeight = point.y;
		screenWidth = point.x;
		return point.y;
	}
	
	
	public static float dpToPx(Context context, float dp) {
		//无效context
		if (context == null){
			// -1 marks a null context; dpToPxInt then yields (int)(-0.5) = 0.
			return -1.0f;
		}
		// e.g. 10dp at density 2.0 gives 20px.
		float px = dp * context.getResources().getDisplayMetrics().density;
		return px;
	}

	public static float pxToDp(Context context, float px) {
		//无效context
		if (context == null){
			return -1.0f;
		}
		float dp = px / context.getResources().getDisplayMetrics().density;
		return dp;
	}
	
	public static int dpToPxInt(Context context, float dp) {
		// Adds 0.5 and truncates, which rounds to nearest for positive values: 10.3dp at density
		// 1.5 is 15.45px, giving 15.
		return (int) (dpToPx(context, dp) + 0.5f);
	}
	
	public static int pxToDpCeilInt(Context context, float px) {
		// Same half-up rounding as dpToPxInt: 25px at density 2.0 is 12.5dp, giving 13.
		return (int) (pxToDp(context, px) + 0.5f);
	}
	
	//动态设置布局位置
	public static void setLayout(View view, int x, int y) {
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
				view.getLayoutParams());
		// Left and top become x and y; right and bottom become x and y plus the current width and
		// height.
		margin.setMargins(x, y, x + margin.width, y + margin.height);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				margin);
		// Replaces the view's params with RelativeLayout params built from those margins.
		view.setLayoutParams(layoutParams);
	}
	
	/**
	 * 获取状态栏高度
	 * 
	 * @param activity
	 * @return
	 */
	public static int getStatusHeight(Activity activity) {
		Rect frame = new Rect();  
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);  
		// Uses the top edge of the visible frame; if that is 0, it falls back to the framework
		// status_bar_height resource id found by reflection.
		int statusBarHeight = frame.top;  
		if(statusBarHeight == 0){
			try {
				//获取status_bar_height资源的ID
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				// Any reflection failure is logged, and the method returns 0.
				int x = Integer.parseInt(field.get(o).toString());
				statusBarHeight = activity.getResources().getDimensionPixelSize(x);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}
	
	public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int w, int h) {
        return cropBitmap(bitmap, x, y, w, h, true);
    }

    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int w, int h, boolean recycle) {
        // A crop covering the whole bitmap returns the input itself and never recycles it.
        if (x == 0 && y == 0 && w == bitmap.getWidth() && h == bitmap.getHeight()) {
            return bitmap;
        }
        Bitmap retimg = Bitmap.createBitmap(bitmap, x, y, w, h);
        // By default the source is recycled, so callers must not use it again once a new bitmap is
        // returned.
        if (recycle && retimg != bitmap) {
            bitmap.recycle();
        }
        return retimg;
    }
}
