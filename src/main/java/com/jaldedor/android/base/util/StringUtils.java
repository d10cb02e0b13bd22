/*
 * Static helpers for text: null and blank tests, reads from org.json objects, regex filters that
 * strip characters, phone-number checks and masking, and splitting on a literal separator. The
 * JSON readers catch every exception and return a fallback (empty string, false or null), so
 * callers see no parse or type errors. The stripping helpers compile a Pattern on each call and
 * replace the matches with nothing.
 */
package com.jaldedor.android.base.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 字符串工具
 */
public class StringUtils {

    public static String REGEX_NUM_WITH_POINT = "[^\\.0-9]";//去除非（数字 和 点）
    /**
     * Matches every non-digit, so passing it to getNumberStr leaves digits only.
     */
    public static String REGEX_WITH_NUM = "[^0-9]";

    public static String getEmptyParams(String params) {
        return TextUtils.isEmpty(params) ? "" : params;
    }

    public static boolean isNull(String input) {
        // Unlike isEmpty, the four-letter text "null" also counts, so isNull("null") is true while
        // isEmpty("null") is false.
        return input == null || input.length() == 0 || "null".equals(input);
    }

    public static boolean isEmpty(String d) {
        return (d == null || d.length() == 0);
    }

    private static final String EMPTY = "";

    /**
     * 获取json中的字符串，如果没有返回空字符串
     */
    public static String getJsonString(String json, String str) {
        String result = EMPTY;
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(str)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                if (jsonObj.has(str)) {
                    // getString turns non-string values into text, so a number 5 comes back as
                    // "5"; unparsable json or a missing key leaves the empty result.
                    result = jsonObj.getString(str);
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取json中的字符串，如果没有返回空字符串
     */
    public static String getJsonString(JSONObject jsonObject, String str) {
        try {
            if (jsonObject == null || TextUtils.isEmpty(str)) {
                return EMPTY;
            }
            if (jsonObject.has(str)) {
                return jsonObject.getString(str);
            } else {
                return EMPTY;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY;
        }

    }


    /**
     * 获取json中的布尔值，如果没有返回false
     */
    public static boolean getJsonBoolean(JSONObject jsonObject, String str) {
        try {
            if (jsonObject == null || str == null) {
                return false;
            }
            if (jsonObject.has(str)) {
                // getBoolean also accepts the strings "true" and "false"; any other type throws,
                // is caught, and gives false.
                return jsonObject.getBoolean(str);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public static JSONObject getJsonObject(JSONObject jsonObject, String key) {
        try {
            if (jsonObject != null && !TextUtils.isEmpty(key)) {
                if (jsonObject.has(key)) {
                    JSONObject data = jsonObject.getJSONObject(key);
                    // A key whose value is not an object makes getJSONObject throw; that is
                    // logged, and null is returned just as for a missing key.
                    if (data != null) {
                        return data;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.d("StringUtils", e);
        }

        return null;
    }

    public static boolean contains(String baseStr, String... values) {
        if (null == baseStr || null == values || 0 == values.length) {
            return false;
        }
        for (String value : values) {
            // One match is enough, and an empty string among values matches every baseStr, e.g.
            // contains("abc", "") is true.
            if (baseStr.contains(value)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isBlank(String baseStr) {

        if (null == baseStr || 0 == baseStr.length()) {
            return true;
        }

        int size = baseStr.length();
        for (int i = 0; i < size; i++) {
            // Character.isWhitespace decides, so "  \t\n" is blank while "a " is not.
            if (!Character.isWhitespace(baseStr.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String trim(String baseStr){
        return null == baseStr ? null : baseStr.trim();
    }

    /**
     * 替换手机字号，中间4位使用星号替换
     */
    public static String mobileEncrypt(String phoneNumber) {
        if (isEmpty(phoneNumber) || (phoneNumber.length() != 11)) {
            return phoneNumber;
        }
        // The groups keep the first three and last four digits, e.g. "13812345678" becomes
        // "138****5678"; eleven characters that are not all digits don't match and come back
        // unchanged.
        return phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 判断是否是字母或数字
     */
    public static boolean isLetterDigit(String content) {
        // content must be non-null, since matches is called on it directly; the empty string fails
        // because + needs at least one character.
        return content.matches("^[a-z0-9A-Z]+$");
    }

    /**
     * 判断是否是 字母、数字、横线 组合
     */
    public static boolean isLetterWithLineDigit(String content) {
        return content.matches("^[a-z0-9A-Z\\-]+$");
    }

    /**
     * 是否包含字母
     */
    public static boolean isHasLetter(String content) {
        String reg = "[a-zA-Z]";
        Pattern pattern = Pattern.compile(reg);
        return pattern.matcher(content).find();
    }

    /**
     * 剔除字符串中匹配正则的字符，并去除前后空白
     *
     * @param regex 用来剔除的特殊字符
     */
    public static String getNumberStr(String regex, String str) {
        if (TextUtils.isEmpty(str)) {
            return EMPTY;
        }
        // With REGEX_NUM_WITH_POINT, " 12.50 kg" becomes "12.50"; a null or empty str gives the
        // empty string.
        return Pattern.compile(regex).matcher(str).replaceAll("").trim();
    }

    public static boolean checkMobileRule(String mobile) {
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
            LogUtils.d("checkMobileRule", " mobile = " + mobile);
            // Only the length of 11 and a leading "1" are checked; the later characters are not
            // tested as digits.
            return mobile.startsWith("1");
        }
        return false;
    }

    /**
     * 去除字符串中的非数字内容
     */
    public static String regexNumber(String content) {
        if (TextUtils.isEmpty(content)) {
            // Null comes back as null here, unlike getNumberStr, which returns the empty string;
            // "a1-2b3" becomes "123".
            return content;
        }
        String regex = "[^0-9]";
        return Pattern.compile(regex).matcher(content).replaceAll("").trim();
    }

    /**
     * 去除字符串中的汉字以及'，'、'。'、'？'标点
     */
    public static String regexChinese(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        String regex = "[\u4e00-\u9fa5]";
        return Pattern.compile(regex).matcher(content).replaceAll("").replaceAll("，", "").replaceAll("。", "").replaceAll("？", "");
    }

    /**
     * 去除字符串中的所有空白字符
     */
    public static String replaceAllBlank(String str) {
        if (str != null) {
            // The \s* branch already covers tab, CR and newline, so every whitespace run is
            // removed, e.g. " a b\n" becomes "ab".
            return Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("");
        } else {
            return EMPTY;
        }
    }

    /**
     * 切割字符串
     */
    public static String[] getSplitArray(String content, String flag) {
        // If flag is absent or content is empty, the result is two nulls. Otherwise its length
        // comes from split. flag is matched literally, so "." or "|" need no escaping.
        String[] array = new String[2];
        if (isEmpty(content)) {
            return array;
        } else if (content.contains(flag)) {
            // split drops trailing empty strings, e.g. "a,b,," split on "," yields {"a","b"}.
            array = content.split(Pattern.quote(flag));
        }

        return array;
    }
}
