/*
 * Captures ResponseResult<Update> as a Gson type for parsing the version-check reply.
 */
package com.welbevio;

import com.google.gson.reflect.TypeToken;
import com.welbevio.entity.ResponseResult;
import com.welbevio.entity.Update;

class UpdateTypeToken extends
		TypeToken<ResponseResult<Update>> {
	final UpdateCheckCallback callback;

	UpdateTypeToken(UpdateCheckCallback updateCheckCallback) {
		callback = updateCheckCallback;
	}

}
