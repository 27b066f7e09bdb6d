/*
 * Gson type token for a ResponseResult whose result is a String, holding the LoginMessageCallback
 * passed in.
 */
package com.welbevio;

import com.google.gson.reflect.TypeToken;
import com.welbevio.entity.ResponseResult;

class ResultStringToken extends
		TypeToken<ResponseResult<String>> {
	final LoginMessageCallback callback;

	ResultStringToken(LoginMessageCallback loginMessageCallback) {
		callback = loginMessageCallback;
	}

}
