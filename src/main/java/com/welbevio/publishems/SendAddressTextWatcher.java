package com.welbevio.publishems;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button once the address text differs from the text given at construction, and
 * only for a logged-in user. Nothing here hides it again.
 */
class SendAddressTextWatcher implements TextWatcher {

    private final String initialText;
    final PublishSendInfoActivity activity;

    SendAddressTextWatcher(PublishSendInfoActivity activity, String initialText) {
        this.activity = activity;
        this.initialText = initialText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing back the exact initial text leaves the button as it was.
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
