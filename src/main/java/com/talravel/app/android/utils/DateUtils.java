/*
 * Static helpers that convert between date strings and Unix timestamps and phrase past times
 * relative to now. Timestamps pass as decimal strings, mostly in seconds; timeStamp2DateMs and
 * date2TimeStamp2 use milliseconds. Formatting and parsing go through SimpleDateFormat with the
 * device default time zone and locale. getDateDiff2 and getTimeFromData build on timeStamp2Date to
 * label a date as today, yesterday or a plain date.
 */
package com.talravel.app.android.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class DateUtils {


    /**
     * Unix时间戳转日期
     *
     * @param timestampString Unix时间戳
     * @param formats         格式
     * @return 日期，时间戳为空时返回""，转换失败时返回" "
     */
    public static String timeStamp2Date(String timestampString, String formats) {
        // The literal text "null" counts as missing input and returns "" instead of the " " used
        // for conversion failures, so callers can tell the two apart.
        if (timestampString == null || timestampString.isEmpty() || timestampString.equals("null")) {
            return "";
        }
        try {
            if (formats == null || formats.isEmpty()) {
                formats = "yyyy-MM-dd HH:mm:ss";
            }
            // Input is in seconds: appending "000" scales it to milliseconds as text, e.g.
            // "1500000000" becomes "1500000000000". A bad number or pattern lands in the catch.
            return new SimpleDateFormat(formats).format(new Date(Long.valueOf(timestampString + "000")));
        } catch (Exception e) {
            return " ";
        }
    }

    /**
     * 毫秒时间戳转日期
     *
     * @param timestampString 毫秒时间戳
     * @param formats         格式
     * @return 日期，时间戳为空时返回""，转换失败时返回" "
     */
    public static String timeStamp2DateMs(String timestampString, String formats) {
        if (timestampString == null || timestampString.isEmpty() || timestampString.equals("null")) {
            return "";
        }
        Log.e("timeStamp2DateMs", "timeStamp2DateMs------>" + formats + "   " + timestampString);
        try {
            if (formats == null || formats.isEmpty()) {
                formats = "yyyy-MM-dd HH:mm:ss";
            }
            // Same as timeStamp2Date, except the input is already in milliseconds.
            return new SimpleDateFormat(formats).format(new Date(Long.valueOf(timestampString)));
        } catch (Exception e) {
            return " ";
        }
    }

    /**
     * 判断字符串是否为数字
     */
    public static boolean isNumeric(String str) {
        // [0-9]* also matches the empty string, so "" counts as numeric; a null str makes matcher
        // throw, which is caught and returned as false.
        Pattern pattern = Pattern.compile("[0-9]*");
        boolean isNum;
        try {
            isNum = pattern.matcher(str).matches();
        } catch (Exception e) {

            return false;
        }
        if (!isNum) {

            return false;
        }
        return true;
    }

    /**
     * 日期(2017-08-11 17:03)转时间戳
     * "yyyyMMddHHmmss" "yyyy-MM-dd HH:mm" "yyyy-MM-dd HH:mm:ss"
     *
     * @param date
     */
    public static String date2TimeStamp(String date, String template) {
        LogUtils.e("date2TimeStamp---->" + date);
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(template);
            // getTime gives milliseconds; dividing by 1000 gives whole seconds, the unit
            // timeStamp2Date expects. Any parse or pattern error returns "".
            return String.valueOf(sdf.parse(date).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("date2TimeStamp---s->" + e.toString());
        }
        return "";
    }

    /**
     * Same as date2TimeStamp but returns milliseconds, without dividing by 1000.
     */
    public static String date2TimeStamp2(String date, String template) {
        LogUtils.e("date2TimeStamp---s->" + date + "    " + template);
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(template);
            return String.valueOf(sdf.parse(date).getTime());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("date2TimeStamp---s->" + e.toString());
        }
        return "";
    }

    /**
     * 获取当前日期 时间戳
     */
    public static String getCurrentTimeStamp() {
        // Whole seconds since the epoch, the unit that timeStamp2Date and getDateDiff take.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }


    /**
     * 输入时间戳
     * 智能转换距今时间（相比现在多久）,并返回字符串
     *
     * @param timeStamp 时间戳
     */
    public static String getDateDiff(String timeStamp) {
        // Parsed outside the try, so a non-numeric timeStamp throws NumberFormatException to the
        // caller instead of returning "".
        long timestamp = Long.parseLong(timeStamp) * 1000;
        try {
            String result;
            long nowTime = System.currentTimeMillis();
            // Elapsed seconds; each unit below is truncated, with months counted as 30 days and
            // years as 365.
            long now = (nowTime - timestamp) / 1000;//得到两者的差
            long year = (long) (now / (3600 * 24 * 365.0));//得到多少年前
            long month = (long) (now / (3600 * 24 * 30.0));//得到多少月前
            long week = (long) (now / (3600 * 24 * 7.0));
            long day = (long) (now / (3600 * 24.0));
            long hour = (long) (now / 3600.0);
            long minute = (long) (now / 60.0);
            // Branches go from the smallest unit up and the first one in range wins. Example: 5400
            // s gives minute 90 and hour 1, so "1小时前". Weeks cover 1 to 4; 35 days gives week 5
            // and month 1, so "1个月前". Under a minute, or a future timestamp giving negative
            // counts, falls through to "刚刚".
            if (minute >= 1 && minute < 60) {
                result = minute + "分钟前";
                return result;
            } else if (hour >= 1 && hour < 24) {
                result = hour + "小时前";
                return result;
            } else if (day >= 1 && day < 7) {
                result = day + "天前";
                return result;
            } else if (week >= 1 && week < 5) {
                result = week + "周前";
                return result;
            } else if (month >= 1 && month < 12) {
                result = month + "个月前";
                return result;
            } else if (year >= 1) {
                result = year + "年前";
                return result;
            } else if (now >= 10 && now < 60) {
                result = "刚刚";
                return result;
            }
            return "刚刚";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 输入时间戳
     * 智能转换距今时间（相比现在多久，不按周计）,并返回字符串
     *
     * @param timeStamp 时间戳
     */
    public static String getDateDiffNoWeek(String timeStamp) {
        // Same as getDateDiff without the week step: days run up to 29, so 20 days gives "20天前"
        // instead of "2周前".
        long timestamp = Long.parseLong(timeStamp) * 1000;
        try {
            String result;
            long nowTime = System.currentTimeMillis();
            long now = (nowTime - timestamp) / 1000;//得到两者的差
            long year = (long) (now / (3600 * 24 * 365.0));//得到多少年前
            long month = (long) (now / (3600 * 24 * 30.0));//得到多少月前
            long day = (long) (now / (3600 * 24.0));
            long hour = (long) (now / 3600.0);
            long minute = (long) (now / 60.0);
            if (minute >= 1 && minute < 60) {
                result = minute + "分钟前";
                return result;
            } else if (hour >= 1 && hour < 24) {
                result = hour + "小时前";
                return result;
            } else if (day >= 1 && day < 30) {
                result = day + "天前";
                return result;
            } else if (month >= 1 && month < 12) {
                result = month + "个月前";
                return result;
            } else if (year >= 1) {
                result = year + "年前";
                return result;
            } else if (now >= 10 && now < 60) {
                result = "刚刚";
                return result;
            }
            return "刚刚";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 输入时间戳
     * 转换为"今天"、"昨天"或日期(yyyy-MM-dd)字符串
     *
     * @param timeStamp 时间戳
     */
    public static String getDateDiff2(String timeStamp) {

        String result = "";
        final Calendar calendar = Calendar.getInstance();
        // The result is discarded; the call only makes a non-numeric timeStamp throw before any
        // work is done.
        Long.parseLong(timeStamp);
        long year = calendar.get(Calendar.YEAR);//当前年
        long month = calendar.get(Calendar.MONTH);//当前月，从0开始
        long day = calendar.get(Calendar.DAY_OF_MONTH);//当前日

        LogUtils.e("时间: " + year + " " + month + " " + day);

        // The seconds timestamp as yyyy-MM-dd, so the split below yields year, two-digit month and
        // day.
        String timeS = timeStamp2Date(timeStamp, "yyyy-MM-dd");
        LogUtils.e("时间s: " + timeS);
        if (!TextUtils.isEmpty(timeS)) {
            String[] split = timeS.split("-");
            String yearS = split[0];
            String monthS = split[1];
            String dayS = split[2];

            // Compared as whole strings with yesterday, which getAfterDateByDay builds in the same
            // yyyy-MM-dd form. This runs before the year check, so yesterday across a year
            // boundary still reads "昨天".
            if (timeS.equals(getAfterDateByDay(-1))) {
                return "昨天";
            }
            if (year != Integer.parseInt(yearS)) {
                return yearS + "-" + monthS + "-" + dayS;

            }
            // Calendar months are 0-based, hence the +1. "今天" is only returned when the year and
            // month match; yesterday in a previous month or year is handled above.
            if (month + 1 != Integer.parseInt(monthS)) {
                return yearS + "-" + monthS + "-" + dayS;
            }
            // Year and month already match, so only the day decides; any other day of this month,
            // earlier or later, is returned as a date.
            if (day == Integer.parseInt(dayS)) {
                return "今天";
            }
            return yearS + "-" + monthS + "-" + dayS;
        }
        return result;
    }

    /**
     * 得到刷新时间
     * @return 时间
     */
    public static String getRefreshTime() {
        // Current local time as hours and minutes, e.g. 09:05.
        return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));

    }

    /**
     * 将日期(yyyy-M-d)与今天比较，转换为"x年x月x日"、"x月x日"或"今天"
     */
    public static String getTimeFromData(String data) {
        if (TextUtils.isEmpty(data)) {
            // Empty input falls back to a fixed date constant instead of failing.
            data = "2017-6-3";
            LogUtils.e("data--为空了");
        }
        String year = "";
        String month = "";
        String day = "";
        // Input is split on '-' into year, month and day. They are compared as integers below, so
        // leading zeros do not matter, while the returned text keeps them as written.
        if (data.contains("-")) {
            String[] s = data.split("-");
            year = s[0];
            month = s[1];
            day = s[2];
            LogUtils.e("now da " + year + " " + month + " " + day);
        }

        // Current time in seconds, passed through timeStamp2Date so today's fields use the same
        // time zone and format as other conversions.
        String date = System.currentTimeMillis() / 1000 + "";


        String s = timeStamp2Date(date, "yyyy-MM-dd");
        String[] times = s.split("-");
        String nowYear = times[0];
        String nowMonth = times[1];
        String nowDay = times[2];
        LogUtils.e("now " + nowYear + " " + nowMonth + " " + nowDay);

        // Fields are compared in order. If today is day 10 of month 5, "x-5-9" gives "5月9日".
        // Any date not earlier, including a future one, gives "今天".
        if (Integer.valueOf(year) < Integer.valueOf(nowYear)) {
            return year + "年" + month + "月" + day + "日";
        }

        if (Integer.valueOf(year).equals(Integer.valueOf(nowYear)) && Integer.valueOf(month) < Integer.valueOf(nowMonth)) {
            return month + "月" + day + "日";
        }
        if (Integer.valueOf(year).equals(Integer.valueOf(nowYear)) && Integer.valueOf(month).equals(Integer.valueOf(nowMonth))
                && Integer.valueOf(day) < Integer.valueOf(nowDay)) {
            return month + "月" + day + "日";
        }
        return "今天";
    }

    /**
     * 输入时间戳
     * 返回距今的天数
     *
     * @param timestampString 时间戳
     */
    public static long getDiffDate(String timestampString) {
        // Whole days elapsed, truncated toward zero: 47 hours ago gives 1, and a timestamp 47
        // hours ahead gives -1.
        long timestamp = Long.parseLong(timestampString) * 1000;
        long nowTime = System.currentTimeMillis();
        long now = (nowTime - timestamp) / 1000;//得到两者的差
        return (long) (now / (3600 * 24.0));
    }

    /**
     * 今天之后第day天的日期 (negative: before today), as yyyy-MM-dd
     */
    public static String getAfterDateByDay(int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so -1 on the first of a month gives the
        // last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }
}
