/*
 * Routes clicks on the login screen: back, verification-code request, login, and opening the user
 * protocol page.
 */
package com.welbevio;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welbevio.util.VerifyCodeTimer;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.head_img:
			activity.finish();
			break;
		// 获取验证码
		case R.id.login_verify_code:
			String cellPhone = activity.phoneEdit.getText().toString();
			// Both checks use the trimmed text: blank input gives one toast and any length other
			// than 11 gives another, so a 10-character entry fails the second test.
			if (!(cellPhone.trim().length() > 0)) {
				Toast.makeText(activity, "手机号不能为空。", Toast.LENGTH_SHORT).show();
			} else if (!(cellPhone.trim().length() == 11)) {
				Toast.makeText(activity, "手机号格式不正确", Toast.LENGTH_SHORT).show();
			} else {
				// Once the code request is issued, a 60-second countdown ticking every second runs
				// on verifyCodeButton.
				activity.requestVerifyCode();
				new VerifyCodeTimer(activity, 60000L, 1000L, activity.verifyCodeButton)
						.start();
			}
			break;
		case R.id.login_toLogin:
			activity.login();
			break;
		case R.id.login_xieYi:
			Intent intent = new Intent(activity, UserProtocolActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
