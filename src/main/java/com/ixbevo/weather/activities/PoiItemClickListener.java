/*
 * Handles a tap on a POI search result. The adapter first marks the row as selected. Only if that
 * leaves a selection is the soft keyboard hidden, and the chosen POI, the current search text and
 * the POI's coordinates are then passed to the selection callback.
 */
package com.ixbevo.weather.activities;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.ixbevo.weather.adapter.PoiSearchAdapter;
import com.ixbevo.weather.api.data.PoiInfo;
import com.ixbevo.weather.imaging.DeviceUtils;

final class PoiItemClickListener implements AdapterView.OnItemClickListener {

    final Context context;
    final PoiSearchAdapter adapter;
    final EditText searchInput;
    final ActivityUtils.PoiSelectCallback callback;

    PoiItemClickListener(PoiSearchAdapter adapter,
                         Context context, ActivityUtils.PoiSelectCallback callback,
                         EditText searchInput) {
        super();
        this.adapter = adapter;
        this.context = context;
        this.callback = callback;
        this.searchInput = searchInput;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos,
                            long id) {
        adapter.select(pos);
        // A position that leaves no selection in the adapter does nothing further.
        if (adapter.getSelected() != null) {
            DeviceUtils.hideSoftInput(context, view);
            PoiInfo info = adapter.getSelected();
            // The POI keeps latitude and longitude as strings, and parseDouble throws if either
            // one is null or not numeric.
            LatLng latLng = new LatLng(Double.parseDouble(info.getLat()),
                    Double.parseDouble(info.getLng()));
            callback.onPoiChoosed(info, searchInput.getText().toString(),
                    latLng);
        }
    }
}
