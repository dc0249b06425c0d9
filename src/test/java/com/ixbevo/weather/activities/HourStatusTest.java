/*
 * Robolectric tests for HourStatusActivity, always opened through its own start intent for 上海/黄浦区
 * against a local WeatherServer that is started before each test and stopped after it. Each test
 * waits on the hours fragment's last-update time, or on the image cache, before it reads views.
 * The tests cover the labels and dials after a load, an answer that is not JSON, a start without
 * coordinates, the share popup's save and send entries, and a background image that is downloaded
 * once and then taken from the cache.
 */
package com.ixbevo.weather.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixbevo.weather.Net;
import com.ixbevo.weather.R;
import com.ixbevo.weather.adapter.ShareListAdapter;
import com.ixbevo.weather.imaging.ImageCacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import forecast.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HourStatusTest {
    private WeatherServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Resets the shared bus before anything else, so each test starts without what a previous
        // test left on it.
        Net.resetBus();
        server = WeatherServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() runs the activity through create, start and resume, so the screen is live on return.
     * The 2 is the day the test expects to see highlighted. The last argument is passed unchanged
     * in every test.
     */
    private HourStatusActivity open(double lng, double lat, String bgUrl) {
        return Robolectric.buildActivity(HourStatusActivity.class, HourStatusActivity
                .getStartIntent(context, "上海", "黄浦区", lng, lat, 2, bgUrl, 0)).setup().get();
    }

    /**
     * The cast throws ClassCastException if R.id.fragmentP3 holds any other fragment type.
     */
    private static FragmentPThree hours(HourStatusActivity screen) {
        return (FragmentPThree) screen.getSupportFragmentManager().findFragmentById(R.id.fragmentP3);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void opensForAPlaceWithItsHoursDialsAndUpdatedLabel() throws Exception {
        HourStatusActivity screen = open(121.47, 31.23, null);
        // A positive last-update time marks a finished load. The failed-load test below waits for
        // -2 instead.
        Net.await(() -> hours(screen).getLastUpdateTime() > 0);
        View root = screen.findViewById(R.id.rootView);
        assertEquals("上海", text(root, R.id.pageone_top_mid_one));
        assertEquals("刚刚", text(root, R.id.pageone_top_update_time));
        assertEquals("昨天", text(root, R.id.week_title_1));
        // day 2 of the intent is the one shown
        assertEquals(0xFFFFFFFF, ((TextView) root.findViewById(R.id.week_title_3)).getCurrentTextColor());
        // The neighbouring day label is the same white at alpha 0x80, so only the chosen day is
        // fully opaque.
        assertEquals(0x80FFFFFF, ((TextView) root.findViewById(R.id.week_title_2)).getCurrentTextColor());
        assertNotNull(root.findViewById(R.id.temp).getContentDescription());
        // The air-quality panel starts hidden and is only shown after a tap on status_aqi.
        assertEquals(View.GONE, root.findViewById(R.id.aqi).getVisibility());
        root.findViewById(R.id.status_aqi).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.aqi).getVisibility());
    }

    @Test
    public void anAnswerThatIsNoJsonIsAFailedLoad() throws Exception {
        // Port 0 lets the system pick a free port. The stub answers with status 200, so only the
        // body, which is HTML rather than JSON, can make the load fail.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            byte[] html = "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
        page.start();
        // Points weather.domain at the stub so the screen's request reaches it rather than the
        // WeatherServer.
        System.setProperty("weather.domain", "http://127.0.0.1:" + page.getAddress().getPort());
        try {
            HourStatusActivity screen = open(121.47, 31.23, null);
            Net.await(() -> hours(screen).getLastUpdateTime() == -2);
            assertEquals("更新失败", text(screen.findViewById(R.id.rootView),
                    R.id.pageone_top_update_time));
        } finally {
            // Stopping in finally, with no delay, frees the stub even when an assertion fails.
            page.stop(0);
        }
    }

    @Test
    public void withoutCoordinatesTheScreenCloses() {
        // A longitude of -1 stands for "no coordinates" here. The screen finishes during setup, so
        // no waiting is needed.
        assertTrue(open(-1, 31.23, null).isFinishing());
    }

    /**
     * Picks an entry from the most recent popup, which the share button opens. The position is
     * also passed as the row id. Net.run then carries out the work the click started before the
     * caller checks the result.
     */
    private static void choose(int entry) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) menu.getContentView();
        list.performItemClick(list, entry, entry);
        Net.run();
    }

    @Test
    public void shareMenuSavesAJpegAndSharesMoreThroughAChooser() throws Exception {
        HourStatusActivity screen = open(121.47, 31.23, null);
        screen.findViewById(R.id.pageone_top_right).performClick();
        // Entry 3 saves the screen as a JPEG in the app's Pictures directory. The name pattern
        // needs digits between "weather" and ".jpg".
        choose(3);
        File[] saved = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("weather\\d+\\.jpg"));
        assertTrue(saved[0].length() > 0);

        screen.findViewById(R.id.pageone_top_right).performClick();
        // Entry 4 starts a chooser that wraps an image/jpeg send intent. Its EXTRA_STREAM path
        // must point to a file that is not empty.
        choose(4);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        // a share list made without labels shows its icons with empty titles
        ArrayList<Drawable> icons = new ArrayList<Drawable>();
        icons.add(screen.getDrawable(R.drawable.share_save));
        // Only icons are given, with no labels, so row 0's title must come out empty rather than
        // fail.
        View row = new ShareListAdapter(screen, icons).getView(0, null, null);
        assertEquals("", text(row, R.id.text_app_title));
    }

    @Test
    public void backgroundFromAUrlIsLoadedOnceAndThenTakenFromTheCache() throws Exception {
        String url = server.url() + "/img/bg.png";
        // The cache key includes the target size, so the check uses the screen's width and height
        // in pixels.
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        open(121.47, 31.23, url);
        Net.await(() -> ImageCacheManager.getInstance(context).getImageLoader()
                .isCached(url, dm.widthPixels, dm.heightPixels));
        // The first screen asked the server for the image exactly once.
        assertEquals(1, server.imageRequests);
        // A second screen with the same URL must show a bitmap background while the server's count
        // stays at 1.
        View second = open(121.47, 31.23, url).findViewById(R.id.rootView);
        Net.await(() -> second.getBackground() instanceof BitmapDrawable);
        // a download, had one been asked for, would have reached the server by now
        Thread.sleep(300);
        // Runs any work still pending, so a late download would also have been counted before the
        // final check.
        Net.run();
        assertEquals(1, server.imageRequests);
    }
}
