/*
 * Closes AddressActivity when its head button is tapped, with no result set. Any other view id is
 * ignored.
 */
package com.welbevio.address;

import android.view.View;

import com.welbevio.R;

class AddressClickListener implements View.OnClickListener {
	final AddressActivity activity;

	AddressClickListener(AddressActivity addressActivity) {
		activity = addressActivity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
