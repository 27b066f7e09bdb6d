/*
 * Shows the server message from a verification-code reply as a toast. Malformed JSON is only
 * logged, and a transport failure is ignored.
 */
package com.welbevio;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welbevio.entity.ResponseResult;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LoginMessageCallback extends RequestCallBack<String> {
    final LoginActivity activity;
    LoginMessageCallback(LoginActivity loginActivity) {
        this.activity=loginActivity;
    }
    @Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		try {
			// The ResultStringToken built from this callback gives Gson its ResponseResult<String>
			// target type.
			ResponseResult<String> sendResult = new Gson().fromJson(result,
					new ResultStringToken(this).getType());
			Toast.makeText(activity, sendResult.getMessage(), Toast.LENGTH_SHORT).show();
			
		} catch (JsonSyntaxException e1) {
			
			e1.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}
}
