/*
 * Fills the sender address field from a tapped search result and stores its geo info. It then
 * switches from the result list back to the history views.
 */
package com.welbevio.publishems;

import android.view.View;
import android.widget.AdapterView;

import com.welbevio.entity.Address;

class SendAddressItemClickListener implements AdapterView.OnItemClickListener {

    final PublishSendInfoActivity activity;

    SendAddressItemClickListener(PublishSendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes addressList directly, so the list has to match the order of the
        // displayed items.
        Address address = activity.addressList.get(position);
        // The text joins addrinfo and addrname with a hyphen, for example "A-B".
        activity.addressEdit.setText(address.getAddrinfo() + "-" + address.getAddrname());
        activity.geoInfo = address.getAddrgis();
        activity.historyLayout.setVisibility(View.VISIBLE);
        activity.historyTitle.setVisibility(View.VISIBLE);
        activity.searchListView.setVisibility(View.GONE);
        // The clear button is shown only for a logged-in user.
        if (activity.loggedIn) {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
