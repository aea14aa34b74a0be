/*
 * Formats and parses times as strings in the device's default time zone. Each formatter accepts
 * seconds or milliseconds, tells them apart by digit count, converts to whole seconds, then
 * formats seconds times 1000. formatRelativeTime builds short relative phrases and falls back to
 * formatDate.
 */
package org.talvetra.healthdoctor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatUtil {
	/**
	 * 获取当前系统时间
	 */
	public static String currentDateTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		return formatter.format(curDate);
	}

	/**
	 * 将秒或毫秒值转成 时间格式 yyyy-MM-dd HH:mm
	 * @param datetime 秒或毫秒值
	 */
	public static String formatDateTime(long datetime) {
		String sDatetime = String.valueOf(datetime);
		// Eleven or more digits is taken as milliseconds, so 1500000000123 becomes 1500000000,
		// while a ten-digit 1500000000 stays as seconds. Sub-second parts are dropped.
		if (sDatetime.length() >= 11)
			datetime = Long.parseLong(sDatetime) / 1000;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(datetime * 1000);
	}

	/**
	 * 将秒或毫秒值转成 时间格式 yyyy-MM-dd
	 * @param datetime 秒或毫秒值
	 */
	public static String formatDate(long datetime) {
		String sDatetime = String.valueOf(datetime);
		if (sDatetime.length() >= 11)
			datetime = Long.parseLong(sDatetime) / 1000;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(datetime * 1000);
	}

	public static String formatYearMonth(long datetime) {
		String sDatetime = String.valueOf(datetime);
		if (sDatetime.length() >= 11)
			datetime = Long.parseLong(sDatetime) / 1000;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		return sdf.format(datetime * 1000);
	}


	/**
	 * 以相对于当前系统时间的差异获取时间的友好显示
	 */
	public static String formatRelativeTime(long datetime) {
		String sDatetime = String.valueOf(datetime);
		if (sDatetime.length() >= 11) {
			datetime = Long.parseLong(sDatetime) / 1000;
		}
		long systemTime = System.currentTimeMillis() / 1000;//系统时间 秒
		LogUtils2.log("DateUtil", datetime + "qqqqq12121212");
		// Seconds elapsed. A time in the future makes this negative and falls through to the date
		// branch.
		long parseTime = systemTime - datetime;
		if (parseTime < 60 && parseTime >= 0) {//一分钟内显示刚刚
			return "刚刚";
		} else if (parseTime >= 60 && parseTime < 60 * 60) {//一分钟以上 一小时以内显示多少分钟前
			// Division truncates: 119 seconds shows 1 minute, and 7199 seconds shows 1 hour.
			String resultStr = String.valueOf(parseTime / 60);
			return resultStr + "分钟前";
		} else if (parseTime >= 60 * 60 && parseTime < 60 * 60 * 24) {//一小时以上 一天内显示多少小时前
			String resultStr = String.valueOf(parseTime / 3600);
			return resultStr + "小时前";
		} else if (parseTime >= 60 * 60 * 24 && parseTime < 60 * 60 * 24 * 10) {//十天内 显示 多少天前
			String resultStr = String.valueOf(parseTime / 3600 / 24);
			return resultStr + "天前";
		} else {//十天以上显示时间
			return formatDate(datetime);
		}
	}

	/**
	 * 字符串时间转成Long
	 */
	public static long parseDateTime(String sourceDateTime) {
		java.sql.Date date = null;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date parseDate = simpleDateFormat.parse(sourceDateTime);
			 date = new java.sql.Date(parseDate.getTime());
		} catch (Exception ex) {
			// Unparseable or null input is rethrown as IllegalArgumentException with the cause
			// kept.
			throw new IllegalArgumentException(ex);
		}
		// Epoch milliseconds; the seconds are always zero because the pattern stops at minutes.
		return date.getTime();
	}

}
