/*
 * Keeps a process-wide millisecond offset between the server clock and the local clock, and
 * formats timestamps with a new SimpleDateFormat on each call.
 */
package com.milavan.middleware.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	private static long sTimeDiff = 0;

	public static long getTimeDiff() {

		return sTimeDiff;
	}

	public static void setTimeDiff(long diff) {
		sTimeDiff = diff;
	}

	/**
	 * Local time plus the stored offset; with a diff of 5000 the result is five seconds ahead of
	 * the device clock.
	 */
	public static long getServerTimeStamp() {
		return System.currentTimeMillis()
				+ sTimeDiff;
	}

	public static long getSystemTimeStamp() {
		return System.currentTimeMillis();
	}

	public static String getFormated(String format, long timeStamp) {
		return new SimpleDateFormat(format).format(new Date(timeStamp));
	}

	public static String getHourMinute(long timeStamp) {
		return new SimpleDateFormat("MM.dd HH:mm").format(new Date(timeStamp));
	}

	public static String getYearMonthDay(Date timeStamp) {
		return new SimpleDateFormat("yyyy-MM-dd").format(timeStamp);
	}

	public static String getMonthDay(Date timeStamp) {
		return new SimpleDateFormat("MM-dd").format(timeStamp);
	}

}
