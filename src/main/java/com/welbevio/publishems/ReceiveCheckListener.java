/*
 * Checked-state listener for the receiver screen whose callback does nothing; the save choice is
 * read from saveCheck.isChecked() on confirm instead.
 */
package com.welbevio.publishems;

import android.widget.CompoundButton;

class ReceiveCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PublishReceiveInfoActivity activity;

    ReceiveCheckListener(PublishReceiveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
