/*
 * Adds a foreground color span or an absolute text size span over start inclusive to end exclusive
 * of a SpannableString, changing it in place; setStyle puts both spans on the same range.
 */
package com.milavan.middleware.common.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpannableStringUtils {

	public static void setColor(SpannableString spannableString, int start, int end, int color) {
		ForegroundColorSpan span1 = new ForegroundColorSpan(color);
		// INCLUSIVE_EXCLUSIVE lets text inserted at start join the span, while text inserted at
		// end stays outside it.
		spannableString.setSpan(span1, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	public static void setTextSize(SpannableString spannableString, int start, int end, int textSize) {
		// The true flag makes textSize a dip value rather than pixels.
		AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(textSize, true);
		spannableString.setSpan(span1, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	public static void setStyle(SpannableString spannableString, int start, int end, int textSize, int color) {
		setColor(spannableString, start, end, color);
		setTextSize(spannableString, start, end, textSize);
	}
}
