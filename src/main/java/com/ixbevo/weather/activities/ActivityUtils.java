package com.ixbevo.weather.activities;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.ixbevo.weather.R;
import com.ixbevo.weather.adapter.PoiAdapter;
import com.ixbevo.weather.api.data.PoiInfo;

/**
 * The place search dialog: typed text asks for suggestions, a tap on one asks for its name,
 * and the place confirmed goes to the caller.
 */
public final class ActivityUtils {

    /** A suggestion was tapped. */
    public interface PoiSelectCallback {
        void onPoiChoosed(PoiInfo poi, String inputText, LatLng latLng);
    }

    /** A place was confirmed, with the user's name for it as its comment. */
    public interface PoiChooseCallback {
        void onPoiConfirmed(PoiInfo poi);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** A copy of the place carrying name (null for none) as its comment. */
    public static PoiInfo createPoiResult(Context context, PoiInfo info, String name) {
        PoiInfo result = new PoiInfo();
        result.setName(info.getName());
        result.setCity(info.getCity());
        result.setAddress(info.getAddress());
        result.setLat(info.getLat());
        result.setLng(info.getLng());
        result.setComment(name);
        return result;
    }

    /** Suggestions for key within the city keyword. */
    public static void requestSuggestion(SuggestionSearch search, String key, String keyword) {
        search.requestSuggestion(new SuggestionSearchOption().keyword(key).city(keyword));
    }

    /** Shows the search dialog, looking within city. */
    public static void showPoiSearch(final Context context, String city,
            final PoiChooseCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.poi_search_dialog);
        EditText input = (EditText) dialog.findViewById(R.id.poi_search_input);
        ListView list = (ListView) dialog.findViewById(R.id.poi_search_list);
        PoiAdapter adapter = new PoiAdapter(context, null);
        list.setAdapter(adapter);
        SuggestionSearch search = SuggestionSearch.newInstance(context);
        search.setOnGetSuggestionResultListener(new PoiSuggestionListener(adapter));
        input.addTextChangedListener(new SuggestionTextWatcher(search, city));
        list.setOnItemClickListener(new SuggestionItemClickListener(adapter, context,
                (poi, inputText, latLng) -> {
                    dialog.dismiss();
                    showPoiConfirm(context, poi, callback);
                }, input));
        dialog.show();
    }

    private static void showPoiConfirm(Context context, PoiInfo poi, PoiChooseCallback callback) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.poi_confirm_dialog);
        dialog.setTitle(poi.getName());
        EditText name = (EditText) dialog.findViewById(R.id.poi_name_input);
        dialog.findViewById(R.id.poi_confirm_plain).setOnClickListener(
                new PoiDialogConfirmListener(dialog, callback, context, poi));
        dialog.findViewById(R.id.poi_confirm_named).setOnClickListener(
                new PoiInputConfirmListener(name, context, dialog, callback, poi));
        dialog.show();
    }
}
