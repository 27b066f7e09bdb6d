/*
 * Click handler for the user protocol screen; only the header image responds, by finishing the
 * activity.
 */
package com.welbevio;

import android.view.View;

class UserProtocolClickListener implements View.OnClickListener {
	final UserProtocolActivity activity;

	UserProtocolClickListener(UserProtocolActivity activity) {
		this.activity = activity;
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
