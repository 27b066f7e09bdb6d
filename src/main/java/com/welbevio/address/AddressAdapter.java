/*
 * Renders AddressActivity's addresses, one row each. The place name and detail are joined by a
 * slash, above the contact name and number joined by a colon; for example, name Home and detail
 * Room 2 give Home/Room 2.
 */
package com.welbevio.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbevio.R;
import com.welbevio.entity.Address;

class AddressAdapter extends BaseAdapter {
	final AddressActivity activity;

	AddressAdapter(AddressActivity addressActivity) {
		activity = addressActivity;
	}

	public int getCount() {
		return activity.addresses.size();
	}

	public Object getItem(int position) {
		return activity.addresses.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and both of its texts are replaced.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item, parent, false);
		}
		Address address = activity.addresses.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(
				address.getAddrname() + "/" + address.getAddrdetail());
		((TextView) convertView.findViewById(R.id.item_text)).setText(
				address.getPersonname() + ":" + address.getMobileno());
		return convertView;
	}
}
