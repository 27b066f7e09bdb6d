/*
 * Keeps at most one address per side key, stored as Gson JSON; saving again replaces it.
 */
package com.welbevio.util;

import android.content.Context;

import com.google.gson.Gson;
import com.welbevio.entity.Address;

/** 常用地址：发件("send")、收件("receive")各存一条，以JSON保存在SharedPreferences */
public final class AddressStorage {
	private static final String PREFS = "addressInfo";

	public static Address getAddress(Context context, String side) {
		String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.getString(side, null);
		// Null when no JSON was ever saved under the key.
		return json == null ? null : new Gson().fromJson(json, Address.class);
	}

	public static void saveAddress(Context context, String side, Address address) {
		// commit writes synchronously, so a following getAddress sees the new value.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(side, new Gson().toJson(address)).commit();
	}
}
