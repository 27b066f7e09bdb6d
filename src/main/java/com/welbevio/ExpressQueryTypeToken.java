/*
 * Subclassing TypeToken captures ResponseResult<List<OrderInfo>> as a runtime Type, which getType
 * hands to Gson for parsing query replies.
 */
package com.welbevio;

import com.google.gson.reflect.TypeToken;
import com.welbevio.entity.OrderInfo;
import com.welbevio.entity.ResponseResult;

import java.util.List;

class ExpressQueryTypeToken extends
		TypeToken<ResponseResult<List<OrderInfo>>> {
	final ExpressQueryCallback callback;

	ExpressQueryTypeToken(ExpressQueryCallback expressQueryCallback) {
		callback = expressQueryCallback;
	}
}
