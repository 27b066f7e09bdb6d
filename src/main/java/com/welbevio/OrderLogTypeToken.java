/*
 * Captures ResponseResult<List<OrderLog>> as a Gson type so log replies parse into OrderLog
 * objects.
 */
package com.welbevio;

import com.google.gson.reflect.TypeToken;
import com.welbevio.entity.OrderLog;
import com.welbevio.entity.ResponseResult;

import java.util.List;

class OrderLogTypeToken extends
		TypeToken<ResponseResult<List<OrderLog>>> {
	final OrderLogCallback callback;

	OrderLogTypeToken(OrderLogCallback orderCallback) {
		callback = orderCallback;
	}

}
