/*
 * Subclassing TypeToken keeps the generic type List<PoiSearchData> at runtime, so Gson can parse
 * the search JSON into a typed list.
 */
package com.ixbevo.weather.activities;

import com.google.gson.reflect.TypeToken;
import com.ixbevo.weather.data.PoiSearchData;

import java.util.List;

final class PoiSearchTypeToken extends TypeToken<List<PoiSearchData>> {

    final PoiSearchResponseListener responseListener;

    PoiSearchTypeToken(PoiSearchResponseListener responseListener) {
        super();
        this.responseListener = responseListener;
    }

}
