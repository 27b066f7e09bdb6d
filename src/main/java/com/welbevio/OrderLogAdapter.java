/*
 * Shows ExpressTrackingActivity's orderLogs as rows with the time above the text. It reads the
 * activity's list on each call, so a cleared or refilled list appears after notifyDataSetChanged.
 */
package com.welbevio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbevio.entity.OrderLog;

class OrderLogAdapter extends BaseAdapter {
	final ExpressTrackingActivity activity;

	/**
	 * Built in the activity's field initializer and keeps only the reference; rows are inflated
	 * later from the activity as their context.
	 */
	OrderLogAdapter(ExpressTrackingActivity expressTrackingActivity) {
		activity = expressTrackingActivity;
	}

	public int getCount() {
		return activity.orderLogs.size();
	}

	public Object getItem(int position) {
		return activity.orderLogs.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item, parent, false);
		}
		OrderLog log = activity.orderLogs.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(log.getTime());
		((TextView) convertView.findViewById(R.id.item_text)).setText(log.getText());
		return convertView;
	}
}
