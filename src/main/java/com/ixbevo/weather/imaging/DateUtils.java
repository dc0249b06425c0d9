package com.ixbevo.weather.imaging;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateUtils {

    /** Whole days from start to end, both read with format; negative when end is earlier. */
    public static int daysBetween(String start, String end, SimpleDateFormat format)
            throws ParseException {
        long millis = format.parse(end).getTime() - format.parse(start).getTime();
        return (int) Math.round(millis / 86400000d);
    }
}
