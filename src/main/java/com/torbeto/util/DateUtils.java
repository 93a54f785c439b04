package com.torbeto.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the server ("yyyy-MM-ddTHH:mm:ss.fff", "yyyy/M/d H:mm:ss" …) and how the lists show
 * them.
 */
public class DateUtils {

    private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * A server date as "yyyy-MM-dd HH:mm:ss" (the "T" and the fraction of a second dropped,
     * "/" read as "-"); text that is not a date comes back unchanged.
     */
    public static String formatDate(String time) {
        if (time == null) {
            return "";
        }
        Date date = parse(time);
        return date == null ? time : new SimpleDateFormat(DATETIME, Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to a Date.
     */
    public static Date parseDatetime(String time) throws ParseException {
        Date date = parse(time);
        if (date == null) {
            throw new ParseException(time, 0);
        }
        return date;
    }

    /**
     * The date as a Calendar (now if the text is not a date).
     */
    public static Calendar str2Calendar(String time) {
        Calendar calendar = Calendar.getInstance();
        Date date = time == null ? null : parse(time);
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String currentDatetime() {
        return new SimpleDateFormat(DATETIME, Locale.CHINA).format(new Date());
    }

    /**
     * The day of the time in ms as "yyyy-MM-dd".
     */
    public static String getDay(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Seconds between two dates (absolute); 0 if one of them is not a date.
     */
    public static long getInterval(String time1, String time2) {
        Date d1 = time1 == null ? null : parse(time1);
        Date d2 = time2 == null ? null : parse(time2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        return Math.abs(d1.getTime() - d2.getTime()) / 1000;
    }

    /**
     * How a list shows a date: "HH:mm" today, "昨天 HH:mm" yesterday, "M月d日 HH:mm" in this
     * year, "yyyy年M月d日 HH:mm" before; text that is not a date comes back unchanged.
     */
    public static String converTime(String time) {
        return converTime(time, false);
    }

    /**
     * As {@link #converTime(String)}; when dateOnly is true, days other than today show without
     * the time ("昨天", "M月d日", "yyyy年M月d日").
     */
    public static String converTime(String time, boolean dateOnly) {
        if (time == null) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar today = Calendar.getInstance();
        String clock = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (sameDay(then, today)) {
            return clock;
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String day;
        if (sameDay(then, yesterday)) {
            day = "昨天";
        } else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
        } else {
            day = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
        }
        return dateOnly ? day : day + " " + clock;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm[:ss]" with "T" or " " between date and time, "/" or "-" in the
     * date and an optional fraction of a second; a date alone is midnight. Null if not a date.
     */
    private static Date parse(String time) {
        String s = time.trim().replace('T', ' ').replace('/', '-');
        int dot = s.indexOf('.');
        if (dot > 0) {
            s = s.substring(0, dot);
        }
        String[] patterns = {DATETIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            java.text.ParsePosition position = new java.text.ParsePosition(0);
            Date date = format.parse(s, position);
            if (date != null && position.getIndex() == s.length()) {
                return date;
            }
        }
        return null;
    }
}
