package com.syvivio.base.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so the array must start with Sunday.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Now as "yyyy-MM-dd HH:mm".
     */
    public static String getDate() {
        return getDate(0);
    }

    /**
     * Now plus the given number of days, as "yyyy-MM-dd HH:mm".
     */
    public static String getDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // Negative days go back, and month and year roll over as needed.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // Locale.CHINA keeps the digits fixed whatever the device locale; the time zone is the
        // device's.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Whether "HH:mm" lies in the range "HH:mm-HH:mm", start included and end excluded; a range
     * whose end is before its start crosses midnight ("22:00-07:00").
     */
    public static boolean isInTime(String range, String time) {
        // The range must hold a '-' with "HH:mm" on both sides, or this throws. Equal ends give an
        // empty range.
        String[] bounds = range.split("-");
        int start = minutes(bounds[0]);
        int end = minutes(bounds[1]);
        int now = minutes(time);
        if (start <= end) {
            return now >= start && now < end;
        }
        // Crossing midnight, e.g. "22:00-07:00": start 1320, end 420; 23:30 (1410) and 06:59 (419)
        // are in, 12:00 (720) is not.
        return now >= start || now < end;
    }

    private static int minutes(String hhmm) {
        // "08:30" gives 510; surrounding spaces are dropped, so "22:00 - 07:00" also parses.
        String[] parts = hhmm.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /**
     * A server time, "yyyy-MM-dd HH:mm:ss".
     */
    public static Date convertDate(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
    }

    /**
     * A picked time, "yyyy-MM-dd HH:mm".
     */
    public static Date convertMinuteDate(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time);
    }

    /**
     * "yyyy-MM-dd HH:mm[:ss]" (dashes or slashes) as "MM-dd HH:mm"; now when empty or unreadable.
     */
    public static String getMDHMTime(String time) {
        Date date = new Date();
        if (!TextUtils.isEmpty(time)) {
            try {
                // parse reads from the start and ignores what follows, so a trailing ":ss" is
                // accepted and dropped.
                date = convertMinuteDate(time.replace("/", "-"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd ..." as "yyyy-MM-dd 周X"; the text itself when it is not such a date.
     */
    public static String weekStr(String time) {
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time.replace("/", "-"));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date) + " " + WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return time;
        }
    }
}
