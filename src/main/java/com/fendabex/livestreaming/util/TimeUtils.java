/*
 * Parses, formats, shifts, compares and validates dates held as strings, mostly in the yyyy-MM-dd
 * or yyyy-MM-dd HH:mm:ss patterns, and converts to Timestamp and between UTC and the default time
 * zone. Each method builds its own SimpleDateFormat and Calendar, so no formatter state is shared
 * between calls or threads. Parsing uses the default time zone unless a method sets one. Several
 * methods chain others: dateToTimestamp goes through formatDateTime and strToTimestamp,
 * isNotOverTime goes through getTime and checktime, and getSpanDateMonth steps with AddMonth.
 * Where a parse failure is caught, the method falls back to an empty string, null, false or zero,
 * depending on the method.
 */
package com.fendabex.livestreaming.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 类描述 时间获取、转换工具类
 */

public class TimeUtils {
    /**
     * 加月份
     *
     * @param yearMonth
     * @param MonthNumber
     * @return
     */
    public static String AddMonth(String yearMonth, int MonthNumber) {
        // Only the first six characters are read, as year and then month. The day is fixed at 01,
        // which every month has, so "202012" becomes "2020-12-01".
        String yearMonthday = yearMonth.substring(0, 4) + "-" + yearMonth.substring(4, 6) + "-" + "01";
        DateFormat dfmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DateFormat dfmt2 = new SimpleDateFormat("yyyyMM", Locale.US);
        try {
            Date origin = dfmt.parse(yearMonthday);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(origin);
            // Calendar carries overflow into the year, so "202012" plus 1 gives "202101" and minus
            // 12 gives "201912"; the result is formatted back to yyyyMM.
            calendar.add(Calendar.MONTH, MonthNumber);
            return dfmt2.format(calendar.getTime());
        } catch (Exception ex) {
            // A parse failure yields the empty string instead of a month.
            return "";
        }
    }

    /**
     * Rewrites a yyyy-MM-dd date as yyyyMMdd, so "2020-07-24" becomes "20200724".
     */
    public static String YY_MM_DD2YYMMDD(String strTime) {
        String time = strTime;
        Date strTimeFormat;

        try {
            strTimeFormat = new SimpleDateFormat("yyyy-MM-dd").parse(time);
        } catch (ParseException e1) {
            strTimeFormat = null;
            e1.printStackTrace();
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String nowTime = formatter.format(strTimeFormat);
        return nowTime;
    }

    /**
     * 日期验证
     *
     * @param sDate1
     * @param sDate2
     * @return
     */
    public static boolean checktime(String sDate1, String sDate2) {
        DateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The first argument is parsed as the end and the second as the begin, so the result
            // is true only when sDate1 is strictly later than sDate2.
            Date beginDate = dfs.parse(sDate2);
            Date endDate = dfs.parse(sDate1);
            if ((endDate.getTime() - beginDate.getTime()) > 0) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
        }
        // Equal times and unparseable input both give false.
        return false;
    }

    /**
     * 日期比较大小 compare_date
     */
    public static Boolean compare_date(String DATE1, String DATE2, String pattern) {
        // Only a strictly later DATE1 sets true. An equal or earlier DATE1 leaves false, and so
        // does a parse failure under the caller's pattern.
        Boolean retValue = false;
        DateFormat df = new SimpleDateFormat(pattern);
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                retValue = true;
            } else if (dt1.getTime() < dt2.getTime()) {
            } else {
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return retValue;
    }

    /**
     * 时间转时间戳
     *
     * @param time
     * @return
     */
    public static Timestamp dateToTimestamp(Date time) {
        // Converts through the second-precision text form, so milliseconds are dropped:
        // 12:15:00.750 becomes 12:15:00.000. If formatting fails, the empty string reaches
        // strToTimestamp, which returns null.
        String str = formatDateTime(time);
        return strToTimestamp(str);
    }

