/*
 * Static string helpers for blank checks, URL encoding of non-ASCII text, getting anchor text,
 * unescaping HTML entities, converting between full-width and half-width, masking phone numbers,
 * bolding the tail of an order number and writing digits with the characters in cs. The methods
 * are independent, apart from several that call isEmpty for their null and empty checks.
 */
package com.milavan.middleware.common.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串操作工具包
 *
 */
public class StringUtils {
	/**
	 * Indexed by decimal digit in numberToStrings.
	 */
	private static final char[] cs = "零一二三四五六七八九".toCharArray();

	/**
	 * 判断给定字符串是否空白串。 空白串是指由空格、制表符、回车符、换行符组成的字符串 若输入字符串为null或空字符串，返回true
	 *
	 * @param input
	 * @return boolean
	 */
	public static boolean isBlank(String input) {
		// Gives the same result as isNullOrEmptyOrSpace; trim strips every char up to U+0020, so
		// strings of only control characters also count as blank.
		return input == null || input.trim().length() == 0;
	}

	/**
	 * 判断给定字符串是否为空 若输入字符串为null或空字符串，返回true
	 *
	 * @param input
	 * @return boolean
	 */
	public static boolean isEmpty(String input) {
		return input == null || input.length() == 0;
	}

	/**
	 * two string equals
	 *
	 * @param actual
	 * @param expected
	 * @return
	 */
	public static boolean isEquals(String actual, String expected) {
		return ObjectUtils.isEquals(actual, expected);
	}

	/**
	 * 将字符串首字符大写 若输入字符串为null或空字符串或者首字符为大写，返回原串
	 *
	 * @param input
	 * @return
	 */
	public static String capitalizeFirstLetter(String input) {
		if (isEmpty(input)) {
			return input;
		}
		char firstChar = input.charAt(0);
		//字母
		if (!Character.isLetter(firstChar)) {
			return input;
		}
		//大写字母
		else if (Character.isUpperCase(firstChar)) {
			return input;
		}
		//小写字母
		else {
			StringBuilder builder = new StringBuilder(input.length());
			builder.append(Character.toUpperCase(firstChar)).append(input.substring(1));
			return builder.toString();
		}
	}

	/**
	 * UTF8编码 若字符串中存在非ASCII值，则对字符串进行UTF8转码 若字符串为空字符串，返回空
	 *
	 * @param input
	 * @return
	 */
	public static String utf8Encode(String input) {
		// getBytes uses the default charset, so with a UTF-8 default any non-ASCII char makes the
		// byte count exceed the length, and then the whole string is encoded: "a 中" becomes
		// "a+%E4%B8%AD". Pure ASCII, spaces included, is returned as it is.
		if (!isEmpty(input) && input.getBytes().length != input.length()) {
			try {
				return URLEncoder.encode(input, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
			}
		}
		return input;
	}

	/**
	 * UTF8编码 若字符串中存在非ASCII值，则对字符串进行UTF8转码 若字符串为空字符串，返回空 若编码失败，返回默认值
	 *
	 * @param input
	 * @return
	 */
	public static String utf8Encode(String input, String defaultValue) {
		if (!isEmpty(input) && input.getBytes().length != input.length()) {
			try {
				return URLEncoder.encode(input, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return defaultValue;
			}
		}
		return input;
	}

	/**
	 * get innerHtml from href
	 *
	 * @param href
	 * @return
	 */
	public static String getHrefInnerHtml(String href) {
		if (isEmpty(href)) {
			return "";
		}

		// The greedy leading .* makes the last anchor win, (.+?) needs at least one character of
		// inner text, and . does not match newlines, so input containing a line break comes back
		// unchanged.
		String hrefReg = ".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*";
		Pattern hrefPattern = Pattern.compile(hrefReg, Pattern.CASE_INSENSITIVE);
		Matcher hrefMatcher = hrefPattern.matcher(href);
		if (hrefMatcher.matches()) {
			return hrefMatcher.group(1);
		}
		return href;
	}

	/**
	 * 转换转译字符为正常的字符串 链接转义成html
	 * 例如："&lt;b class=&quot;title&quot;&gt;text&lt;/b&gt;",最后的结果是
	 * "<b class="title">text</b>"
	 *
	 * @param chars
	 * @return
	 */
	public static String htmlEscapeCharsToString(String chars) {
		// &amp; is replaced after &lt; and &gt;, so "&amp;lt;" becomes "&lt;" and not "<".
		return StringUtils.isEmpty(chars) ? chars : chars.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
				.replaceAll("&amp;", "&").replaceAll("&quot;", "\"");
	}

	/**
	 * 全角转半角
	 *
	 * @param input
	 *            String.
	 * @return 半角字符串.
	 */
	public static String fullWidthToHalfWidth(String input) {
		if (StringUtils.isEmpty(input)) {
			return input;
		}
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
				// 65248 is 0xFEE0, the gap between the full-width block U+FF01 to U+FF5E and ASCII
				// 0x21 to 0x7E; for example, U+FF21 becomes 'A'.
				c[i] = (char) (c[i] - 65248);
			} else {
				c[i] = (char) c[i];
			}
		}
		return new String(c);
	}

