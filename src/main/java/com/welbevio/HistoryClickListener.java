/*
 * Click handler for the history screen; only the header image responds, by finishing the activity.
 */
package com.welbevio;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {
	final HistoryActivity activity;

	HistoryClickListener(HistoryActivity historyActivity) {
		activity = historyActivity;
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
