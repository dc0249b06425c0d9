/*
 * Robolectric tests of the today, week-summary and week-detail panels, each hosted alone in a
 * plain FragmentActivity. A panel loads when a RefreshEvent with coordinates is posted on Mlog's
 * bus. The test registers itself as a subscriber, collects RefreshCompleteEvent and WeekTypeEvent
 * instances in events, and waits for one of them before reading views. 31.23/121.47 gives 上海's
 * weather and 39.9/116.4 gives the other city's, as the assertions show.
 */
package com.ixbevo.weather.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.Net;
import com.ixbevo.weather.R;
import com.ixbevo.weather.data.W_24h;
import com.ixbevo.weather.event.RefreshCompleteEvent;
import com.ixbevo.weather.event.RefreshEvent;
import com.ixbevo.weather.event.WeekTypeEvent;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import forecast.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelsTest {
    private WeatherServer server;
    private FragmentActivity activity;
    /**
     * Cleared before each action, so size and index 0 refer only to the events that action caused.
     */
    private final List<Object> events = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        Net.resetBus();
        // a place shown by an earlier test would make the panels load it as they open
        Mlog.location = null;
        server = WeatherServer.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Registers after the activity is built, so the two @Subscribe methods below receive
        // events from then on.
        Mlog.getBus().register(this);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Net.resetBus();
    }

    @Subscribe
    public void onComplete(RefreshCompleteEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onWeekType(WeekTypeEvent e) {
        events.add(e);
    }

    /** Hosts the fragment as the main screen does and loads the place's weather into it. */
    private View host(Fragment fragment, double lat, double lng) throws Exception {
        FrameLayout container = new FrameLayout(activity);
        // The fragment transaction needs a container with an id, so one is generated for the new
        // FrameLayout.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        // commitNow creates the fragment's view before the RefreshEvent is posted, so the panel is
        // already subscribed when the weather comes.
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment)
                .commitNow();
        events.clear();
        Mlog.getBus().post(new RefreshEvent(lat, lng));
        // Waits for exactly one event, the completion of this single load.
        Net.await(() -> events.size() == 1);
        return fragment.getView();
    }

    private static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    @Test
    public void todayPanelShowsTheObservationAndHighlightsOnlyWhatIsSevere() throws Exception {
        View view = host(new FragmentTodayDetail(), 31.23, 121.47);
        assertEquals("18*", text(view, R.id.tempWeather).getText().toString());
        assertEquals("小雨", text(view, R.id.weather).getText().toString());
        assertEquals("东南风 5级", text(view, R.id.wind).getText().toString());
        assertEquals("中度污染 165", text(view, R.id.aqi).getText().toString());
        assertEquals("86% ", text(view, R.id.humidity).getText().toString());
        for (int id : new int[]{R.id.wind, R.id.aqi, R.id.suggesttion}) {
            // With 上海's data, wind, AQI and suggestion all take the colour 0xFFF6CC28.
            assertEquals(0xFFF6CC28, text(view, id).getCurrentTextColor());
        }
        events.clear();
        // Loading the other city gives an AQI of 82, and all three labels go back to opaque white.
        Mlog.getBus().post(new RefreshEvent(39.9, 116.4));
        Net.await(() -> events.size() == 1);
        assertEquals("空气良好 82", text(view, R.id.aqi).getText().toString());
        for (int id : new int[]{R.id.wind, R.id.aqi, R.id.suggesttion}) {
            assertEquals(0xFFFFFFFF, text(view, id).getCurrentTextColor());
        }

        // a panel whose view is made after the weather came shows it at once
        FragmentTodayDetail later = new FragmentTodayDetail();
        // The new panel is created after the last load, so it must show that load's 12* without
        // another RefreshEvent.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(((View) view.getParent()).getId(), later).commitNow();
        assertEquals("12*", text(later.getView(), R.id.tempWeather).getText().toString());
    }

    private boolean shows(ImageView view, int drawable) {
        // sameAs compares size, configuration and every pixel, so the ImageView must hold the same
        // picture as the drawable resource.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(
                ((BitmapDrawable) activity.getDrawable(drawable)).getBitmap());
    }

    @Test
    public void weekSummaryLabelsDaysShowsTheirIconsAndOpensTheDetailOnADay() throws Exception {
        View view = host(new FragmentWeekSummary(), 39.9, 116.4);
        assertEquals("昨天", text(view, R.id.detail_botten_date0).getText().toString());
        assertEquals("今天", text(view, R.id.detail_botten_date1).getText().toString());
        Calendar dayAfter = Calendar.getInstance();
        dayAfter.add(Calendar.DAY_OF_MONTH, 1);
        String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the week
        // array. For example, a Wednesday gives 4, which maps to week[3], "周三".
        assertEquals(week[dayAfter.get(Calendar.DAY_OF_WEEK) - 1],
                text(view, R.id.detail_botten_date2).getText().toString());
        assertTrue(shows((ImageView) view.findViewById(R.id.cast_iv3), R.drawable.weather02));
        assertTrue(shows((ImageView) view.findViewById(R.id.cast_iv3_am), R.drawable.weather07n));
        assertTrue(shows((ImageView) view.findViewById(R.id.cast_iv0_am), R.drawable.weather00n));
        assertEquals("南风\n2级", text(view, R.id.cast_iv3_des).getText().toString());

        events.clear();
        // events is read straight after the click, without waiting, so the day tap must post its
        // WeekTypeEvent synchronously. Type 1 carries day index 3.
        view.findViewById(R.id.detail_botten_date3).performClick();
        WeekTypeEvent event = (WeekTypeEvent) events.get(0);
        assertEquals(1, event.getType());
        assertEquals(3, event.getDayIndex());
    }

    @Test
    public void weekDetailTabsSwitchTheDialAndTheHourMovesDialAndDay() throws Exception {
        FragmentWeekDetail detail = new FragmentWeekDetail();
        View view = host(detail, 39.9, 116.4);
        View temp = view.findViewById(R.id.detail_temp_dial);
        View hum = view.findViewById(R.id.detail_hum_dial);
        // The temperature dial shows by default, and today's label starts opaque white.
        assertEquals(View.VISIBLE, temp.getVisibility());
        assertEquals("今天", text(view, R.id.detail_botten_date1).getText().toString());
        assertEquals(0xFFFFFFFF, text(view, R.id.detail_botten_date1).getCurrentTextColor());

        // The humidity tab swaps the dials and dims the temperature tab label to alpha 0x4C.
        view.findViewById(R.id.detail_tab_hum).performClick();
        assertEquals(View.VISIBLE, hum.getVisibility());
        assertEquals(View.GONE, temp.getVisibility());
        assertEquals(0x4CFFFFFF, text(view, R.id.detail_tab_temp).getCurrentTextColor());

        // Hours count from the first listed day, so 2 * 24 + 5 = 53 is hour 5 of day 2. That moves
        // the highlight from date1 to date2, and the humidity dial describes hour 53 as its value,
        // "% ", then its tip.
        detail.hourStatusView.setHour(2 * 24 + 5);
        W_24h hour = detail.hourStatus.getW_24h().get(53);
        assertEquals((int) hour.getHum() + "% " + hour.getTip_hum(), hum.getContentDescription());
        assertEquals(0xFFFFFFFF, text(view, R.id.detail_botten_date2).getCurrentTextColor());
        assertEquals(0x80FFFFFF, text(view, R.id.detail_botten_date1).getCurrentTextColor());

        view.findViewById(R.id.detail_botten_date5).performClick();
        TextView day5 = text(view, R.id.detail_botten_date5);
        assertEquals(0xFFFFFFFF, day5.getCurrentTextColor());
        // the selected day's white text stands on a mark of another colour
        Bitmap mark = ((BitmapDrawable) day5.getBackground()).getBitmap();
        assertNotEquals(0xFFFFFFFF, mark.getPixel(mark.getWidth() / 2, mark.getHeight() / 2));

        // a tap on the day row outside the labels goes back to the summary
        events.clear();
        // Both events use the same timestamp and are dispatched at (1,1) in the row's own
        // coordinates, a point outside the day labels. Net.run delivers what the tap posted, and
        // type 0 returns to the summary.
        long now = SystemClock.uptimeMillis();
        View row = view.findViewById(R.id.detail_dates);
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Net.run();
        assertEquals(0, ((WeekTypeEvent) events.get(0)).getType());
    }
}