	/**
	 * 半角转全角
	 *
	 * @param input
	 *            String.
	 * @return 全角字符串.
	 */
	public static String halfWidthToFullWidth(String input) {
		if (StringUtils.isEmpty(input)) {
			return input;
		}
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				// The reverse mapping: space becomes the ideographic space U+3000, and printable
				// ASCII gains 0xFEE0.
				c[i] = '\u3000';
			} else if (c[i] >= '\u0021' && c[i] <= '\u007E') {
				c[i] = (char) (c[i] + 65248);
			} else {
				c[i] = (char) c[i];
			}
		}
		return new String(c);
	}
	/**
	 * 检测一个字符串是否为空
	 * 
	 * @param str
	 * @return boolean 是否为空
	 */
	public static boolean isNullOrEmptyOrSpace(String str) {
		return str == null || "".equals(str.trim());
	}

	public static Spanned getFormatOrderNumber(String name, String orderId) {
		if (isEmpty(orderId)) {
			return Html.fromHtml(name + "<font> </font>");
		} else {
			// Ids of up to 4 chars are bolded whole; longer ids show the head plain and bold only
			// the last four, so "12345678" gives the name, " 1234", then a bold " 5678".
			if (orderId.length() <= 4) {
				return Html.fromHtml(name + " <font color='#000000'><b>" + orderId + "</b></font>");
			} else {
				return Html.fromHtml(name + " " + orderId.substring(0, orderId.length() - 4)
						+ "<font color='#000000'><b> " + orderId.substring(orderId.length() - 4) + "</b></font>");
			}
		}
	}

	public static String getDisplayPhoneNumber(String phoneNum) {
		if (!TextUtils.isEmpty(phoneNum)) {
			if (phoneNum.length() > 6) {
				final StringBuilder sb = new StringBuilder();
				final int len = phoneNum.length();
				char val = 0;
				for (int i = 0; i < len; i++) {
					val = phoneNum.charAt(i);
					// Each index from 3 to 6 becomes one star, so "13812345678" gives
					// "138****5678"; strings of 6 chars or fewer are returned as given.
					if (i >= 3 && i <= 6) {
						sb.append('*');
					} else {
						sb.append(val);
					}
				}
				phoneNum = sb.toString();
			}
		}
		return phoneNum;
	}

	public static String getDisplayPhoneNumber2(String phoneNum) {
		if (!TextUtils.isEmpty(phoneNum)) {
			if (phoneNum.length() > 6) {
				final StringBuilder sb = new StringBuilder();
				final int len = phoneNum.length();
				char val = 0;
				for (int i = 0; i < len; i++) {
					val = phoneNum.charAt(i);
					if (i >= 3 && i <= 6) {
						// The four masked positions collapse into three stars, and i jumps to 6 so
						// the loop resumes at index 7; "13812345678" gives "138***5678".
						sb.append("***");
						i = 6;
					} else {
						sb.append(val);
					}
				}
				phoneNum = sb.toString();
			}
		}
		return phoneNum;
	}

	public static String numberToStrings(int number) {
		StringBuilder sb = new StringBuilder();
		// Digits are appended lowest first and reversed at the end, so 105 gives cs[1] cs[0]
		// cs[5]; 0 and negative numbers skip the loop and return "".
		while(number > 0) {
			sb.append(cs[number % 10]);
			number = number / 10;
		}
		return sb.reverse().toString();
	}

	public static String nullStrToEmpty(String str) {
		return str == null ? "" : str;
	}
}
