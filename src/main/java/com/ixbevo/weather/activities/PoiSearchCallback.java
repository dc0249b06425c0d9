/*
 * Receives POI search results and shows them in the adapter, but only when they belong to the text
 * that is still in the search box.
 */
package com.ixbevo.weather.activities;

import android.widget.EditText;

import com.ixbevo.weather.adapter.PoiSearchAdapter;
import com.ixbevo.weather.data.PoiSearchData;

import java.util.List;

final class PoiSearchCallback implements ActivityUtils.SearchResultListener {
    final EditText searchInput;
    final PoiSearchAdapter adapter;

    PoiSearchCallback(EditText searchInput,
                      PoiSearchAdapter adapter) {
        super();
        this.searchInput = searchInput;
        this.adapter = adapter;
    }

    @Override
    public void onSearchResult(String key, List<PoiSearchData> result) {
        // Replies arrive asynchronously, so a stale one is dropped. For example, results for "bei"
        // are ignored once the box reads "beijing".
        if (key.equals(searchInput.getText().toString())) {
            adapter.setData(result);
        }
    }
}
