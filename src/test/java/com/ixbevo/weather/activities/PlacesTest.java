/*
 * Robolectric test of adding a place from the main screen's drawer. The add entry opens a search
 * dialog whose results come from a shadowed Geocoder held statically by SuggestionSearch. Picking
 * a result opens a confirm dialog that either names the place or stores it as is in PoiControl.
 * The drawer rows then show each place's weather, and choosing a row loads that place on the main
 * screen. The test starts the server itself, and tearDown stops it.
 */
package com.ixbevo.weather.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.ixbevo.database.PoiControl;
import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.Net;
import com.ixbevo.weather.R;
import com.ixbevo.weather.StartExample;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;

import forecast.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlacesTest {
    private WeatherServer server;
    private WeatherMainActivity activity;
    private final StartExample.Completions completions = new StartExample.Completions();

    @After
    public void tearDown() throws Exception {
        server.stop();
        Net.resetBus();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the drawer's place search and picks the one place the geocoder finds for 外滩. */
    private Dialog searchAndPick() {
        // title_view opens the drawer. The "添加地点" entry is the adapter's last row.
        activity.findViewById(R.id.title_view).performClick();
        ListView places = (ListView) activity.slidingMenu.getChildAt(0);
        TextView add = (TextView) places.getAdapter().getView(places.getAdapter().getCount() - 1,
                null, places);
        assertEquals("添加地点", add.getText().toString());
        add.performClick();
        Address bund = new Address(Locale.CHINA);
        bund.setFeatureName("外滩");
        bund.setLocality("上海");
        bund.setSubLocality("黄浦区");
        bund.setLatitude(31.24);
        bund.setLongitude(121.49);
        // The geocoder is taken from SuggestionSearch's static field, and its shadow is given one
        // address, so the search typed next finds exactly 外滩.
        Geocoder geocoder = ReflectionHelpers.getStaticField(SuggestionSearch.class, "geocoder");
        ((ShadowGeocoder) Shadow.extract(geocoder)).setFromLocation(Collections.singletonList(bund));
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.poi_search_input)).setText("外滩");
        // Runs the search the typed text started, before the result list is read.
        Net.run();
        ListView found = (ListView) search.findViewById(R.id.poi_search_list);
        assertEquals(1, found.getAdapter().getCount());
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("外滩", ((TextView) row.findViewById(R.id.poi_titile)).getText().toString());
        // The description joins locality, sub-locality and feature name: 上海 + 黄浦区 + 外滩.
        assertEquals("上海黄浦区外滩", ((TextView) row.findViewById(R.id.poi_desc)).getText().toString());
        found.performItemClick(row, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Picking a result must open a new dialog and close the search.
        assertTrue(confirm != search && !search.isShowing());
        return confirm;
    }

    @Test
    public void aPlaceFoundByNameIsNamedSavedListedAndShown() throws Exception {
        server = WeatherServer.start();
        activity = StartExample.launch();
        Mlog.getBus().register(completions);

        Dialog confirm = searchAndPick();
        // Confirming a name while the name field is empty shows a hint, keeps the dialog open and
        // stores nothing.
        confirm.findViewById(R.id.poi_confirm_named).performClick();
        assertEquals("您还未输入哦!", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isShowing());
        assertTrue(PoiControl.getInstance(activity).getPoiData().isEmpty());

        ListView places = (ListView) activity.slidingMenu.getChildAt(0);
        View located = places.getAdapter().getView(0, null, places);
        // Row 0 is the located city. Passing its old view as convertView re-binds it, and the wait
        // ends when it shows 12°.
        Net.await(() -> ((TextView) places.getAdapter().getView(0, located, places)
                .findViewById(R.id.text_temp)).getText().toString().equals("12°"));
        ((EditText) confirm.findViewById(R.id.poi_name_input)).setText("公司");
        confirm.findViewById(R.id.poi_confirm_named).performClick();
        assertEquals(1, PoiControl.getInstance(activity).getPoiData().size());
        // the new row, drawn on the located row's view before its weather came, shows none
        View row = places.getAdapter().getView(1, located, places);
        assertEquals("", ((TextView) row.findViewById(R.id.text_temp)).getText().toString());
        assertNull(((ImageView) row.findViewById(R.id.img_weather)).getDrawable());
        // A named place shows as its feature name with the given name in parentheses.
        assertEquals("外滩(公司)", ((TextView) row.findViewById(R.id.text_area)).getText().toString());
        // the rows' weather comes in one batch request, each row its own station's
        Net.await(() -> ((TextView) places.getAdapter().getView(1, null, places)
                .findViewById(R.id.text_temp)).getText().toString().equals("18°"));

        // the same place again is not stored twice
        searchAndPick().findViewById(R.id.poi_confirm_plain).performClick();
        assertEquals(1, PoiControl.getInstance(activity).getPoiData().size());

        completions.count = 0;
        places.performItemClick(row, 1, 1);
        // Waits for 上海's 18* as well as three completions, so an earlier completion cannot end the
        // wait before the new place is shown.
        Net.await(() -> completions.count >= 3 && text(R.id.tempWeather).equals("18*"));
        assertEquals("上海", text(R.id.text_locate_city));
    }
}