    /**
     * 计算相差的时间
     */
    public static int difference(String strTime1, String strTime2) {
        int iTime = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = sdf.parse(strTime1);
            Date date2 = sdf.parse(strTime2);
            // The sign is dropped below, so argument order does not matter.
            long iTime1 = date2.getTime() - date1.getTime();
            if (iTime1 <= 0) {
                iTime1 = 0 - iTime1;
            }
            // The millisecond gap is truncated to whole seconds: 12:15:00 to 12:16:30 is 90000 ms,
            // giving 90.
            iTime = (int) (iTime1 / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A parse failure leaves 0, which looks the same as two equal times.
        return iTime;
    }

    /**
     * 取得yyyy-MM-dd HH:mm:ss格式时间
     *
     * @param date 应传入new Date()
     * @return
     */
    public static String formatDateTime(Date date) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String retValue = "";
        try {
            // Formatting failures are swallowed and give the empty string.
            retValue = df.format(date);
        } catch (Exception exception) {
        }
        return retValue;
    }

    /**
     * 全局处理时间
     *
     * @param date
     * @param model
     * @return
     */
    public static String formatDateTime(Date date, String model) {
        SimpleDateFormat sdf = new SimpleDateFormat(model);
        // Unlike the one-argument overload, nothing is caught here, so a pattern that
        // SimpleDateFormat rejects propagates to the caller.
        String realDate = sdf.format(date);
        return realDate;
    }

