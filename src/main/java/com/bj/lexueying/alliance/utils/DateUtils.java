/*
 * Converts between the server's "yyyy-MM-dd" strings, Calendar or Date values and display text,
 * and turns month strings into integers that sort in month order. parseCalendar is the shared
 * entry point: getWeekName and getDateText both parse through it and choose their own fallback
 * when it gives null. toMonthIndexOrDefault uses the same regex as toMonthIndex, so both accept
 * any text with four digits, then non-digits, then one or two digits.
 */
package com.bj.lexueying.alliance.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期工具
 * <p>
 * Dates from the server and in requests are "yyyy-MM-dd"; calendar month labels are "yyyy年MM月".
 * A new SimpleDateFormat is made per call because it is not thread-safe.
 */
public class DateUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String MONTH_PATTERN = "yyyy年MM月";
    private static final String DAY_TEXT_PATTERN = "M月d日";
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Only the first match is used, so "2024-03-15" gives the groups "2024" and "03", and the day
     * is never read.
     */
    private static final Pattern YEAR_MONTH = Pattern.compile("(\\d{4})\\D+(\\d{1,2})");

    /**
     * "yyyy-MM-dd" 转 Calendar，空或无法解析时为 null
     */
    public static Calendar parseCalendar(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            // parse reads from the start of the string and can ignore trailing text. A default
            // lenient format also rolls out-of-range fields over instead of failing.
            Date parsed = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Date 转 "yyyy-MM-dd"
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(date);
    }

    /**
     * Calendar 转月份标题 "yyyy年MM月"
     */
    public static String formatMonth(Calendar calendar) {
        return new SimpleDateFormat(MONTH_PATTERN, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 月份序号 year * 12 + month，用于比较月份先后。接受 "yyyy年MM月" 和 "yyyy-MM-dd"；无法识别时为 0
     */
    public static int toMonthIndex(String date) {
        if (date == null) {
            return 0;
        }
        Matcher matcher = YEAR_MONTH.matcher(date);
        if (!matcher.find()) {
            return 0;
        }
        // Months count from zero here. "2024-03-15" and "2024年03月" both give 2024 * 12 + 3 - 1 =
        // 24290, and "2023-12" gives 24287, one below "2024-01" at 24288.
        return Integer.parseInt(matcher.group(1)) * 12 + Integer.parseInt(matcher.group(2)) - 1;
    }

    /**
     * 同 toMonthIndex，但空或无法识别时为 Integer.MAX_VALUE（没有上限）
     */
    public static int toMonthIndexOrDefault(String date) {
        if (date == null || !YEAR_MONTH.matcher(date).find()) {
            return Integer.MAX_VALUE;
        }
        return toMonthIndex(date);
    }

    /**
     * "yyyy-MM-dd" 对应的星期，如 "周一"；无法解析时为 null
     */
    public static String getWeekName(String date) {
        Calendar calendar = parseCalendar(date);
        if (calendar == null) {
            return null;
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 matches WEEK_NAMES,
        // which starts at "周日".
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "yyyy-MM-dd" 转显示用的 "M月d日"；无法解析时原样返回
     */
    public static String getDateText(String date) {
        Calendar calendar = parseCalendar(date);
        if (calendar == null) {
            return date;
        }
        return new SimpleDateFormat(DAY_TEXT_PATTERN, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 时长（秒）转文字，如 1800 为 "30分钟"，5400 为 "1小时30分钟"
     */
    public static String formatTime(long seconds) {
        long minutes = seconds / 60;
        long hours = minutes / 60;
        // Leftover seconds are dropped, so 59 gives "0分钟", and 3600 gives "1小时" because no minutes
        // remain.
        minutes = minutes % 60;
        if (hours > 0) {
            return minutes > 0 ? hours + "小时" + minutes + "分钟" : hours + "小时";
        }
        return minutes + "分钟";
    }

    /**
     * 从 timeMillis 起是否已超过 hours 小时
     */
    public static boolean isExpired(long timeMillis, int hours) {
        // The long literals keep the product from overflowing int; 24 hours is 86,400,000 ms. When
        // the elapsed time exactly equals the limit, it is not yet expired.
        return System.currentTimeMillis() - timeMillis > hours * 60L * 60L * 1000L;
    }

    /**
     * 当前时间戳（秒）
     */
    public static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
