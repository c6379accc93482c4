/*
 * Converts between millisecond durations, epoch-second timestamps and date strings, and renders
 * durations as Chinese day, hour, minute and second text. The duration formatters split a value by
 * taking what is left after the larger units and dividing it by the next unit's length. They
 * differ in which units they show and in what they print at or below zero. The timestamp helpers
 * take epoch seconds and multiply by 1000 before building a Date, while getDateTime(String)
 * returns milliseconds. No state is kept beyond the constants, and every SimpleDateFormat is
 * created per call.
 */
package com.selsalor.mr.hug.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Millisecond lengths of a second, minute, hour and day; the day length, 86,400,000, still
     * fits in an int, and each later constant builds on the one before it.
     */
    private final static int ONESECOND_MILLIONSECOND = 1000;
    private final static int ONEMINUTE_MILLIONSECOND = ONESECOND_MILLIONSECOND * 60;
    private final static int ONEHOUR_MILLIONSECOND = ONEMINUTE_MILLIONSECOND * 60;
    private final static int ONEDAY_MILLIONSECOND = ONEHOUR_MILLIONSECOND * 24;

    /**
     * 获取时间
     *
     * @param lTimeStr
     * @param ms
     * @return
     */

    public static String formatTime(String lTimeStr, Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // Each unit is the remainder after the larger units, divided by its length; for example,
        // 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second. The Long and Integer operands
        // unbox, so the arithmetic is done in long.
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

        StringBuffer sb = new StringBuffer();
        sb.append(lTimeStr);
        // Zero or negative input appends a fixed all-zero text after the prefix, so the prefix is
        // always kept.
        if (ms > 0) {
            sb.append(day + "天");
            sb.append(hour + "小时");
            sb.append(minute + "分");
            sb.append(second + "秒");
        } else {
            sb.append("0天0时0分0秒");
        }

        return sb.toString();

    }

    public static String formatPayTime(Long ms) {

        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        // Hours are not split into days here, so 25 hours prints as 25小时.
        Long hour = ms / hh;
        Long minute = (ms - hour * hh) / mi;
        Long second = (ms - hour * hh - minute * mi) / ss;

        StringBuffer sb = new StringBuffer();
        if (ms > 0) {
            if (hour > 0) {
                sb.append(hour + "小时");
                sb.append(minute + "分");
            } else if (ss > 0) {
                sb.append(minute + "分");
                sb.append(second + "秒");
            }
        } else {
            sb.append("0分0秒");
        }

        return sb.toString();
    }

    /**
     * 获取时间
     *
     * @param ms
     * @return
     */

    public static String formatTime1(Long ms) {

        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

        StringBuffer sb = new StringBuffer();
        // Fields are not zero-padded, so 90,061,000 ms prints as 剩1天 1:1:1.
        if (ms > 0) {
            sb.append("剩" + day + "天 ");
            sb.append(hour + ":");
            sb.append(minute + ":");
            sb.append(second);
        } else {
            sb.append("0天 0:0:0");
        }

        return sb.toString();

    }

    /**
     * 获取时间
     *
     * @param ms
     * @return
     */

    public static String formatTime2(Long ms) {

        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

        StringBuffer sb = new StringBuffer();
        // Units equal to zero are skipped, so 3,601,000 ms gives 1小时1秒. Anything under one second,
        // including negative input, gives an empty string.
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (minute > 0) {
            sb.append(minute + "分");
        }
        if (second > 0) {
            sb.append(second + "秒");
        }

        return sb.toString();
    }

    public static String calculationTime(long interval, String... timeTip) {
        StringBuffer sb = new StringBuffer(64);

        String startStr = "";

        // The prefix is used only when exactly one tip is passed; passing none or several gives no
        // prefix.
        if (timeTip.length == 1) {
            startStr = timeTip[0];
        }

        // Only the two largest non-zero units are shown, for example 1天2时 or 3时5分. The cast on the
        // next line wraps the subtraction before the division.
        int day = (int) (interval / ONEDAY_MILLIONSECOND);
        if (day >= 1) {
            int hour = (int) (interval - (long) day * ONEDAY_MILLIONSECOND) / ONEHOUR_MILLIONSECOND;
            sb.append(startStr + day + "天" + hour + "时");
        } else {// 小于1天
            int hour = (int) (interval / ONEHOUR_MILLIONSECOND);
            if (hour >= 1) {
                int minute = (int) (interval - hour * ONEHOUR_MILLIONSECOND) / ONEMINUTE_MILLIONSECOND;
                sb.append(startStr + hour + "时" + minute + "分");
            } else {// 小于1时
                int minute = (int) (interval / ONEMINUTE_MILLIONSECOND);
                // The test is strictly greater than 1, so a single whole minute falls to the
                // seconds branch: 90,000 ms gives 90秒.
                if (minute > 1) {
                    int secondInterval = (int) (interval - minute * ONEMINUTE_MILLIONSECOND);

                    int second = secondInterval / ONESECOND_MILLIONSECOND;

                    sb.append(startStr + minute + "分" + second + "秒");
                } else {

                    int second = (int) (interval / ONESECOND_MILLIONSECOND);

                    sb.append(startStr + second + "秒");
                }

            }

        }

        return sb.toString();
    }


    /**
     * 获取时间
     *
     * @param lTimeStr
     * @param ms
     * @return
     */

    public static String formatTime22(String lTimeStr, Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

        StringBuffer sb = new StringBuffer();
        sb.append(lTimeStr);
        if (ms > 0) {
            // Each threshold is strictly greater than 1, so a count of exactly 1 drops to the next
            // finer branch, which prints only the smaller remainders.
            if (day > 1) {
                sb.append(day + "天");
                sb.append(hour + "时");
            } else if (hour > 1) {
                sb.append(hour + "时");
                sb.append(minute + "分");
            } else if (minute > 1) {
                sb.append(minute + "分");
                sb.append(second + "秒");
            } else {
                sb.append(second + "秒");
            }
        } else {
            // Non-positive input appends an ended-activity message after the prefix instead of a
            // time.
            sb.append("活动已结束");
        }

        return sb.toString();

    }

    public static String getRemainTime(String startTime, String endTime) {

        String remainTime = "0";
        long dayMsec = ONEDAY_MILLIONSECOND;
        long hourMsec = 60 * 60 * 1000;
        long minuteMsec = 60 * 1000;
        long secondMsec = 1000;
        // Null or empty strings, unparseable text and an end that is not after the start all
        // return "0".
        if (startTime != null && !startTime.equals("") && endTime != null && !endTime.equals("")) {

            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                long diffMsec = format.parse(endTime).getTime() - format.parse(startTime).getTime();

                if (diffMsec > 0) {
                    long diffDay = diffMsec / dayMsec;
                    long diffHour = (diffMsec % dayMsec) / hourMsec;
                    long diffMin = ((diffMsec % dayMsec) % hourMsec) / minuteMsec;
                    // Day and hour lengths are whole minutes, so the remainder by a minute leaves
                    // just the seconds part.
                    long diffSec = (((diffMsec % dayMsec) % dayMsec) % minuteMsec) / secondMsec;
                    remainTime = diffDay + "天" + diffHour + "时" + diffMin + "分" + diffSec + "秒";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        return remainTime;

    }

    /**
     * 将时间戳转换为时间
     */
    public static String formatTime(long time) {
        // The input is epoch seconds, scaled to milliseconds for Date, and the pattern keeps only
        // minutes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(time * 1000);
        return sdf.format(date);
    }

    /**
     * Returns milliseconds, whereas formatDateStringToInt returns seconds; like it, -1 when the text
     * does not parse.
     */
    public static long getDateTime(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        Date parsedDate = null;
        try {
            parsedDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A failed parse leaves parsedDate null, which is mapped to -1.
        long dateStamp = parsedDate == null ? -1 : parsedDate.getTime();
        return dateStamp;
    }

    public static String getDateTime(Date date) {
        // formatTime expects seconds, Date.getTime() returns milliseconds
        return formatTime(date.getTime() / 1000);
    }

    public static String getDateAddOneSecond(String currentDate) {
        String nextSecondDate = "";

        if (!TextUtils.isEmpty(currentDate)) {
            SimpleDateFormat format;
            try {
                format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Date date = format.parse(currentDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // Calendar carries overflow into the larger fields, so 23:59:59 becomes 00:00:00
                // of the next day. Empty or unparseable input returns an empty string.
                cal.add(Calendar.SECOND, 1);
                date = cal.getTime();
                nextSecondDate = format.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        return nextSecondDate;
    }

    public static Date formatIntToDate(long intDate) {
        Date time = new Date();
        // Zero or negative input keeps the current time that new Date() set.
        if (intDate > 0) {
            time.setTime(1000 * intDate);
        }
        return time;

    }

    public static long formatDateStringToInt(String strDate) {
        long seconds = -1;
        SimpleDateFormat format;

        if (!strDate.trim().equals("")) {
            String[] strAry = strDate.split(":");
            // Any colon selects the pattern with a time part; otherwise only a date is expected.
            if (strAry.length > 1) {
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
            } else {
                format = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            }


            Date time;
            try {
                // ":00" is appended so text with only hours and minutes gets seconds.
                // DateFormat.parse(String) reads from the start and ignores leftover text, so
                // input that already has seconds, or has only a date, still parses. Any exception
                // leaves -1.
                time = format.parse(strDate + ":00");
                seconds = time.getTime() / 1000;
            } catch (Exception e) {
            }

        }
        return seconds;
    }

    public static String formatIntToDateString(long intDate, String pattern) {
        String strtime = "";

        try {
            // Non-positive seconds return an empty string; a null pattern falls back to the full
            // date-time pattern.
            if (intDate > 0) {
                long c_unix_time = intDate;
                Date time = new Date();
                time.setTime(1000 * c_unix_time);
                SimpleDateFormat format;

                if (pattern != null) {
                    format = new SimpleDateFormat(pattern, java.util.Locale.getDefault());
                } else {
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
                }

                strtime = format.format(time);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strtime;
    }

}
