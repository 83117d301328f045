/*
 * Both helpers work in the device's default time zone and locale.
 */
package com.obnetor.anjuwang.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date arithmetic and formatting.
 */
public class TimeUtil {

    /** The date that many months later (earlier when negative). */
    public static Date addMonth(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar clamps to the end of the month, so 31 January plus one month gives the last day
        // of February.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /** The date written with a SimpleDateFormat pattern such as "yyyy-MM-dd". */
    public static String format(Date date, String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
