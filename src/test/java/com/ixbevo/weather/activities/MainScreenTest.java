/*
 * Robolectric tests of WeatherMainActivity, launched through StartExample against a local
 * WeatherServer. A StartExample.Completions subscriber on Mlog's bus keeps a count that each step
 * resets and then waits on. mainScreenJobs runs its steps in a fixed order on one activity, and
 * later steps depend on what earlier ones left behind: the device-call count, the server being
 * restarted, and the saved 外滩 place. A toast shadow gives text toasts a view. The alarm-dedup test
 * stands alone and never starts the server.
 */
package com.ixbevo.weather.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixbevo.database.PoiControl;
import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.Net;
import com.ixbevo.weather.R;
import com.ixbevo.weather.StartExample;
import com.ixbevo.weather.api.data.PoiInfo;
import com.ixbevo.weather.data.NowAlarm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import forecast.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MainScreenTest.DeviceToast.class)
public class MainScreenTest {
    private WeatherServer server;
    private WeatherMainActivity activity;
    /**
     * Each step sets count to 0 and then waits for at least three, so only completions caused by
     * that step are counted.
     */
    private final StartExample.Completions completions = new StartExample.Completions();

    /**
     * The host's toasts have no view; a targetSdk 23 device's text toast has one, which
     * WeatherMainActivity's back key reads.
     */
    @Implements(Toast.class)
    public static class DeviceToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // Replaces ShadowToast's makeText for every toast in this class. setText is called as
            // well as setView, so the shadow still records the text that getTextOfLatestToast
            // reads.
            Toast toast = new Toast(context);
            TextView view = new TextView(context);
            view.setText(text);
            toast.setView(view);
            toast.setText(text);
            toast.setDuration(duration);
            return toast;
        }
    }

    private void open() throws Exception {
        // The server must be up before launch. The first step reads the city and weather straight
        // after open() without waiting, so it relies on launch returning only once the first load
        // is done.
        server = WeatherServer.start();
        activity = StartExample.launch();
        Mlog.getBus().register(completions);
    }

    @After
    public void tearDown() throws Exception {
        // server stays null in the alarm test, which never calls open().
        if (server != null) {
            server.stop();
        }
        Net.resetBus();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private SwipeRefreshLayout refreshLayout() {
        return (SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout);
    }

    @Test
    public void mainScreenJobs() throws Exception {
        open();
        firstFixShowsTheCityAndItsWeatherAndRegistersThePushToken();
        pullToRefreshStopsOnTheThirdCompletionEvenWhenTheServerIsDown();
        weatherIconReloadsBehindTheLoadingNote();
        choosingASavedPlaceInTheDrawerLoadsItsWeather();
        comingBackAfterAPlaceChangeSeenInFrontKeepsThePage();
        backClosesTheDrawerThenHintsThenExits();
    }

    private void firstFixShowsTheCityAndItsWeatherAndRegistersThePushToken() {
        assertEquals("北京市", text(R.id.text_locate_city));
        assertEquals("12*", text(R.id.tempWeather));
        assertEquals("多云", text(R.id.weather));
        assertEquals("07:30发布", text(R.id.text_update_time));
        // The first device call registers the push token. The second reports the first fix's
        // position, longitude before latitude (116.39 then 39.91).
        assertTrue(server.deviceCalls.get(0).startsWith("/api/device/v1/token/reg/"));
        assertTrue(server.deviceCalls.get(1).matches("/api/device/v1/pos/update/.*/116.39/39.91.json"));
    }

    private void pullToRefreshStopsOnTheThirdCompletionEvenWhenTheServerIsDown() throws Exception {
        // Setting refreshing to true stands in for a pull gesture. The step checks that three
        // completions turn the spinner off.
        refreshLayout().setRefreshing(true);
        completions.count = 0;
        activity.refreshLocation();
        Net.await(() -> completions.count >= 3);
        assertFalse(refreshLayout().isRefreshing());
        // the first fix was reported once; refreshing reports none
        assertEquals(2, server.deviceCalls.size());

        // With the server down the refresh must still end after three completions. The last loaded
        // temperature, 12*, stays on screen.
        server.stop();
        refreshLayout().setRefreshing(true);
        completions.count = 0;
        activity.refreshLocation();
        Net.await(() -> completions.count >= 3);
        assertFalse(refreshLayout().isRefreshing());
        assertEquals("12*", text(R.id.tempWeather));
        // Restarted so that the later steps have a server to load from.
        server = WeatherServer.start();
    }

    private void weatherIconReloadsBehindTheLoadingNote() throws Exception {
        completions.count = 0;
        // Tapping the weather animation starts a reload. The "更新中..." note must show at once and
        // be gone after three completions.
        activity.findViewById(R.id.weather_anim_view).performClick();
        assertTrue(loadingNoteShows());
        Net.await(() -> completions.count >= 3);
        assertFalse(loadingNoteShows());
    }

    private boolean loadingNoteShows() {
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText searches the whole window, so the note is found wherever it is
        // attached.
        activity.getWindow().getDecorView().findViewsWithText(found, "更新中...",
                View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private void choosingASavedPlaceInTheDrawerLoadsItsWeather() throws Exception {
        PoiInfo shanghai = new PoiInfo();
        shanghai.setName("外滩");
        shanghai.setCity("上海");
        shanghai.setAddress("上海黄浦区中山东一路");
        shanghai.setLat("31.23");
        shanghai.setLng("121.47");
        // Stores 外滩 in the places database, and updateData makes the drawer list it after the
        // located city.
        PoiControl.getInstance(activity).insertData(shanghai);
        activity.drawerView.updateData();
        // the place changes while the week's detail shows (a change counts 600 ms after the last)
        Thread.sleep(600);
        // Opening day 3's detail sets weekDetailMode, so the place change below happens while the
        // week detail is shown.
        activity.findViewById(R.id.detail_botten_date3).performClick();
        Net.run();
        assertTrue(activity.weekDetailMode);
        Thread.sleep(600);
        activity.findViewById(R.id.title_view).performClick();
        assertTrue(activity.slidingMenu.isMenuShowing());
        ListView list = (ListView) ((View) activity.slidingMenu).findViewById(android.R.id.list);
        completions.count = 0;
        // Falls back to the menu's first child when no view has android.R.id.list.
        ListView rows = list != null ? list : (ListView) activity.slidingMenu.getChildAt(0);
        // Position 1 is the saved place; position 0 is the located city's row.
        rows.performItemClick(rows, 1, 1);
        assertFalse(activity.slidingMenu.isMenuShowing());
        // Waits for both three completions and 上海's 18*, so a completion that arrives before the
        // new weather is drawn cannot end the wait early.
        Net.await(() -> completions.count >= 3 && text(R.id.tempWeather).equals("18*"));
        assertEquals("上海", text(R.id.text_locate_city));
        assertEquals("18*", text(R.id.tempWeather));
        assertEquals("小雨", text(R.id.weather));
        // the summary comes back with 上海's week
        Net.await(() -> activity.findViewById(R.id.cast_iv3_des) != null
                && text(R.id.cast_iv3_des).equals("东风\n3级"));

        // 上海's warnings: the empty duplicate of gd09 is dropped, two remain
        assertEquals(2, activity.warningEntities.size());
        // The warning icon starts WarningActivity with the de-duplicated entities as an array
        // extra. Its length must match warningEntities.
        activity.findViewById(R.id.warning_icon).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WarningActivity.class.getName(), started.getComponent().getClassName());
        Object[] sent = (Object[]) started.getSerializableExtra("PARAMS_WARNING_ENTITY");
        assertEquals(2, sent.length);
    }

    private void comingBackAfterAPlaceChangeSeenInFrontKeepsThePage() throws Exception {
        // The pause is longer than the 600 ms change window, so the step starts from a settled
        // state before opening the week detail again.
        Thread.sleep(600);
        activity.findViewById(R.id.detail_botten_date3).performClick();
        Net.run();
        assertTrue(activity.weekDetailMode);
        Thread.sleep(600);
        // another screen came over this one and went away again
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // A pause followed by a resume, as after another screen, must leave weekDetailMode set.
        host.callActivityOnPause(activity);
        host.callActivityOnResume(activity);
        Net.run();
        assertTrue(activity.weekDetailMode);
    }

    @Test
    public void duplicateAlarmsWithoutTextAreDroppedAndTheRestShown() {
        // Three alarms: gd01 with text "a", gd01 without text, and gd02 without text. Only the
        // empty gd01 duplicates another code, so two remain in their original order: "a" (gd01),
        // then gd02.
        List<NowAlarm.WEntity> alarms = new Gson().fromJson("[{\"w2\":\"a\",\"w4\":\"gd01\"},"
                + "{\"w2\":\"\",\"w4\":\"gd01\"},{\"w2\":\"\",\"w4\":\"gd02\"}]",
                new TypeToken<List<NowAlarm.WEntity>>() {
                }.getType());
        List<NowAlarm.WEntity> kept = WeatherMainActivity.removeDuplicateAlarms(alarms);
        assertEquals(2, kept.size());
        assertEquals("a", kept.get(0).getW2());
        assertEquals("gd02", kept.get(1).getW4());

        Intent intent = new Intent().putExtra("PARAMS_WARNING_ENTITY",
                kept.toArray(new NowAlarm.WEntity[1]));
        View shown = Robolectric.buildActivity(WarningActivity.class, intent).setup().get()
                .findViewById(android.R.id.content);
        ArrayList<View> texts = new ArrayList<View>();
        // gd01 must appear in exactly one view, so the shown list holds no duplicate.
        shown.findViewsWithText(texts, "gd01", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, texts.size());
        texts.clear();
        shown.findViewsWithText(texts, "a", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text that merely contains "a", so the first match's full text
        // is checked to be exactly "a".
        assertEquals("a", ((TextView) texts.get(0)).getText().toString());
    }

    private void backClosesTheDrawerThenHintsThenExits() {
        // First back closes the open drawer, second shows the press_exit hint, and only the third
        // finishes. The activity must stay open after each of the first two.
        activity.slidingMenu.showMenu();
        activity.onBackPressed();
        assertFalse(activity.slidingMenu.isMenuShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // the host shows no toast window: put the hint's view on screen as the device would
        new android.widget.FrameLayout(activity).addView(ShadowToast.getLatestToast().getView());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
