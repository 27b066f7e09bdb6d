/*
 * Routes clicks on the tracking screen by view id: back finishes the activity, clear empties the
 * number field, and search reads the field and starts a query.
 */
package com.welbevio;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class ExpressTrackingClickListener implements View.OnClickListener {
	final ExpressTrackingActivity activity;

	ExpressTrackingClickListener(ExpressTrackingActivity expressTrackingActivity) {
		activity=expressTrackingActivity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img:
			activity.finish();
			break;
		case R.id.button_clear:
			activity.orderIdEdit.setText("");
			break;
		case R.id.main_bt_go_search:
			activity.orderId = activity.orderIdEdit.getText().toString();
			// Empty input only shows a toast; search is called otherwise.
			if (TextUtils.isEmpty(activity.orderId)) {
				Toast.makeText(activity, "请填写单号", Toast.LENGTH_SHORT).show();
			} else {
				activity.search();
			}
			break;
		default:
			break;
		}
	}

}
