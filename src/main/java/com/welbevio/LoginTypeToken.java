/*
 * Captures ResponseResult<UserLogin> as a Gson type for parsing login replies.
 */
package com.welbevio;

import com.google.gson.reflect.TypeToken;
import com.welbevio.entity.ResponseResult;
import com.welbevio.entity.UserLogin;

class LoginTypeToken extends
		TypeToken<ResponseResult<UserLogin>> {
	final LoginCallback callback;

	LoginTypeToken(LoginCallback loginCallback) {
		this.callback=loginCallback;
	}

}
