/*
 * Handles clicks on the receiver info screen: picking a phone contact, making the address field
 * editable, locating, going back, choosing a saved address (or logging in first), and confirming.
 * Confirm validates the fields, fills in or creates the activity's Address, saves it if asked, and
 * returns it to the caller with result code 8.
 */
package com.welbevio.publishems;

import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welbevio.LoginActivity;
import com.welbevio.R;
import com.welbevio.address.AddressActivity;
import com.welbevio.entity.Address;

class ReceiveInfoClickListener implements View.OnClickListener {

    final PublishReceiveInfoActivity activity;

    ReceiveInfoClickListener(PublishReceiveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the system contact picker with request code 1.
            case R.id.publish_img_number:
                Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                activity.startActivityForResult(contactIntent, 1);
                break;
            case R.id.publish_address:
                // Makes the address field focusable again, both in general and by touch.
                activity.addressNameEdit.setFocusable(true);
                activity.addressNameEdit.setFocusableInTouchMode(true);
                break;
            case R.id.publish_img_address:
                activity.locate();
                // After locating, the clear button appears for a logged-in user.
                if (activity.loggedIn) {
                    activity.clearButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.head_img:
                activity.finish();
                break;
            case R.id.publish_rl_alwaysaddress:
                Intent intent;
                // A logged-out user goes to login instead. isNeedInfo is passed only to the
                // address list. The contact picker, the address list and login all use request
                // code 1.
                if (activity.loggedIn) {
                    intent = new Intent(activity, AddressActivity.class);
                    intent.putExtra("isNeedInfo", true);
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                }
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.publish_ok:
                String detail = activity.detailEdit.getText().toString();
                String name = activity.nameEdit.getText().toString();
                String phone = activity.phoneEdit.getText().toString();
                String addrNameinput = activity.addressNameEdit.getText().toString();
                // The checks run in order and stop at the first failure, so only one toast shows.
                // For example, with both name and phone empty, only the contact message appears.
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

                    // An address loaded earlier is reused, so any of its fields not set below keep
                    // their values.
                    if (activity.address == null) {
                        activity.address = new Address();
                    }
                    activity.address.setAddrdetail(detail);
                    activity.address.setPersonname(name);
                    activity.address.setMobileno(phone);
                    activity.address.setAddrname(addrNameinput);
                    // geoInfo holds whatever was last stored, for example by tapping a search
                    // result.
                    activity.address.setAddrgis(activity.geoInfo);

                    // The address is saved only when the save box is checked; it is returned to
                    // the caller either way.
                    if (activity.saveCheck.isChecked()) {
                        activity.saveAddress(activity.address);

                    }
                    Intent target = new Intent();
                    // The caller must read this exact extra key to get the address back.
                    target.putExtra("recevierAddress", activity.address);
                    // Result code 8 tells the caller that a confirmed receiver address is
                    // attached.
                    activity.setResult(8, target);
                    activity.finish();
                }
        }
    }
}
