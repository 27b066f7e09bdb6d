/*
 * Routes each click on the price screen to CalPriceActivity. Back and edit both just finish the
 * screen, pay submits the order at most once per reply, and each photo view opens its stored
 * picture in a dialog. Any other id is ignored.
 */
package com.welbevio.publishems;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.welbevio.R;

/**
 * Routes clicks on the price screen: back, 修改订单, 支付 and the photos.
 */
class CalPriceClickHandler implements View.OnClickListener {

    final CalPriceActivity activity;

    CalPriceClickHandler(CalPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img:
            case R.id.aclprice_ll_update:
                activity.finish();
                break;
            case R.id.go_pay:
                // OrderSubmitCallBack sets loaded back when the reply arrives.
                if (activity.loaded) {
                    // Cleared before submitting, so a second tap made before the reply arrives
                    // does nothing.
                    activity.loaded = false;
                    activity.submitOrder();
                }
                break;
            case R.id.cal_photo1:
                showPhoto(activity.pic1Path);
                break;
            case R.id.cal_photo2:
                showPhoto(activity.pic2Path);
                break;
            case R.id.cal_photo3:
                showPhoto(activity.pic3Path);
                break;
        }
    }

    /**
     * Decodes the file through CalPriceActivity's static helper and shows it in a plain dialog
     * with no buttons.
     */
    private void showPhoto(String path) {
        ImageView photo = new ImageView(activity);
        photo.setImageBitmap(CalPriceActivity.decodeBitmap(path));
        new AlertDialog.Builder(activity).setView(photo).show();
    }
}
