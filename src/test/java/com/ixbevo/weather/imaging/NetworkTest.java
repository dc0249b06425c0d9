/*
 * Runs the app's network and caching code against a local WeatherServer that each test starts and
 * stops. Requests go through the Volley queue of ImageCacheManager, and Net.await blocks until a
 * listener has set either the body or the error. The fetched JSON is parsed with Gson and with
 * CurrentWeather, and the expected dates are computed from the device's calendar. The other tests
 * check how Config builds URLs, how an HTTP error reaches the error listener, and the disk
 * fallback of LruImageCache.
 */
package com.ixbevo.weather.imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixbevo.weather.Net;
import com.ixbevo.weather.api.Config;
import com.ixbevo.weather.api.data.CurrentWeather;
import com.ixbevo.weather.api.data.WeekWeatherData;
import com.ixbevo.weather.data.NowAlarm;
import com.ixbevo.weather.data.WeekHourStatus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import forecast.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkTest {
    private WeatherServer server;
    private Context context;
    private String body;
    private VolleyError error;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Both fields are cleared first so that a result left from an earlier call cannot end the
     * wait; on failure the method returns null and leaves the VolleyError in error.
     */
    private String get(String url) throws Exception {
        body = null;
        error = null;
        Request<String> request = new StringRequest(url, response -> body = response,
                e -> error = e);
        ImageCacheManager.getInstance(context).getRequestQueue().add(request);
        Net.await(() -> body != null || error != null);
        return body;
    }

    /**
     * Shifts today by offset days in the default calendar and formats the result with Locale.US so
     * the digits are ASCII.
     */
    private static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    @Test
    public void weatherOfTwoPlacesIsFetchedAndParsed() throws Exception {
        String ob = get(Config.getInstance().getHomeUrl("116.41", "39.88"));
        NowAlarm beijing = new Gson().fromJson(ob, NowAlarm.class);
        assertEquals("01", beijing.getWcode());
        // The server's update time is today's date followed by "0730".
        assertEquals(day(0, "yyyyMMdd") + "0730", beijing.getUpTime());
        assertEquals("gd03", beijing.getW().get(0).getW4());
        CurrentWeather current = new CurrentWeather();
        current.fromJson(new JSONObject(ob));
        assertEquals("北风", current.getWdirDesc());
        assertEquals("12.6", current.getTemp());

        List<WeekWeatherData> week = new Gson().fromJson(
                get(Config.getInstance().getWeekDayData(121.5, 31.2)),
                new TypeToken<List<WeekWeatherData>>() {
                }.getType());
        assertEquals(7, week.size());
        // The week list starts with yesterday, so index 0 is day(-1).
        assertEquals(day(-1, "yyyyMMdd"), week.get(0).getTime());
        assertEquals(22f, week.get(0).getTmax(), 0f);
        assertEquals("中度污染", week.get(1).getTip_aqi());

        WeekHourStatus hours = new Gson().fromJson(
                get(Config.getInstance().getWeekHourData(121.5, 31.2)), WeekHourStatus.class);
        // 168 = 7 days × 24 hours; index 29 is 24 hours of yesterday plus 5, which gives today at
        // hour 05.
        assertEquals(168, hours.getW_24h().size());
        assertEquals(day(-1, "yyyyMMdd") + "00", hours.getW_24h().get(0).getTime());
        assertEquals(day(0, "yyyyMMdd") + "05", hours.getW_24h().get(29).getTime());
    }

    @Test
    public void givenHostIsHttpsAndCoordinatesTakeAPointInEveryLocale() {
        Locale locale = Locale.getDefault();
        // Clearing the property makes Config fall back to its built-in host.
        System.clearProperty("weather.domain");
        // Germany writes decimals with a comma, yet the URL must still carry points and six
        // decimals (116.400000).
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("https://forecast-host.example:8000/api/weather/v2/hourly/plot/coor/"
                    + "116.400000/39.900000.json", Config.getInstance().getWeekHourData(116.4, 39.9));
            assertTrue(Config.getInstance().getWeekDayData(116.4, 39.9)
                    .endsWith("/summary/plot/coor/116.400000/39.900000.json"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void httpErrorReachesTheErrorListener() throws Exception {
        // An unknown area makes the server answer 404, so no body arrives and the status code is
        // read from the error.
        assertNull(get(Config.getInstance().getHomeUrl("no-such-area")));
        assertEquals(404, error.networkResponse.statusCode);
    }

    @Test
    public void bitmapComesBackFromDiskAfterMemoryLostIt() {
        LruImageCache cache = new LruImageCache(null, context);
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        String url = "http://127.0.0.1/bg/1.png";
        cache.putBitmap(url, bitmap);
        // Emptying the memory cache forces getBitmap to read the picture back from disk; the
        // 8-pixel width and the red pixel confirm it is the same image.
        cache.memoryCache.evictAll();
        Bitmap stored = cache.getBitmap(url);
        assertNotNull(stored);
        assertEquals(8, stored.getWidth());
        assertEquals(Color.RED, stored.getPixel(3, 3));
        // A URL that was never stored gives null.
        assertNull(cache.getBitmap("http://127.0.0.1/other.png"));
    }
}
