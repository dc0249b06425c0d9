/*
 * Checks two Utils helpers: the Chinese text that describes how old the last update is, and the
 * styling of a TextView from a HomeText's font and background codes. The expected sizes and
 * colours are read straight from the views after each setTextView call.
 */
package com.ixbevo.weather.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixbevo.weather.api.data.HomeText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void updateTimeTextByAge() {
        long now = System.currentTimeMillis();
        // -1 and -2 are special values, not times.
        assertEquals("更新中...", Utils.formatUpdateTime(-1));
        assertEquals("更新失败", Utils.formatUpdateTime(-2));
        assertEquals("刚刚", Utils.formatUpdateTime(now - 1000));
        // 150000 ms is 2.5 minutes and shows as 2 minutes, so the count is rounded down.
        assertEquals("2分钟前更新", Utils.formatUpdateTime(now - 150000));
        // An age of two hours still gets the one-hour text.
        assertEquals("一小时前更新", Utils.formatUpdateTime(now - 2 * 3600 * 1000L));
    }

    @Test
    public void homeTextFontAndBackgroundCodes() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        TextView temp = new TextView(RuntimeEnvironment.getApplication());
        // Font "M" gives 28, "L" 32 and null 24; with a first argument of 0, bg "Y" gives a dark
        // band with white text.
        Utils.setTextView(0, tv, temp, text("M", "Y"));
        assertEquals("天晴", tv.getText().toString());
        assertEquals(28f, tv.getTextSize(), 0f);
        // white text on a dark band
        assertEquals(0x90000000, ((ColorDrawable) tv.getBackground()).getColor());
        assertEquals(0x90ffffff, tv.getCurrentTextColor());
        assertEquals(0x90e5edfc, temp.getCurrentTextColor());
        Utils.setTextView(1, tv, temp, text("L", "N"));
        assertEquals(32f, tv.getTextSize(), 0f);
        assertEquals(0, ((ColorDrawable) tv.getBackground()).getColor());
        assertEquals(0x90000000, tv.getCurrentTextColor());
        // The temperature view may be null; with a first argument of 1, "Y" gives a 0x90ffffff
        // band instead of the dark one.
        Utils.setTextView(1, tv, null, text(null, "Y"));
        assertEquals(24f, tv.getTextSize(), 0f);
        assertEquals(0x90ffffff, ((ColorDrawable) tv.getBackground()).getColor());
    }

    /**
     * Builds the JSON by hand so that a null font is written as a JSON null rather than as the
     * string "null".
     */
    private static HomeText text(String font, String bg) {
        return new Gson().fromJson("{\"text\":\"天晴\",\"font\":" + (font == null ? "null"
                : "\"" + font + "\"") + ",\"bg\":\"" + bg + "\"}", HomeText.class);
    }
}
