/*
 * Captures ResponseResult<List<OrderInfo>> as a Gson type so history replies parse into OrderInfo
 * objects.
 */
package com.welbevio;

import com.google.gson.reflect.TypeToken;
import com.welbevio.entity.OrderInfo;
import com.welbevio.entity.ResponseResult;

import java.util.List;

class HistoryListTypeToken extends
		TypeToken<ResponseResult<List<OrderInfo>>> {
	final HistoryCallback callback;

	HistoryListTypeToken(HistoryCallback historyCallback) {
		callback=historyCallback;
	}

}
