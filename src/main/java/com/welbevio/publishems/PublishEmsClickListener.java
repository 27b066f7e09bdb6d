/*
 * Routes clicks on PublishEmsActivity's screen by view id: going back, picking a time, submitting
 * the order, the three photo slots, and opening the sender and receiver info screens. An unmatched
 * id does nothing.
 */
package com.welbevio.publishems;

import android.content.Intent;
import android.view.View;

import com.welbevio.R;

class PublishEmsClickListener implements View.OnClickListener {

    final PublishEmsActivity activity;

    PublishEmsClickListener(PublishEmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_img:
                activity.finish();
                break;
            case R.id.publish_ll_time:
                activity.showTimePicker();
                break;
            case R.id.publish_bt_publishorder:
                activity.submitOrder();
                break;
            case R.id.publish_photo1:
                // The tag records which slot (1, 2 or 3) was tapped. It is set before the pick
                // dialog opens, so later code reading the tag can tell the slots apart.
                activity.photo1.setTag(1);
                activity.showPickDialog(activity.photo1);
                break;
            case R.id.publish_photo2:
                activity.photo2.setTag(2);
                activity.showPickDialog(activity.photo2);
                break;
            case R.id.publish_photo3:
                activity.photo3.setTag(3);
                activity.showPickDialog(activity.photo3);
                break;
            case R.id.publish_sendInfo:
                Intent intent = new Intent(activity, PublishSendInfoActivity.class);
                // The current sender address goes under the extra key "address", and the result
                // comes back with request code 5.
                intent.putExtra("address", activity.senderAddress);
                activity.startActivityForResult(intent, 5);
                break;
            case R.id.publish_shouInfo:
                Intent intent1 = new Intent(activity, PublishReceiveInfoActivity.class);
                // The receiver side mirrors the sender side, but uses the receiver address and
                // request code 6.
                intent1.putExtra("address", activity.receiverAddress);
                activity.startActivityForResult(intent1, 6);
                break;
        }
    }

}
