/*
 * Drives the receiver address search in PublishReceiveInfoActivity. When the info field didn't
 * last gain focus, the trimmed address text is sent through searchHelper as a place search in a
 * fixed city, and the result list replaces the history views.
 */
package com.welbevio.publishems;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * On each edit, switches between the history views and the search results, depending on which
 * field last changed focus; an empty address field shows the history.
 */
class ReceiveAddressSearchWatcher implements TextWatcher {

    final PublishReceiveInfoActivity activity;

    ReceiveAddressSearchWatcher(PublishReceiveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read from addressNameEdit, not from s, so the check always follows the
        // address field. Text made only of spaces counts as empty.
        if (!activity.infoFocused && activity.addressNameEdit.getText().toString().trim().length() > 0) {
            // The city is fixed, so every search runs in this one city.
            String cityName = "北京";
            String keyword = activity.addressNameEdit.getText().toString().trim();
            // A new search starts on each qualifying text change.
            activity.searchHelper.poiSearchInCity(cityName, keyword);
            activity.historyLayout.setVisibility(View.GONE);
            activity.historyTitle.setVisibility(View.GONE);
            activity.searchListView.setVisibility(View.VISIBLE);
        } else {
            activity.historyLayout.setVisibility(View.VISIBLE);
            activity.historyTitle.setVisibility(View.VISIBLE);
            activity.searchListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
