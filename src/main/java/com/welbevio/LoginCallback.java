/*
 * Handles the login reply. On status 0 it stores the token, phone number, verification code and a
 * logged-in flag in the userInfo preferences, then returns result code 2 and closes LoginActivity.
 * Any other status does nothing visible. Malformed JSON shows a toast asking the user to check the
 * inputs, and a transport failure shows a login-failed toast.
 */
package com.welbevio;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welbevio.entity.ResponseResult;
import com.welbevio.entity.UserLogin;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LoginCallback extends RequestCallBack<String> {
	final LoginActivity activity;
	/**
	 * The phone number and code come from the caller because they are saved alongside the returned
	 * token.
	 */
	private final String telephone;
	private final String verifyCode;

	LoginCallback(LoginActivity loginActivity, String telephone,
			String verifyCode) {
		this.activity = loginActivity;
		this.telephone=telephone;
		this.verifyCode=verifyCode;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		try {
			ResponseResult<UserLogin> sendResult = new Gson().fromJson(result,
					new LoginTypeToken(this).getType());
			if (sendResult.getStatus() == 0) {
				// 将登录验证码和手机号存入sharedPreference
				SharedPreferences.Editor editor = activity.getSharedPreferences(
						"userInfo", Context.MODE_PRIVATE).edit();
				editor.putString("token", sendResult
						.getResult().getToken());
				editor.putString("telephone", telephone);
				// The key is spelled veryfiCode; any reader of this preference must use that exact
				// name.
				editor.putString("veryfiCode", verifyCode);
				editor.putBoolean("isLogin", true);

				// commit writes synchronously, so the values are stored before the activity
				// finishes.
				editor.commit();

				Toast.makeText(activity, "登录成功",
						Toast.LENGTH_SHORT).show();
				activity.setResult(2);
				activity.finish();
			}
		} catch (JsonSyntaxException e) {
			Toast.makeText(activity, "请确认手机号和验证码",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(activity, "登录失败",
				Toast.LENGTH_SHORT).show();
	}
}
