package com.dornerel.mcommerce.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date helpers: the current UTC time for request headers, and the days of dates the server sends
 * as JSON date strings.
 */
public class TimeUtil {

    /**
     * The first run of digits in a JSON date, e.g. "1420070400000" in "/Date(1420070400000-0700)/"
     */
    private static final Pattern JSON_DATE_MILLIS = Pattern.compile("\\d+");

    private TimeUtil() {
    }

    /**
     * @return the current time in UTC, e.g. "2024-05-01T17:30:00Z"
     */
    public static String getDateUTC() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * @param jsonDate a JSON date, e.g. "/Date(1420070400000)/" or "1420070400000" (ms since 1970)
     * @return the start (00:00:00.000, local time) of that day
     * @throws IllegalArgumentException when the text holds no time in ms
     */
    public static Date getStartDateFromJSONString(String jsonDate) {
        Calendar calendar = getCalendarFromJSONString(jsonDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * @param jsonDate a JSON date, e.g. "/Date(1420070400000)/" or "1420070400000" (ms since 1970)
     * @return the end (23:59:59.999, local time) of that day
     * @throws IllegalArgumentException when the text holds no time in ms
     */
    public static Date getEndOfDayFromJSONString(String jsonDate) {
        Calendar calendar = getCalendarFromJSONString(jsonDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    private static Calendar getCalendarFromJSONString(String jsonDate) {
        Matcher matcher = JSON_DATE_MILLIS.matcher(jsonDate);
        if (!matcher.find()) {
            throw new IllegalArgumentException("Not a JSON date: " + jsonDate);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(matcher.group()));
        return calendar;
    }
}
