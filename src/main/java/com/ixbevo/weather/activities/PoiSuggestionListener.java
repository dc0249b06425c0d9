/*
 * Turns map-SDK suggestion results into PoiInfo entries and replaces the adapter's data with them.
 * Suggestions without a point are left out. The address joins city, district and key. The name is
 * the key if there is one, otherwise the city, otherwise the district, otherwise an empty string.
 */
package com.ixbevo.weather.activities;

import android.text.TextUtils;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.ixbevo.weather.adapter.PoiAdapter;
import com.ixbevo.weather.api.data.PoiInfo;

import java.util.ArrayList;
import java.util.List;

final class PoiSuggestionListener implements OnGetSuggestionResultListener {

    final PoiAdapter listener;

    PoiSuggestionListener(PoiAdapter listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        try {
            // 获取在线建议检索结果
            if (res == null || res.getAllSuggestions() == null) {
                // A null result or a null suggestion list leaves the adapter unchanged.
                return;
            }
            List<SuggestionResult.SuggestionInfo> sugList = res.getAllSuggestions();
            List<PoiInfo> infos = new ArrayList<PoiInfo>();

            for (int i = 0; i < sugList.size(); i++) {
                SuggestionResult.SuggestionInfo sug = sugList.get(i);
                // Latitude and longitude are taken from pt, so entries that lack it are skipped.
                if (sug.pt != null) {
                    PoiInfo temp = new PoiInfo();
                    temp.setAddress(sug.city + sug.district + sug.key);
                    temp.setCity(sug.city);
                    // Coordinates are stored as decimal strings, the form PoiInfo holds them in.
                    temp.setLat("" + sug.pt.latitude);
                    temp.setLng("" + sug.pt.longitude);
                    if (!TextUtils.isEmpty(sug.key)) {
                        temp.setName(sug.key);
                    } else if (TextUtils.isEmpty(sug.city)) {
                        if (!TextUtils.isEmpty(sug.district)) {
                            temp.setName(sug.district);
                        } else {
                            temp.setName("");
                        }
                    } else {
                        temp.setName(sug.city);
                    }
                    infos.add(temp);
                }
            }
            // An empty list still resets the adapter, for example when every suggestion lacked a
            // point.
            listener.resetData(infos);
        } catch (Exception e) {
            // 忽略处理结果时的异常
        }
    }
}
