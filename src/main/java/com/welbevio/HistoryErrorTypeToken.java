/*
 * Captures ResponseResult<String> as a Gson type, used when a history reply carries a text result.
 */
package com.welbevio;

import com.google.gson.reflect.TypeToken;
import com.welbevio.entity.ResponseResult;

class HistoryErrorTypeToken extends
		TypeToken<ResponseResult<String>> {
	final HistoryCallback callback;

	HistoryErrorTypeToken(HistoryCallback historyCallback) {
		callback = historyCallback;
	}

}