    /**
     * 全局处理时间
     *
     * @param model
     * @return
     */
    public static String formatDateTimes(String model) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(model);
        String realDate = sdf.format(date);
        return realDate;
    }

    /**
     * 取得day天后的日期yyyy-mm-dd(1993-02-03)格式时间 getAfterDay
     *
     * @param str_datetime 从此日期的day天后
     * @param day          天数
     * @return
     */
    public static String getAfterDay(String str_datetime, int day) {
        DateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        String retValue = "";
        try {
            Date date = dfs.parse(str_datetime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar rolls across month and year ends, so "2020-02-28" plus 2 gives "2020-03-01"
            // in that leap year; a negative day moves backwards.
            cal.add(Calendar.DATE, day);
            retValue = dfs.format(cal.getTime());
        } catch (Exception exception) {
        }
        // Unparseable input gives the empty string.
        return retValue;
    }

    /**
     * 取得当前日期的前一数据 str_data 日期 getBeforeDay
     *
     * @param str_data 2008-12-17
     * @return
     */
    public static String getBeforeDay(String str_data) {
        DateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        String retValue = "";
        try {
            Date date = dfs.parse(str_data);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Crosses year boundaries too: "2021-01-01" gives "2020-12-31".
            cal.add(Calendar.DATE, -1);
            retValue = dfs.format(cal.getTime());
        } catch (Exception exception) {
        }
        return retValue;
    }

    /**
     * 取得日期偏移若干天后的数据 str_data 日期 getBeforeDay
     *
     * @param format   格式化
     * @param str_data 日期
     * @param index    偏移天数
     * @return
     */
    public static String getBeforeDay(String format, String str_data, int index) {
        DateFormat dfs = new SimpleDateFormat(format);
        String retValue = "";
        try {
            Date date = dfs.parse(str_data);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // index is added as given, so a positive value moves later and a negative one earlier;
            // input and output share the caller's format.
            cal.add(Calendar.DATE, index);
            retValue = dfs.format(cal.getTime());
        } catch (Exception exception) {
        }
        return retValue;
    }

    /**
     * 获取指定时间之前或者之后的时间 getChangeDate
     *
     * @param date   时间
     * @param type   Calendar字段
     * @param amount 变化量
     */
    public static Date getChangeDate(String date, int type, int amount) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate;
        try {
            // Whitespace is trimmed before parsing. type is any Calendar field constant, so
            // Calendar.HOUR with -2 moves two hours back.
            startDate = sdf.parse(date.trim());

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.add(type, amount);       //真正设置时间的地方
            return calendar.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // null means the text did not match yyyy-MM-dd HH:mm:ss.
        return null;
    }

    /**
     * 取得本地日期yyyy-mm-dd(1993-02-03)格式时间
     *
     * @return
     */
    public static String getCurrDate() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String retValue = "";
        try {
            Date date = new Date();
            retValue = df.format(date);
        } catch (Exception exception) {
        }
        return retValue;
    }

    /**
     * 取得yyyy-mm-dd hh:mm:ss(1993-02-03 12:33:33)格式时间
     *
     * @return
     */
    public static String getCurrTime() {
        String retValue = formatDateTime(new Date());
        return retValue;
    }

    /**
     * 取得yyyy-mm-dd hh:mm:ss,sss(1993-02-03 12:33:33)格式时间 getCurrTime_sss
     *
     * @return
     */
    public static String getCurrTime_sss() {
        // Adds milliseconds after a comma, e.g. "2020-07-24 12:15:00,042".
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
        String retValue = "";
        try {
            Date date = new Date();
            retValue = df.format(date);
        } catch (Exception exception) {
        }
        return retValue;
    }

    /**
     * 取得英文格式日期 MMM d, yyyy getEnglishDate
     *
     * @return
     */
    public static String getEnglishDate(String strTime) {
        String time = strTime;
        // A 16-character value such as "2020-07-24 12:15" lacks seconds, so ":00" is appended to
        // fit the parse pattern.
        if(strTime.length() == 16){
            time = strTime+":00";
        }
        Date strTimeFormat = null;
        try {
            strTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // Month names are English whatever the device locale, so "2020-07-24 12:15" becomes "Jul
        // 24, 2020".
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        String nowTime = formatter.format(strTimeFormat);
        return nowTime;
    }

    /**
     * 取得英文格式时间 MMM d, yyyy h:m:s aa getEnglishTime
     *
     * @return
     */
    public static String getEnglishTime(String strTime) {
        String time = strTime;
        if(strTime.length() == 16){
            time = strTime+":00";
        }
        Date strTimeFormat = null;
        try {
            strTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // h, m and s are not zero-padded, so 12:15:00 renders as "Jul 24, 2020 12:15:0 PM".
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy h:m:s aa", Locale.ENGLISH);
        String nowTime = formatter.format(strTimeFormat);
        return nowTime;
    }

    /**
     * 取得英文格式时刻 hh:mm:ss aa getEnglishTimeSmall
     *
     * @return
     */
    public static String getEnglishTimeSmall(String strTime) {
        String time = strTime;
        if(strTime.length() == 16){
            time = strTime+":00";
        }
        Date strTimeFormat = null;

        try {
            strTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // Uses a two-digit 12-hour clock with a marker, so "2020-07-24 13:05" gives "01:05:00 PM".
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss aa", Locale.ENGLISH);
        String nowTime = formatter.format(strTimeFormat);
        return nowTime;
    }

    /**
     * 获取指定时间的当月开始日期 getFirstDayOfGivenMonth
     *
     * @param date   时间
     * @param format 时间格式 yyyy-MM-dd
     * @return
     */
    public static String getFirstDayOfGivenMonth(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date startDate;
        try {
            startDate = sdf.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            // Setting the day to 1 keeps the month, and adding zero months leaves it unchanged, so
            // "2020-07-24" gives "2020-07-01".
            calendar.set(Calendar.DATE, 1); //这里面 1 就是第一天了
            calendar.add(Calendar.MONTH, 0);
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取得下一个月的日期 格式化 getFirstDayOfNextMonth
     *
     * @param date   针对哪一个日期
     * @param format 格式化
     * @return
     */
    public static String getFirstDayOfNextMonth(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date startDate;
        try {
            startDate = sdf.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.set(Calendar.DATE, 1); //这里面 1 就是第一天了
            // The day is pinned to 1 first, then one month is added with year carry, so
            // "2020-12-15" gives "2021-01-01".
            calendar.add(Calendar.MONTH, 1);
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得当前日期的字符串格式 getNowDateFormat
     *
     * @param format
     * @return
     */
    public static String getNowDateFormat(String format) {
        String nowDateFormat = "";
        // A null pattern returns null rather than reaching the formatter.
        if (format == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        nowDateFormat = sdf.format(new Date());
        return nowDateFormat;
    }

    /**
     * 获取当前系统时间的字符串格式: yyyyMMddHHmmss
     *
     * @return
     */
    public static String getNowTime() {
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String retValue = df.format(new Date());
        return retValue;
    }

    /**
     * 计算两个时间之间跨越的月份，返回月份列表
     * getSpanDateMonth
     *
     * @param sDate1
     * @param sDate2
     * @return
     */
    public static List getSpanDateMonth(String sDate1, String sDate2) {
        List spanMonth = new ArrayList();
        // Dashes are stripped and the first six digits kept as yyyyMM, so "2020-11-05" becomes
        // "202011".
        String dfs2 = sDate2.replaceAll("-", "").substring(0, 6);
        String dfs1 = sDate1.replaceAll("-", "").substring(0, 6);
        String dfsTmp = dfs1;
        // Walks month by month from the first date's month through the second's, inclusive. If
        // sDate1's month is after sDate2's, the list stays empty.
        while (Integer.valueOf(dfsTmp) <= Integer.valueOf(dfs2)) {
            // Only the two-digit month is stored, and a month already present is skipped. So
            // "2020-11" to "2021-02" gives 11, 12, 01, 02, and a span longer than a year lists
            // each month once.
            if (spanMonth.indexOf(dfsTmp.substring(4, 6)) == -1) {
                spanMonth.add(dfsTmp.subSequence(4, 6));
            }
            dfsTmp = AddMonth(dfsTmp, 1);
        }
        return spanMonth;
    }

    /**
     * 得到系统当前时刻 yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String getTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        return sDateFormat.format(curDate);
    }

    /**
     * 取得Timestamp的字符串 yyyy-mm-dd hh:mm:ss(1993-02-03 12:33:33)格式时间 getTimestampString
     *
     * @param timestamp
     * @return
     */
    public static String getTimestampString(Timestamp timestamp) {
        String retValue = "";
        // null yields the empty string; Timestamp is a Date, so the formatter accepts it, printed
        // only to whole seconds.
        if (timestamp != null) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                retValue = df.format(timestamp);
            } catch (Exception exception) {
            }
        }
        return retValue;
    }

    /**
     * 日期格式验证 是否为日期格式 isDate
     *
     * @param strDate
     * @return
     */
    public static boolean isDate(String strDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        boolean flag = false;
        try {
            // The parser is lenient, so out-of-range fields roll over instead of failing.
            // DateFormat.parse also ignores text after the part it reads.
            sdf.parse(strDate);
            flag = true;
        } catch (Exception localException) {
        }
        return flag;
    }

    /**
     * 日期是否在某个范围内 isEffectiveDate
     *
     * @param nowTime
     * @param startTime
     * @param endTime
     * @return
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        // Equality with either bound is checked first because Calendar.after and before are
        // strict, which makes the range inclusive at both ends.
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        // If startTime is after endTime, no time lies strictly between them, so only the equality
        // checks can return true.
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否为合法日期 isLegalDate
     *
     * @param str_input
     * @return
     */
    public static boolean isLegalDate(String str_input) {
        // A length of 10 limits input to the exact yyyy-MM-dd shape before parsing.
        if (str_input != null && str_input.length() == 10) {
            DateFormat df_mark = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date retValue = df_mark.parse(str_input);
                // The lenient parser rolls impossible dates forward, so formatting back and
                // comparing rejects them: "2021-02-30" parses as 2021-03-02 and fails the
                // comparison.
                if (str_input.equals(df_mark.format(retValue))) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception exception) {
                return false;
            }
        }
        return false;
    }

    /**
     * 是否为合法时间 isLegalTime
     *
     * @param str_input
     * @return
     */
    public static boolean isLegalTime(String str_input) {
        // The same round-trip check for the 19-character form: "2021-01-01 24:00:00" formats as
        // the next day's 00:00:00 and is rejected.
        if (str_input != null && str_input.length() == 19) {
            DateFormat df_mark = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date retValue = df_mark.parse(str_input);
                if (str_input.equals(df_mark.format(retValue))) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception exception) {
                return false;
            }
        }
        return false;
    }

    /**
     * 判断时间是否超过当前时间 isNotOverTime
     *
     * @param DATE1
     * @return
     */
    public static boolean isNotOverTime(String DATE1) {
        boolean retValue = false;
        String DATE2 = TimeUtils.getTime();
        // True only when DATE1 is strictly later than the current local time; equal or unparseable
        // input gives false.
        retValue = TimeUtils.checktime(DATE1, DATE2);
        return retValue;
    }

    /**
     * 本地时间转UTC时间 localToUTC
     *
     * @param localTime
     * @return utcTime
     */
    public static Date localToUTC(String localTime) {
        String time = localTime;
        if(localTime.length() == 16){
            time = localTime+":00";
        }
        Date localDate = null;

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            localDate = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long localTimeInmillisec = localDate.getTime();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(localTimeInmillisec);
        // Zone and daylight offsets are read at that instant and subtracted. With a default zone
        // of UTC+8 and no DST, 12:15 local becomes the Date whose local reading is 04:15.
        int offset = calendar.get(Calendar.ZONE_OFFSET) +
                calendar.get(Calendar.DST_OFFSET);
        calendar.add(Calendar.MILLISECOND, -offset);

        Date utcDate = new Date(calendar.getTimeInMillis());

        return utcDate;
    }

    /**
     * 测试方法
     *
     * @param args
     */
    public final static void main(String[] args) {

        System.out.println("getNowTime()====>" + getCurrTime());

        String startTime = "2020-07-24 12:15:00";
        // Prints the absolute number of seconds between a fixed start time and now.
        String endTime = getCurrTime();
        int min = difference(startTime, endTime);
        System.out.println("min====>" + min);
    }


    /**
     * 取得当前日期的后一数据 dateStr 日期 nextDay
     *
     * @param dateStr 2008-12-17
     * @return
     */
    public static String nextDay(String dateStr) {
        DateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        String retValue = "";
        try {
            Date date = dfs.parse(dateStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Same as getAfterDay with one day, but only ParseException is caught here.
            cal.add(Calendar.DATE, 1);
            retValue = dfs.format(cal.getTime());
        } catch (ParseException e) {
        }
        return retValue;
    }

    /**
     * 字符串转时间戳
     *
     * @param timeString
     * @return
     */
    public static Timestamp strToTimestamp(String timeString) {
        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // 得到毫秒数
            Date date = dateFormat.parse(timeString);
            Timestamp ts = new Timestamp(date.getTime());
            return ts;
        } catch (Exception e) {
        }
        return null;

    }

    /**
     * UTC时间转本地时间
     *
     * @param utcTime
     * @return localTime
     */
    public static Date utcToLocal(String utcTime) {
        String time = utcTime;
        if(utcTime.length() == 16){
            time = utcTime+":00";
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The text is read as a UTC wall-clock time.
        sf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date utcDate = null;
        try {
            utcDate = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The instant is printed in the default zone, and that text is parsed back in the default
        // zone, giving the Date that the local text denotes.
        sf.setTimeZone(TimeZone.getDefault());
        String localTime = sf.format(utcDate.getTime());
        Date localDate = null;
        try {
            localDate = sf.parse(localTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return localDate;
    }

    /**
     * UTC时间转本地时间
     *
     * @param utcTime
     * @return localTime
     */
    public static String utcToLocal2(String utcTime) {
        String time = utcTime;
        if(utcTime.length() == 16){
            time = utcTime+":00";
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsed as UTC, then printed in the default zone. With UTC+8, "2020-07-24 04:15" gives
        // "2020-07-24 12:15:00", returned as text.
        sf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date utcDate = null;
        try {
            utcDate = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        sf.setTimeZone(TimeZone.getDefault());
        String localTime = sf.format(utcDate.getTime());


        return localTime;
    }

}
