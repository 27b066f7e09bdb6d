/*
 * Reacts to the now or later choice on the publish screen. Now sets orderType "0" and stamps the
 * current time into publishTime and the time text. Later opens the time picker and hooks up the
 * time row so it can be clicked again.
 */
package com.welbevio.publishems;

import android.widget.RadioGroup;

import com.welbevio.R;

class PublishTimeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final PublishEmsActivity activity;

    PublishTimeCheckListener(PublishEmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This reads the group's checked id rather than the checkedId argument.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.publish_rb_now:
                activity.orderType = "0";
                activity.publishTime = activity.formatCurrentTime();
                activity.nowTimeText.setText(activity.formatCurrentTime());
                break;

            case R.id.publish_rb_will:
                activity.showTimePicker();
                // From here on, clicks on the time row go to the activity's clickListener.
                activity.timeLayout.setOnClickListener(activity.clickListener);
                break;
        }
    }
}
