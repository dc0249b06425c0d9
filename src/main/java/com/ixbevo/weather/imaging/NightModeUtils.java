package com.ixbevo.weather.imaging;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day and night from the local clock (day is 06:00 to 17:59), and the header's time texts.
 */
public final class NightModeUtils {

    public static boolean isDay(Context context) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18;
    }

    public static boolean isNightMode(Context context) {
        return !isDay(context);
    }

    /**
     * The server's update time, yyyyMMddHHmm, as "HH:mm发布"; null when it is not of that form.
     */
    public static String formatUpTime(String upTime) {
        try {
            SimpleDateFormat parser = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
            parser.setLenient(false);
            return new SimpleDateFormat("HH:mm", Locale.US).format(parser.parse(upTime)) + "发布";
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String formatClock(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }
}
