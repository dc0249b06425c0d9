package com.ixbevo.weather.imaging;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.ixbevo.weather.utils.Utils;

/**
 * Device settings (animation style, performance level, orientation) and small helpers.
 */
public final class DeviceUtils {
    static final String PREFS = "settings";

    /** 1 is the legacy animation set; the default, 0, the effects set. */
    public static int getAnimStyle(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("anim_style", 0);
    }

    /** 0 keeps the backgrounds static; the default, 1, animates them. */
    public static int getPerformanceLevel(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getInt("performance_level", 1);
    }

    /** 0 in portrait, 1 in landscape. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public static String formatTime(long time) {
        return Utils.formatUpdateTime(time);
    }

    public static boolean hideSoftInput(Context context, View view) {
        return Utils.hideInputMethod(context, view);
    }
}
