/*
 * Opens the tracking screen for a tapped history row, passing that row's order id as the orderid
 * extra.
 */
package com.welbevio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final HistoryActivity activity;

	HistoryItemClickListener(HistoryActivity historyActivity) {
		activity = historyActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, ExpressTrackingActivity.class);
		// The row position is used as an index into activity.orders.
		intent.putExtra("orderid", activity.orders.get(position).getOrderid());
		activity.startActivity(intent);
	}
}
