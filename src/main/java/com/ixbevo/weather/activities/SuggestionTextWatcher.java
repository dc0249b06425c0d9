/*
 * Requests online suggestions through the map SDK's SuggestionSearch for each non-blank edit. It
 * sends the typed text together with the fixed keyword given at construction.
 */
package com.ixbevo.weather.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.baidu.mapapi.search.sug.SuggestionSearch;

final class SuggestionTextWatcher implements TextWatcher {

    final SuggestionSearch suggestionSearch;
    final String keyword;

    SuggestionTextWatcher(SuggestionSearch suggestionSearch, String keyword) {
        super();
        this.suggestionSearch = suggestionSearch;
        this.keyword = keyword;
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
        // Whitespace-only input is ignored, and the trimmed text is what gets sent.
        String key = s.toString().trim();
        if (!TextUtils.isEmpty(key)) {
            ActivityUtils.requestSuggestion(suggestionSearch, key, keyword);
        }
    }
}
