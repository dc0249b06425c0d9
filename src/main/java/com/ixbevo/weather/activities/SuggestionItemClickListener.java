/*
 * Handles a tap on a suggestion list: it marks the tapped row as selected in the adapter, hides
 * the soft keyboard, turns the selected POI's latitude and longitude into a LatLng and passes the
 * POI, the input field's current text and that position to the callback.
 */
package com.ixbevo.weather.activities;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.ixbevo.weather.adapter.PoiAdapter;
import com.ixbevo.weather.imaging.DeviceUtils;
import com.ixbevo.weather.api.data.PoiInfo;

final class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final PoiAdapter adapter;
    final Context context;
    final ActivityUtils.PoiSelectCallback callback;
    final EditText input;

    SuggestionItemClickListener(PoiAdapter adapter, Context context, ActivityUtils.PoiSelectCallback callback, EditText input) {
        this.adapter = adapter;
        this.context = context;
        this.callback = callback;
        this.input = input;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is recorded first. If getCurrentInfo still returns null, the click does
        // nothing.
        this.adapter.setSelectPos(position);
        if (this.adapter.getCurrentInfo() != null) {
            DeviceUtils.hideSoftInput(context, view);
            PoiInfo info = this.adapter.getCurrentInfo();
            // Coordinates are held as strings; Double.parseDouble turns "39.9" into 39.9 and
            // throws on null or non-numeric text, which ends the click before the callback.
            LatLng latLng = new LatLng(Double.parseDouble(info.getLat()), Double.parseDouble(info.getLng()));
            callback.onPoiChoosed(info, this.input.getText().toString(), latLng);
        }
    }
}
