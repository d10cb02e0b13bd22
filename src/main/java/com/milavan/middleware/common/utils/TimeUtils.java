package com.milavan.middleware.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * These formatters are shared statics. SimpleDateFormat holds mutable state, so they must not
     * be used from several threads at once.
     */
    public static final SimpleDateFormat DEFAULT_TIME_FORMAT = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 日期格式 yyyy-MM-dd HH:mm:ss
     */
    public static final SimpleDateFormat DATE_FORMATTER_yyyyMMddHHmmSS =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMATTER_yyyyMMdd =
            new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat DATE_FORMATTER_yyyyMM =
            new SimpleDateFormat("yyyyMM");

    /**
     * 根据long值返回时间,start单位为毫秒,然后根据format返回时间类型
     * @param sampleStart
     * @param format
     * @return
     */
    public static String getTime(long sampleStart, SimpleDateFormat format) {
        // sampleStart is epoch milliseconds, formatted in the formatter's time zone.
        Date date = new Date(sampleStart);
        return format.format(date);
    }

    public static String getSimpleTime() {
        return getTime(getCurrentTimeInLong(), DEFAULT_TIME_FORMAT);
    }

    /**
     * 默认的返回方式<p>
     *     返回的默认格式为yyyy-MM-dd HH:mm:ss
     * @param sampleStart
     * @return
     */
    public static String getTime(long sampleStart) {
        return getTime(sampleStart, DEFAULT_DATE_FORMAT);
    }

    /**
     * 实时获取当前的时间
     * @return long类型
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * 获取String类型的当前时间
     * @return 返回String类型的当前时间
     */
    public static String getCurrentTimeInString() {
        return getTime(getCurrentTimeInLong());
    }

    /**
     * 获取各种String类型的当前时间
     * @param format :时间格式
     * @return 返回String类型的当前时间
     */
    public static String getCurrentTimeInString(SimpleDateFormat format) {
        return getTime(getCurrentTimeInLong(), format);
    }

    /**
     * yyyy-MM-dd HH:mm:ss格式
     * @param dateString
     * @return string
     */
    public static String getYearFromString(String dateString) {
        // Null or blank input returns "" without parsing.
        if(StringUtils.isBlank(dateString))
            return "";
        Date date = new Date();
        // Reads the yyyy-MM-dd HH:mm:ss pattern first, then falls back to the legacy Date.parse
        // rules. Text neither can read throws IllegalArgumentException to the caller.
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);
        } catch (ParseException e) {
            long d = Date.parse(dateString);
            date.setTime(d);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(date);
    }
}
