/*
 * Handles the sender screen's back and confirm clicks. Confirm checks the fields in a fixed order,
 * shows one message for the first failure and stops. Otherwise it fills the activity's Address,
 * optionally saves it, and finishes with it as the result.
 */
package com.welbevio.publishems;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welbevio.R;
import com.welbevio.entity.Address;

/**
 * Handles the sender screen's clicks: back, and the validation and return of the address.
 */
class SendInfoClickListener implements View.OnClickListener {

    final PublishSendInfoActivity activity;

    SendInfoClickListener(PublishSendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img:
                activity.finish();
                break;
            case R.id.publish_ok:
                // Fields are read as typed; only the phone is trimmed, and only for its length
                // check.
                String detail = activity.detailEdit.getText().toString();
                String name = activity.nameEdit.getText().toString();
                String phone = activity.phoneEdit.getText().toString();
                String addrNameinput = activity.addressEdit.getText().toString();
                // The same checks, in the same order, as the receiver screen.
                if (TextUtils.isEmpty(detail)) {
                    Toast.makeText(activity, "地址不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(name)) {
                    Toast.makeText(activity, "联系人不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(activity, "联系电话不能为空", Toast.LENGTH_SHORT).show();
                } else if (phone.trim().length() != 11) {
                    Toast.makeText(activity, "联系电话格式不正确", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(addrNameinput)) {
                    Toast.makeText(activity, "详细地址不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Reuses the address the screen was opened with, so its other properties pass
                    // through unchanged.
                    if (activity.address == null) {
                        activity.address = new Address();
                    }
                    activity.address.setAddrdetail(detail);
                    activity.address.setPersonname(name);
                    activity.address.setMobileno(phone);
                    activity.address.setAddrname(addrNameinput);
                    // May be null when the screen was opened without an address.
                    activity.address.setAddrgis(activity.geoInfo);
                    // The save and its upload start before finish, so the upload reply may arrive
                    // after the screen is gone.
                    if (activity.saveCheck.isChecked()) {
                        activity.saveAddress(activity.address);
                    }
                    Intent target = new Intent();
                    target.putExtra("sendAddress", activity.address);
                    // The caller must match result code 7 and the "sendAddress" extra to read the
                    // address.
                    activity.setResult(7, target);
                    activity.finish();
                }
                break;
        }
    }
}
