/*
 * Puts type addr and subtype add first, then the token from the private userInfo preferences, the
 * same store the list screens read. Each of the six Address fields follows under its own name.
 * Nothing is checked, so fields go out exactly as the Address holds them.
 */
package com.welbevio.publishems;

import android.content.Context;

import com.welbevio.entity.Address;
import com.lidroid.xutils.http.RequestParams;

/**
 * The addr/add request both address screens send to save an address for the logged-in user.
 */
final class AddressParams {

    static RequestParams of(Context context, Address address) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "addr");
        params.addBodyParameter("subtype", "add");
        params.addBodyParameter("token", context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("token", ""));
        params.addBodyParameter("personname", address.getPersonname());
        params.addBodyParameter("mobileno", address.getMobileno());
        params.addBodyParameter("addrname", address.getAddrname());
        params.addBodyParameter("addrdetail", address.getAddrdetail());
        params.addBodyParameter("addrgis", address.getAddrgis());
        params.addBodyParameter("addrinfo", address.getAddrinfo());
        return params;
    }
}
