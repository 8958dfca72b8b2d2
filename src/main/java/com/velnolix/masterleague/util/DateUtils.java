/*
 * Converts between millisecond timestamps, date strings, Date and Calendar values with
 * SimpleDateFormat in the default time zone and locale, builds relative-time labels, and counts
 * days between dates and years of age. formatRelativeTime chains formatTimestamp, a reparse and
 * daysBetween. The parsing methods print a ParseException and carry on with a null Date rather
 * than throwing it. A new SimpleDateFormat is built on each call, so no formatter is shared
 * between threads.
 */
package com.velnolix.masterleague.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间操作工具
 */

public class DateUtils {

    /**
     * @param millis   毫秒级时间戳
     * @param pattern  格式
     * @return 转换结果
     */
    public static String formatTimestamp(String millis, String pattern){
        // The string must hold a decimal millisecond count; anything else throws
        // NumberFormatException here.
        long timestamp = new Long(millis).longValue();
        return formatMillis(timestamp,pattern);
    }

    /**
     * @param timestamp 毫秒级时间戳
     * @param pattern   格式
     * @return 转换结果
     */
    public static String formatMillis(long timestamp, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date(timestamp);
        String res = sdf.format(date);
        // Each formatted result is also passed to AppLogger.log.
        AppLogger.log(res);
        return res;
    }

    /**
     * @param dateString 日期
     * @param pattern    日期string的格式
     * @return 毫秒级的日期
     *
     * <p> yyyy-MM-dd HH:mm:ss</p>
     * <p> yyyy-MM-dd HH:mm</p>
     * <p>yyyy-MM-dd HH</p>
     * <p> yyyy-MM-dd</p>
     */
    public static long parseToMillis(String dateString, String pattern) {
        Date date = parseDate(dateString, pattern);
        return date.getTime();
    }

    /**
     * @param dateString 日期
     * @param pattern    日期string的格式
     * @return {@link Date}
     *
     * <p> yyyy-MM-dd HH:mm:ss</p>
     * <p> yyyy-MM-dd HH:mm</p>
     * <p>yyyy-MM-dd HH</p>
     * <p> yyyy-MM-dd</p>
     */
    public static Date parseDate(String dateString, String pattern) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            // When the string doesn't match the pattern, the exception is printed and null is
            // returned.
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     *
     * @param date  {@link Date}
     * @param pattern 输出的格式
     * @return 转换后的字符串
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }


    /**
     * 解析日期字符串，返回其{@link Calendar}表示。
     *
     * @param dateString  日期
     * @param pattern    解析格式
     *
     * <p> yyyy-MM-dd HH:mm:ss</p>
     * <p> yyyy-MM-dd HH:mm</p>
     * <p>yyyy-MM-dd HH</p>
     * <p> yyyy-MM-dd</p>
     * @return {@link Calendar}
     */
    public static Calendar parseCalendar(String dateString, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 获取相对时间
     * @param dateString 时间戳
     * @return 相对时间
     */
    public static String formatRelativeTime(String dateString){
        if(TextUtils.isEmpty(dateString)){
            return "";
        }
        // The input is a millisecond timestamp string, formatted to whole seconds and parsed back,
        // so sub-second precision is dropped before comparing; if the reparse fails, this
        // formatted string is what gets returned.
        String date = formatTimestamp(dateString, "yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse(date);
            Date now = new Date(System.currentTimeMillis());
            long nowMillis = now.getTime();
            long millis = d.getTime();
            int days = DateUtils.daysBetween(d, now);
            long minutes = (nowMillis - millis) / (60 * 1000);
            Calendar c_now =  Calendar.getInstance();
            c_now.setTime(now);
            Calendar c_d = Calendar.getInstance();
            c_d.setTime(d);
            // Labels are chosen by elapsed minutes first, then by calendar days. Up to 1 minute,
            // including future times whose difference is negative, gives the just-now text; 2 to
            // 59 gives minutes; 60 to 1439 gives whole hours, e.g. 150 minutes gives 2. Beyond
            // that, the daysBetween count is used while it is at most 30.
            if(minutes <= 1){
                date = "刚刚";
            } else if(minutes < 60 && minutes > 1){
                date = minutes + "分钟前";
            }else if(minutes >=60 && minutes < 60*24){
                date = minutes/60 + "小时前";
            }else if(days <= 30){
                date = days + "天前";
            }else{
                // Older times show month-day, e.g. 3-7, within the current year and year-month-day
                // otherwise; MONTH is zero-based, hence the +1.
                if(c_now.get(Calendar.YEAR) == c_d.get(Calendar.YEAR)){
                    date = (c_d.get(Calendar.MONTH) + 1) + "-" + c_d.get(Calendar.DAY_OF_MONTH);
                }else{
                    date = (c_d.get(Calendar.YEAR)) + "-" + (c_d.get(Calendar.MONTH) + 1) + "-" + c_d.get(Calendar.DAY_OF_MONTH);
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 计算两时间相隔的天数
     *
     * @param early, late  两个日期
     * @return 相隔天数, 前大后小是负数, 反之亦然
     */
    public static int daysBetween(Date early, Date late) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Formatting to yyyy-MM-dd and reparsing moves both times to local midnight, so only
            // the calendar date counts: 23:00 on one day to 01:00 the next gives 1, not 0.
            early = sdf.parse(sdf.format(early));
            late = sdf.parse(sdf.format(late));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int daysBetween;
        Calendar calst = Calendar.getInstance();
        Calendar caled = Calendar.getInstance();
        calst.setTime(early);
        caled.setTime(late);
        long timeEarly = calst.getTimeInMillis();
        long timeLate = caled.getTimeInMillis();
        // Integer division by 86,400,000 ms per day truncates toward zero, and an early date later
        // than late gives a negative count.
        long betweenDays = (timeLate - timeEarly) / (1000 * 60 * 60 * 24);
        daysBetween = Integer.parseInt(String.valueOf(betweenDays));
        return daysBetween;
    }


    public static int getAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();

        if (cal.before(birthDay)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // Starts from the year difference and takes one off if this year's birthday hasn't come
        // yet. With 24 years between, today on day 19 and the birthday on day 20 of the same month
        // gives 23; a current month before the birth month also gives 23.
        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;
            } else {
                age--;
            }
        }
        return age;
    }
}
