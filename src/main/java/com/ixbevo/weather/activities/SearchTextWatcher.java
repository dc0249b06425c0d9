/*
 * Starts a POI search whenever an edit leaves the search box with non-blank text, handing the
 * results to the given listener. The other two TextWatcher hooks do nothing.
 */
package com.ixbevo.weather.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

final class SearchTextWatcher implements TextWatcher {

    final EditText searchInput;
    final ActivityUtils.SearchResultListener callback;

    SearchTextWatcher(EditText searchInput,
                      ActivityUtils.SearchResultListener callback) {
        super();
        this.searchInput = searchInput;
        this.callback = callback;
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means whitespace-only text such as "  " starts no search, and " park " searches
        // for "park".
        String key = s.toString().trim();
        if (!TextUtils.isEmpty(key)) {
            ActivityUtils.searchPoi(searchInput.getContext(), key, callback);
        }
    }
}
