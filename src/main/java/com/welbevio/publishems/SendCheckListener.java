/*
 * Checked-state listener for the sender screen whose callback ignores every change; the stored
 * activity is never read.
 */
package com.welbevio.publishems;

import android.widget.CompoundButton;

class SendCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PublishSendInfoActivity activity;

    SendCheckListener(PublishSendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
