/*
 * Shows the receiver screen's clear button to a logged-in user once the address text differs from
 * the text given at construction. Nothing here hides it again.
 */
package com.welbevio.publishems;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ReceiveAddressTextWatcher implements TextWatcher {

    final PublishReceiveInfoActivity activity;
    private final String initialText;

    ReceiveAddressTextWatcher(PublishReceiveInfoActivity activity, String initialText) {
        this.activity = activity;
        this.initialText = initialText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The comparison runs on every change, so typing and then restoring the original text
        // still leaves the button shown. initialText must not be null, or equals throws.
        if (!initialText.equals(s.toString())) {
            if (activity.loggedIn) {
                activity.clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
