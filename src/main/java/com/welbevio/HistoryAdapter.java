/*
 * Draws HistoryActivity's orders list as two-line rows. It reads the activity's list on every
 * call, so it shows whatever the list holds when notifyDataSetChanged runs.
 */
package com.welbevio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbevio.entity.OrderInfo;

class HistoryAdapter extends BaseAdapter {
	final HistoryActivity activity;

	HistoryAdapter(HistoryActivity historyActivity) {
		activity = historyActivity;
	}

	public int getCount() {
		return activity.orders.size();
	}

	public Object getItem(int position) {
		return activity.orders.get(position);
	}

	/**
	 * The position doubles as the id, so ids change if the list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is given; a reused row gets both of its texts
		// overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item, parent, false);
		}
		OrderInfo order = activity.orders.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText("单号:" + order.getOrderid());
		((TextView) convertView.findViewById(R.id.item_text)).setText("寄往:" + order.getTarget_addr());
		return convertView;
	}
}
