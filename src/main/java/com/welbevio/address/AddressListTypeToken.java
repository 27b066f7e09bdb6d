/*
 * Gson type token that keeps the full generic type, a ResponseResult of a List of Address, which a
 * plain class literal would lose to erasure.
 */
package com.welbevio.address;

import com.google.gson.reflect.TypeToken;
import com.welbevio.entity.Address;
import com.welbevio.entity.ResponseResult;

import java.util.List;

class AddressListTypeToken extends
		TypeToken<ResponseResult<List<Address>>> {
	final AddressListCallback callback;

	AddressListTypeToken(AddressListCallback addressListCallback) {
		callback = addressListCallback;
	}
}
