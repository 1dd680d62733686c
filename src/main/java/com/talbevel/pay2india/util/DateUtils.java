package com.talbevel.pay2india.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    private static DateUtils dateUtils;

    private DateUtils() {
    }

    /**
     * One shared instance for the whole process. The context is not used.
     */
    public static DateUtils getInstance(Context context) {
        if (dateUtils == null) {
            dateUtils = new DateUtils();
        }
        return dateUtils;
    }

    /**
     * True when the start time is not after the end time.
     */
    public boolean compareDates(long startTime, long endTime) {
        // Equal times count as in order.
        return startTime <= endTime;
    }

    /**
     * The time in UTC as an ISO 8601 string, for example 2019-05-01T18:30:00.000Z.
     */
    public String getISOTime(long timeInMillis) {
        // SimpleDateFormat is not thread-safe, so each call makes its own. Locale.ENGLISH keeps
        // the digits ASCII whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(timeInMillis));
    }
}
