package com.renmeza.teacher.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Time;

public class TimeFormatUtils {
	public static String formatTimeStampString(Context context, long when) {
		return formatTimeStampString(context, when, false);
	}

	/**
	 * A timestamp from a different year shows date and year. One from another day this year shows
	 * only the date, and one from today shows only the time. fullFormat adds both date and time.
	 */
	public static String formatTimeStampString(Context context, long when, boolean fullFormat) {
		Time then = new Time();
		then.set(when);
		Time now = new Time();
		now.setToNow();

		// Basic settings for formatDateTime() we want for all cases.
		int format_flags = DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_NO_NOON_MIDNIGHT | DateUtils.FORMAT_CAP_AMPM;

		// If the message is from a different year, show the date and year.
		if (then.year != now.year) {
			format_flags |= DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;
		} else if (then.yearDay != now.yearDay) {
			// If it is from a different day than today, show only the date.
			format_flags |= DateUtils.FORMAT_SHOW_DATE;
		} else {
			// Otherwise, if the message is from today, show the time.
			format_flags |= DateUtils.FORMAT_SHOW_TIME;
		}

		// If fullFormat is requested, show both date and time.
		if (fullFormat) {
			format_flags |= DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE;
		}

		return DateUtils.formatDateTime(context, when, format_flags);
	}

	/**
	 * 按年、月、日、时、分拼接日期字符串
	 * @param date 毫秒时间戳
	 * @return 拼接后的日期字符串
	 */
	public static String getDateFromBase(long date) {
		Time time = new Time();
		time.set(date);
		String monthDay = "";
		// Minutes are padded to two digits, so 5 becomes "05" and 42 stays "42". The hour is not
		// padded.
		if (time.minute < 10) {
			monthDay = "0" + time.minute;
		} else {
			monthDay = monthDay + time.minute;
		}
		// Time.month is zero-based, so January (0) is written as 1.
		String monthTime = time.year + "\ufffd\ufffd" + (time.month + 1) + "\ufffd\ufffd" + time.monthDay + "\ufffd\ufffd" + time.hour + "\u02b1" + monthDay;
		return monthTime;
	}
}
