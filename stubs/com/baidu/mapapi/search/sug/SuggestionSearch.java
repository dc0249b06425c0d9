/*
 * Stand-in for the Baidu map SDK's place suggestion search: hands on to Android's Geocoder
 * (getFromLocationName; one geocoder for the process) and answers on the main thread.
 */
package com.baidu.mapapi.search.sug;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SuggestionSearch {
    private static Geocoder geocoder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance(Context context) {
        if (geocoder == null) {
            geocoder = new Geocoder(context.getApplicationContext(), Locale.CHINA);
        }
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * Android's Geocoder answers here in place of Baidu's suggestion service: city and keyword are
     * joined into one place name, at most ten matches come back, and a failed lookup delivers a
     * result whose list is null.
     */
    public void requestSuggestion(SuggestionSearchOption option) {
        String name = (option.city == null ? "" : option.city + " ") + option.keyword;
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(name, 10, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> found) {
                    answer(found);
                }

                @Override
                public void onError(String message) {
                    answer(null);
                }
            });
        } else {
            new Thread(() -> {
                try {
                    answer(geocoder.getFromLocationName(name, 10));
                } catch (IOException e) {
                    answer(null);
                }
            }).start();
        }
    }

    private void answer(List<Address> found) {
        List<SuggestionResult.SuggestionInfo> list = null;
        if (found != null) {
            list = new ArrayList<SuggestionResult.SuggestionInfo>();
            for (Address a : found) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = a.getFeatureName() != null ? a.getFeatureName() : "";
                info.city = a.getLocality() != null ? a.getLocality() : "";
                info.district = a.getSubLocality() != null ? a.getSubLocality() : "";
                if (a.hasLatitude() && a.hasLongitude()) {
                    info.pt = new LatLng(a.getLatitude(), a.getLongitude());
                }
                list.add(info);
            }
        }
        final SuggestionResult result = new SuggestionResult(list);
        main.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
    }
}
