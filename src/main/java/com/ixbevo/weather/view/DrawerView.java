/*
 * Builds the places drawer as a plain ListView with a footer for adding a place, and hands that
 * list to a SlidingMenu. updateData rebuilds the rows from the last location fix (row 0) plus the
 * stored places. requestData then asks for every row's weather in one request and gives the
 * adapter a map keyed by row id. select makes the tapped row the shown place: it sets Mlog's
 * shared location and city and posts a PositionEvent on the bus. initSlidingMenu must run before
 * any row is tapped, because select closes the drawer through the menu.
 */
package com.ixbevo.weather.view;

import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.ixbevo.database.PoiControl;
import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.activities.ActivityUtils;
import com.ixbevo.weather.activities.WeatherMainActivity;
import com.ixbevo.weather.adapter.LeftAdapter;
import com.ixbevo.weather.api.Config;
import com.ixbevo.weather.api.data.CurrentWeather;
import com.ixbevo.weather.api.data.GLOBAL_DATA;
import com.ixbevo.weather.api.data.PoiInfo;
import com.ixbevo.weather.event.PositionEvent;
import com.ixbevo.weather.imaging.ImageCacheManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The drawer of places: row 0 the located place, then the saved ones, each with its weather.
 * Choosing a row shows that place.
 */
public class DrawerView {
    private final WeatherMainActivity activity;
    private final ListView list;
    private final LeftAdapter adapter;
    /**
     * Stays null until initSlidingMenu runs.
     */
    private SlidingMenu slidingMenu;
    /** The row shown; 0 is the located place. */
    public int selPosition;

    public DrawerView(WeatherMainActivity activity) {
        this.activity = activity;
        list = new ListView(activity);
        list.setBackgroundColor(0xFFFFFFFF);
        adapter = new LeftAdapter(activity, null);
        list.setOnItemClickListener((parent, view, position, id) -> select(position));
        TextView add = new TextView(activity);
        add.setText("添加地点");
        add.setPadding(36, 36, 36, 36);
        // The search opens on the located city, and the place picked there comes back through
        // addPlace.
        add.setOnClickListener(v -> ActivityUtils.showPoiSearch(activity,
                GLOBAL_DATA.getInstance(activity).getLocatedCity(), this::addPlace));
        // The false passed here makes the footer unselectable, so tapping it runs only its own
        // click listener and never select.
        list.addFooterView(add, null, false);
        list.setAdapter(adapter);
        // The rows are filled at construction, before any menu exists, so row 0 is there for
        // showLocated.
        updateData();
    }

    public SlidingMenu initSlidingMenu() {
        slidingMenu = new SlidingMenu(activity, list);
        return slidingMenu;
    }

    /** Row 0 from the last fix, then the saved places. */
    public void updateData() {
        GLOBAL_DATA located = GLOBAL_DATA.getInstance(activity);
        PoiInfo here = new PoiInfo();
        here.setName(located.getLocatedAddr());
        here.setAddress(located.getLocatedAddr());
        here.setCity(located.getLocatedCity());
        try {
            here.setLat("" + located.getLat());
            here.setLng("" + located.getLng());
        } catch (NumberFormatException e) {
            // not located yet
        }
        // Row 0 is always the located place, even when its coordinates could not be set.
        List<PoiInfo> rows = new ArrayList<PoiInfo>();
        rows.add(here);
        rows.addAll(PoiControl.getInstance(activity).getPoiData());
        adapter.resetData(rows);
        // A remembered row beyond the new count falls back to row 0 in the adapter, e.g.
        // selPosition 3 after the rows shrink to 2; selPosition itself keeps its value.
        adapter.setSelectPos(selPosition < rows.size() ? selPosition : 0);
    }

    /** Keeps a place not saved before and lists it. */
    private void addPlace(PoiInfo place) {
        PoiControl places = PoiControl.getInstance(activity);
        // A place whose address is already stored is not inserted again, but the list and the
        // weather are still refreshed.
        if (!places.hasData(place.getAddress())) {
            places.insertData(place);
        }
        updateData();
        requestData();
    }

    /** Each row's weather, in one batch request, keyed "w" + _id. */
    public void requestData() {
        // Copies the rows so the answer is matched against the rows as they were when the request
        // was made.
        final List<PoiInfo> rows = new ArrayList<PoiInfo>(adapter.getData());
        StringBuilder coors = new StringBuilder("coors=");
        for (PoiInfo row : rows) {
            // "%7C" is a URL-encoded "|", added only once something follows the 6 characters of
            // "coors=". For example, two rows give coors=116.4,39.9%7C116.5,40.0, with longitude
            // first.
            coors.append(coors.length() > 6 ? "%7C" : "").append(row.getLng()).append(',')
                    .append(row.getLat());
        }
        String url = Config.getInstance().getDozenWeather(coors.toString());
        ImageCacheManager.getInstance(activity).getRequestQueue().add(new StringRequest(url,
                response -> {
                    HashMap<String, CurrentWeather> map = new HashMap<String, CurrentWeather>();
                    try {
                        JSONArray weathers = new JSONArray(response);
                        // Answer i belongs to row i; extra entries on either side are dropped.
                        for (int i = 0; i < weathers.length() && i < rows.size(); i++) {
                            CurrentWeather weather = new CurrentWeather();
                            weather.fromJson(weathers.getJSONObject(i));
                            map.put("w" + rows.get(i).get_id(), weather);
                        }
                    } catch (JSONException e) {
                        // On a malformed answer the entries parsed before the error are still
                        // passed on.
                        android.util.Log.e("DrawerView", url, e);
                    }
                    // Hands over whatever was parsed, possibly an empty map; a failed request
                    // skips this call and leaves the adapter's weather as it was.
                    adapter.setMapData(map);
                }, error -> { }));
    }

    /** The chosen place, or null for the located one. */
    public PoiInfo getCurrentInfo() {
        // Row 0 gives null even though the adapter holds the located place there.
        return selPosition == 0 ? null : adapter.getCurrentInfo();
    }

    /** Makes the located place the shown one for the screens that load by Mlog.location. */
    public void showLocated() {
        // Reads row 0, which updateData has filled since construction.
        Mlog.location = adapter.getData().get(0);
        Mlog.mCurrentCity = Mlog.location.getCity();
    }

    void select(int position) {
        selPosition = position;
        adapter.setSelectPos(position);
        // Closes the drawer.
        slidingMenu.showContent();
        PoiInfo place = adapter.getCurrentInfo();
        Mlog.location = place;
        Mlog.mCurrentCity = place.getCity();
        // The stored latitude and longitude strings are parsed back into numbers for the event.
        Mlog.getBus().post(new PositionEvent(Double.parseDouble(place.getLat()),
                Double.parseDouble(place.getLng()), place.getCity(), place.getAddress()));
    }

    public void destroyView() {
        list.setAdapter(null);
    }
}
