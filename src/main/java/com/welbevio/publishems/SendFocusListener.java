/*
 * Records in infoFocused which of two fields on the sender screen last had a focus change, so the
 * search watcher knows whether to search.
 */
package com.welbevio.publishems;

import android.view.View;

import com.welbevio.R;

class SendFocusListener implements View.OnFocusChangeListener {
    final PublishSendInfoActivity activity;

    SendFocusListener(PublishSendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is ignored, so either gaining or losing focus sets the flag.
        switch (v.getId()) {
            case R.id.publish_info:
                activity.infoFocused = true;
                break;
            case R.id.publish_address:
                activity.infoFocused = false;
                break;
        }
    }
}
