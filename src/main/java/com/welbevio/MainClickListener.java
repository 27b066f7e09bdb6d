/*
 * Opens the screen for each main-menu button: publish, tracking, history or reference code.
 * MainActivity is not finished, so it stays on the back stack, and any other view id is ignored.
 */
package com.welbevio;

import android.content.Intent;
import android.view.View;

import com.welbevio.publishems.PublishEmsActivity;

class MainClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_publish:
			activity.startActivity(new Intent(activity, PublishEmsActivity.class));
			break;
		case R.id.main_tracking:
			activity.startActivity(new Intent(activity, ExpressTrackingActivity.class));
			break;
		case R.id.main_history:
			activity.startActivity(new Intent(activity, HistoryActivity.class));
			break;
		case R.id.main_reference:
			activity.startActivity(new Intent(activity, ReferenceCodeActivity.class));
			break;
		default:
			break;
		}
	}
}
