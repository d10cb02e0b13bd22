/*
 * Groups a code string into blocks of four characters separated by single spaces, and undoes it.
 * cleanString strips every space, formatString cleans first and then regroups, so already grouped
 * input comes out the same. isNeedFormat checks the expected separator positions to tell whether a
 * string is still ungrouped.
 */
package com.milavan.middleware.common.utils;

public class CodeFormatUtils {

    private static final int BLOCK_LENGTH = 4;
    /**
     * 格式化分隔条码
     */
    private static final String SEPARATOR = " ";

    /**
     * 每4位截取，重新拼接
     *
     * @param source
     * @return
     */
    public static String formatString(String source) {
        // Cleaning first makes the result the same whether or not the input was already grouped.
        // Input of four or fewer characters is returned cleaned but not split. Example:
        // "123456789" gives two full blocks, "1234 5678 ", then the leftover "9", so the result is
        // "1234 5678 9". For "12345678" the trailing space is deleted instead, giving "1234 5678".
        source = cleanString(source);
        String destination = source;
        if (!StringUtils.isBlank(source) && source.length() > BLOCK_LENGTH) {
            StringBuilder builder = new StringBuilder();
            int block = source.length() / BLOCK_LENGTH;
            for (int i = 0; i < block; i++) {
                int index = i * BLOCK_LENGTH;
                builder.append(source.substring(index, index + BLOCK_LENGTH)).append(SEPARATOR);
            }
            int len = block * BLOCK_LENGTH;
            if (len < source.length()) {
                builder.append(source.substring(len));
            } else {
                builder.deleteCharAt(builder.length() - 1);
            }
            destination = builder.toString();
        }
        return destination;
    }

    /**
     * 每隔4位检查当前有无空格，有则说明已经格式化过
     *
     * @param source
     * @return
     */
    public static boolean isNeedFormat(String source) {
        int block;
        // Blank input and input of four or fewer characters never count as needing formatting.
        if (StringUtils.isBlank(source) || source.length() <= BLOCK_LENGTH) {
            return false;
        }

        // Grouped text has a separator at index 4, 9, 14 and so on, so each block takes five
        // characters. Example: "1234 5678" has length 9, so one position, index 4, is checked; it
        // is a space, so the result is false. "12345678" has '5' there, so the result is true.
        block = source.length() / (BLOCK_LENGTH + 1); //计算格式化后多加的几个空格长度
        for (int i = 0; i < block; i++) {
            int index = (i + 1) * BLOCK_LENGTH + i;
            if (!SEPARATOR.equals(String.valueOf(source.charAt(index)))) {
                return true;
            }
        }
        return false;
    }

    public static String cleanString(String source) {
        // Blank input, including null, is returned as it is; otherwise every space is removed.
        return StringUtils.isBlank(source) ? source : source.replace(SEPARATOR, "");
    }
}
