/*
 * Keeps reason lists in one process-wide map keyed by an integer type, shared by every static
 * method and created on first use. Callers store a list per type and read it back, or look up one
 * reason's text by code. The whole map can be copied into a Bundle and restored from it because
 * each IReason is Parcelable.
 */
package com.milavan.middleware.common.cache;

import android.os.Bundle;
import android.os.Parcelable;

import com.milavan.middleware.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 异常原因、拒绝揽件原因、拒绝投妥原因等接口数据暂存容器
 * 
 * 
 */
public class ReasonCache 
{
	private static final String KEY_REASON = "key_reason_mgr";
	private static Map<Integer, List<IReason>> mReasonMap;
	
	/**
	 * Returns null when nothing has been put for the code.
	 */
	public static List<IReason> getReasonList(int code) {
		return getReasonMap().get(code);
	}
	
	/**
	 * Replaces any list already held for the type.
	 */
	public static void putReasonList(int type, List<IReason> list) {
		getReasonMap().put(type, list);		
	}

	public static void clearReason() {
		getReasonMap().clear();
	}
	
	public static void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			// Each list is written as a Parcelable list under its type, in one Bundle under
			// KEY_REASON. Nothing is written when outState is null.
			Bundle reasons = new Bundle();
			for (Map.Entry<Integer, List<IReason>> entry : getReasonMap().entrySet()) {
				// Each type becomes a decimal string key, e.g. 3 is written as "3", and restore
				// parses it back with Integer.valueOf.
				reasons.putParcelableArrayList(String.valueOf(entry.getKey()),
						entry.getValue() == null ? null : new ArrayList<IReason>(entry.getValue()));
			}
			outState.putBundle(KEY_REASON, reasons);
		}		
	}
	
	public static void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			Bundle reasons = savedInstanceState.getBundle(KEY_REASON);
			if (reasons != null) {
				try {
					// A read failure is only printed, and the current map stays as it was.
					Map<Integer, List<IReason>> map = new HashMap<Integer, List<IReason>>();
					for (String type : reasons.keySet()) {
						List<IReason> list = reasons.getParcelableArrayList(type);
						// Integer.valueOf throws NumberFormatException for a key such as "x", and
						// the catch below absorbs it.
						map.put(Integer.valueOf(type), list);
					}
					// The cache owns a mutable map of its own.
					setReasonMap(map);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private static synchronized void setReasonMap(Map<Integer, List<IReason>> map) {
		mReasonMap = map;
	}

	private static synchronized Map<Integer, List<IReason>> getReasonMap() {
		if (mReasonMap == null) {
			mReasonMap = new HashMap<Integer, List<IReason>>();
		}
		return mReasonMap;
	}

	/**
	 * 根据原因码，获取原因描述（多个列表均匹配时以最后遍历到的为准）
	 * @param code
	 * @return 如果不存在，则返回null
	 */
	public String getReasonText(String code) {
		if (StringUtils.isBlank(code)) {
			return null;
		}
		Iterator<List<IReason>> it = getReasonMap().values().iterator();
		String text = null;
		// The break leaves only the inner loop, so which list counts as last follows the HashMap's
		// iteration order across types.
		while (it.hasNext()) {
			List<IReason> list = it.next();
			for (IReason reason : list) {
				if (code.equals(reason.getReasonCode())) {
					text = reason.getReasonText();
					break;
				}				
			}
		}
		return text;
	}
	
    public interface IReason extends Parcelable{
    	public String getReasonCode();
    	public String getReasonText();
        public boolean enable();
    }
}
