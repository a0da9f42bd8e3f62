/*
 * Turns millisecond timestamps and "yyyy-MM-dd HH:mm:ss" strings into display text using
 * SimpleDateFormat with the default locale and time zone. fromTheCurrentTime builds relative "ago"
 * labels and otherwise falls back to timestampToPatternTime. getBTime and computTime count down to
 * a deadline derived from a parsed start time. The unit words are static fields read from string
 * resources through HxzApplication.mThis when the class loads, so that instance must exist before
 * DateUtils is first touched.
 */
package com.valvora.util;

import android.annotation.SuppressLint;

import com.valvora.R;
import com.valvora.stack.HxzApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间工具类
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * These unit words are appended straight after the number with no space, for example 5
     * followed by the seconds string.
     */
    private static String seconds = HxzApplication.mThis.getString(R.string.second);
    private static String minutes = HxzApplication.mThis.getString(R.string.minute);
    private static String hours =   HxzApplication.mThis.getString(R.string.hour);
    private static String before =   HxzApplication.mThis.getString(R.string.befor);

    /**
     * 拿到时间格式
     *
     * @param time
     * @param format
     * @return
     */
    public static String getFormatData(long time, String format) {
        String ti;
        try {
            Date date = new Date();
            date.setTime(time);
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            ti = sdf.format(date);
        } catch (Exception e) {
            ti = String.valueOf(time);
        }
        return ti;
    }

    /**
     * 距离当前的秒数 分钟 小时，超过一天返回日期
     */
    public static String fromTheCurrentTime(long systemTime, long timestamp) {
        String resultStr = "";
        // Values below 10^12 are treated as seconds and scaled to milliseconds, so 1500000000
        // becomes 1500000000000. Both arguments go through this, so seconds and milliseconds can
        // be mixed.
        if (timestamp < 1000000000000L)
            timestamp *= 1000;

        if (systemTime < 1000000000000L)
            systemTime *= 1000;

        // The difference is whole seconds, truncated. A timestamp later than systemTime makes it
        // negative and selects the "before" text.
        long timeDiff = (systemTime - timestamp) / 1000;

        // less than 0 seconds
        if (timeDiff < 0) {
            resultStr = before;
        }

        // less than 1 minute: x seconds ago
        else if (timeDiff < 60) {
            resultStr = timeDiff + seconds;
        }

        // less than 1 hour: x minutes ago
        else if (timeDiff / 60 < 60) {
            // For example, a difference of 90 s gives 90 / 60 = 1 minute, and 7200 s reaches this
            // branch's check as 120, which is not below 60, so it falls through to the hours.
            resultStr = timeDiff / 60 + minutes;
        }

        // less than 24 hour: x hours ago
        else if (timeDiff / 3600 < 24) {
            resultStr = timeDiff / 3600 + hours;
        }

        // more than 1 day: the date
        else {
            // Differences of 86400 s or more end up formatted as yyyy-MM-dd.
            if (timestampToPatternTime(timestamp, "yyyy").equals(getCurrentTime(systemTime, "yyyy"))) {
                resultStr = timestampToPatternTime(timestamp, "yyyy-MM-dd");
            } else {
                resultStr = timestampToPatternTime(timestamp, "yyyy-MM-dd");
            }
        }

        return resultStr;
    }

    /**
     * @param timestamp：时间戳
     * @param pattern：时间格式
     * @return String
     */
    public static String getCurrentTime(long timestamp, String pattern) {
        return timestampToPatternTime(timestamp, pattern);
    }

    /**
     * @param timestamp：时间戳
     * @param pattern：时间格式
     * @return String
     */
    public static String timestampToPatternTime(long timestamp, String pattern) {
        // A new formatter is created on each call because SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date d = new Date(timestamp);
        return sdf.format(d);
    }

    /**
     * 计算半小时之内相减得到有多少分钟
     *
     * @param oldTime
     * @return
     */
    public static long getBTime(String oldTime) {

        long diffMinutes = 0;

        try {
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal1.setTime(new Date());

            SimpleDateFormat format_date = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            //将字符串转换为日期
            Date tempDate = format_date.parse(oldTime);
            cal2.setTime(tempDate);

            // The deadline is oldTime plus 30 minutes. If oldTime was 10 minutes ago, about 20
            // minutes remain, and integer division turns 19.9 into 19.
            cal2.add(Calendar.MINUTE, 30);

            long timeInMillis = cal1.getTimeInMillis();
            long timeInMillis1 = cal2.getTimeInMillis();

            long actualTime = timeInMillis1 - timeInMillis;

            // 计算出多少分钟
            diffMinutes = actualTime / 60000;

            // Once the deadline has passed, the result is clamped to 0. An unparseable string also
            // yields 0, after its stack trace is printed.
            if (diffMinutes < 0)
                diffMinutes = 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return diffMinutes;
    }

    /*计算时间,几天几小时几分钟后*/
    public static String computTime(String oldTime, int dates) throws ParseException {

        SimpleDateFormat  datetimeFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date  businessDate = datetimeFormater.parse(oldTime);

        Calendar  calendar = new GregorianCalendar();
        calendar.setTime(businessDate);
        calendar.add(Calendar.DATE, dates); //把日期往后增加dates天.整数往后推,负数往前移动
        businessDate=calendar.getTime();  //这个时间就是日期往后推dates天的结果

        Date curTime = new Date();

        long endtime = businessDate.getTime()-curTime.getTime();

        // The remaining milliseconds are split into days, hours and minutes. For example, 50 h 30
        // min gives "2天2小时30分后". Past deadlines give negative parts because Java's % keeps the
        // sign, so -90 min gives "0天-1小时-30分后".
        long dateT=endtime/(24*60*60*1000);
        long hourT=(endtime%(24*60*60*1000))/(60*60*1000);
        long minT=((endtime%(24*60*60*1000))%(60*60*1000))/(60*1000);
       return String.valueOf(dateT)+"天"+hourT+"小时"+minT+"分后";
    }

}
