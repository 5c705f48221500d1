package com.calvario.appshop.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text of the app-shop SDK. now() is the cache's createtime: it sorts as text in time order,
 * so rows can be compared with a deadline of the same form.
 */
public class TimeUtil {

	public static String now() {
		return format(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Null when the text does not match the pattern.
	 */
	public static Date parse(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
