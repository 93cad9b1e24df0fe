/*
 * Small static helpers: turn a past timestamp or a millisecond gap into a Chinese relative-time
 * phrase, pick a random integer in a closed range, and test whether a string is blank.
 */
package com.jallavan.android.utils;

public class MiscUtil {
	/**
	 * Unit lengths are in seconds; a month counts as 30 days and a year as 365.
	 */
	private static final int YEAR = 365 * 24 * 60 * 60;// 年
	private static final int MONTH = 30 * 24 * 60 * 60;// 月
	private static final int DAY = 24 * 60 * 60;// 天
	private static final int HOUR = 60 * 60;// 小时
	private static final int MINUTE = 60;// 分钟

	public static final String FORMAT_DATE = "yyyy-MM-dd";
	public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
	public static final String FORMAT_MONTH_DAY_TIME = "MM月dd日 HH:mm";
	public static final String FORMAT_TIME = "HH:mm";
	
	public static  String getDescriptionTimeFromTimestamp(long timestamp) {
		long currentTime = System.currentTimeMillis();
		long timeGap = currentTime - timestamp;// 与现在时间相差毫秒数
		return getDescriptionTimeFromTimeInterval(timeGap);
	}
	
	/**
	 * Converts milliseconds to whole seconds, then picks the largest unit the gap strictly
	 * exceeds. For example, 90,000 ms is 90 s, which is above MINUTE and gives 90/60 = 1, so
	 * "1分钟前". Exactly 60 s, or any negative gap, falls through to "刚刚".
	 */
	public static  String getDescriptionTimeFromTimeInterval(long timeGap) {
		timeGap = timeGap / 1000;
		System.out.println("timeGap: " + timeGap);
		String timeStr = null;
		if (timeGap > YEAR) {
			timeStr = timeGap / YEAR + "年前";
		} else if (timeGap > MONTH) {
			timeStr = timeGap / MONTH + "个月前";
		} else if (timeGap > DAY) {// 1天以上
			timeStr = timeGap / DAY + "天前";
		} else if (timeGap > HOUR) {// 1小时-24小时
			timeStr = timeGap / HOUR + "小时前";
		} else if (timeGap > MINUTE) {// 1分钟-59分钟
			timeStr = timeGap / MINUTE + "分钟前";
		} else {// 1秒钟-59秒钟
			timeStr = "刚刚";
		}
		return timeStr;
	}
	
	public static int getRandNum(int min, int max) {  
	       // Includes both ends: Math.random() lies in [0,1), so for min=1, max=6 the cast gives
	       // 0..5 and the result is 1..6.
	       int randNum = min + (int)(Math.random() * (max - min + 1));  
	       return randNum;  
	}
	
	public static boolean isBlank(String value) {
	    return (value == null || value.trim().length() == 0);
	}
}
