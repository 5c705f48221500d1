/*
 * Static helpers for relative and calendar date text, duration splitting, blank checks and pattern
 * matching. Each formatting call builds a new SimpleDateFormat through formatDateWithPattern,
 * which turns any formatting failure into null. The per-thread formats declared here are not read
 * by the methods in this class.
 */
package com.ralrinex.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public final class DateUtil {

    /**
     * Derives the elapsed time from now. A future time is treated as an elapsed time of now
     * itself, which is very large, so it falls to the last branch. Under one minute the result is
     * the seconds count (45000 ms gives 45); under an hour it is the minute count (300000 ms gives
     * 5); longer spans are formatted from the time value.
     */
    public static String formatTimeAgo(long time) {
        long now = System.currentTimeMillis();

        long timeAgo = 0L;
        if (time > now) {
            timeAgo = now;
        } else {
            timeAgo = now - time;
        }

        long minute = timeAgo / 60000;

        String timeText = "";
        String timeString;
        String nowTimeText;
        if (minute == 0) {
            timeText = (timeAgo / 1000) + "";
        } else if (minute < 60) {
            timeText = (minute) + "";
        } else if (minute >= 60 && minute < 24 * 60) {
            timeString = formatDateWithPattern(new java.util.Date(time), "yyyy-MM-dd");
            nowTimeText = formatDateWithPattern(new java.util.Date(now), "yyyy-MM-dd");
            if (timeString != null && nowTimeText != null && timeString.equals(nowTimeText)) {
                timeText = formatDateWithPattern(new java.util.Date(time), "");
            } else {
                timeText = formatDateWithPattern(new java.util.Date(time), "");
            }
        } else if (minute >= 24 * 60 && minute < 48 * 60) {
            timeText = formatDateWithPattern(new java.util.Date(time), "");
        } else {
            timeText = formatDateWithPattern(new java.util.Date(time), "");
        }
        return timeText;
    }

    public static String formatDate(Date date) {
        return formatDateWithPattern(date, "yyyy-MM-dd");
    }

    /**
     * Returns null instead of throwing when the pattern is invalid or the date is null.
     */
    private static String formatDateWithPattern(Date date, String format) {
        try {
            return new SimpleDateFormat(format).format(date);
        } catch (Exception e) {
            return null;
        }
    }

    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new DateTimeFormat();
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new DateFormat();

    /**
     * Treats null, empty and strings made only of space, tab, CR or LF as blank; other whitespace,
     * such as a form feed, counts as content.
     */
    public static boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            char c = str.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits the duration into days, hours, minutes and seconds by subtracting each larger unit;
     * negative input is clamped to 0. Days are dropped, so 90061000 ms (1 d 1 h 1 min 1 s) gives
     * "111". The parts are joined without separators, and zero leading hours or minutes are left
     * out.
     */
    public static String formatDuration(long durationInMS) {
        if (durationInMS < 0) {
            durationInMS = 0;
        }
        long daySpan = durationInMS / (24 * 3600 * 1000L);
        long hourSpan = (durationInMS - daySpan * (24 * 3600 * 1000L)) / (3600 * 1000L);
        long minuteSpan = (durationInMS - daySpan * (24 * 3600 * 1000L) - hourSpan * (3600 * 1000L)) / (60 * 1000L);
        long secondSpan = (durationInMS - daySpan * (24 * 3600 * 1000L) - hourSpan * (3600 * 1000L)
                - minuteSpan * (60 * 1000L)) / 1000L;

        // 只显示时、分、秒,天数不计入
        if (hourSpan == 0 && minuteSpan == 0) {
            return secondSpan + "";
        }

        if (hourSpan == 0) {
            return minuteSpan + "" + secondSpan + "";
        }

        return hourSpan + "" + minuteSpan + "" + secondSpan + "";
    }

    private static final Pattern pattern = Pattern.compile("");

    /**
     * Null or whitespace-only input is rejected before matching; otherwise the whole string must
     * match the pattern.
     */
    public static boolean isMatch(String value) {

        if (value == null || value.trim().length() == 0) {
            return false;
        }

        return pattern.matcher(value).matches();
    }
}
