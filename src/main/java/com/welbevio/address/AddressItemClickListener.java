/*
 * In picker mode, sends the tapped address back as the address extra with result code 3 and closes
 * the list. In browse mode, taps do nothing.
 */
package com.welbevio.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
	final AddressActivity activity;

	AddressItemClickListener(AddressActivity addressActivity) {
		activity = addressActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.needInfo) {
			Intent intent = new Intent();
			intent.putExtra("address", activity.addresses.get(position));
			activity.setResult(3, intent);
			activity.finish();
		}
	}
}
