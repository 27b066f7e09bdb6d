/*
 * When the time dialog is confirmed, takes the picker's selected time as publishTime, marks the
 * order as type "1", and shows the time in the now text.
 */
package com.welbevio.publishems;

import android.content.DialogInterface;

class TimeDialogOkListener implements DialogInterface.OnClickListener {

    final PublishEmsActivity activity;

    TimeDialogOkListener(PublishEmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // publishTime is set before the text, so both hold the same selected value.
        activity.publishTime = activity.timePicker.getSelectedTime();
        activity.orderType = "1";//预约订单
        activity.nowTimeText.setText(activity.publishTime);
    }
}
