/*
 * Links place search to the address list. As the search listener, it turns each result into a
 * partial Address, replaces the list's contents and refreshes the view. As the adapter, it shows
 * each entry's name above its address line. The list is the caller's own object, so the screen
 * sees the same entries the rows show.
 */
package com.welbevio.publishems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbevio.R;
import com.welbevio.entity.Address;

import java.util.List;

import poisearch.PoiSearchHelper;

/**
 * Turns each place the search finds into an Address and lists them, in the order of addressList
 * that the item click listeners index.
 */
class PoiAddressAdapter extends BaseAdapter implements PoiSearchHelper.OnPoiSearchListener {

    final Context context;
    /**
     * Not copied: the adapter edits the very list it was given.
     */
    private final List<Address> addressList;

    PoiAddressAdapter(Context context, List<Address> addressList) {
        this.context = context;
        this.addressList = addressList;
    }

    @Override
    public void onPoiSearched(List<PoiSearchHelper.Poi> pois) {
        // Cleared first, so each search replaces the old results instead of adding to them.
        addressList.clear();
        for (PoiSearchHelper.Poi poi : pois) {
            Address address = new Address();
            address.setAddrname(poi.name);
            address.setAddrinfo(poi.address);
            // Only the name, address line and position are set; detail, person and phone stay
            // null. For example, lng 116.4 and lat 39.9 give 116.4,39.9, longitude first.
            address.setAddrgis(poi.lng + "," + poi.lat);
            addressList.add(address);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        Address address = addressList.get(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(address.getAddrname());
        ((TextView) convertView.findViewById(R.id.item_text)).setText(address.getAddrinfo());
        return convertView;
    }
}
