/*
 * Logs a user in with a phone number and an SMS code in two steps. requestVerifyCode posts a
 * user/code request for the typed number; login then checks both fields and posts user/login,
 * whose reply goes to LoginCallback along with the phone and code. One LoginClickListener serves
 * the head, agreement, code and login buttons, and the login button's enabled state follows the
 * agreement box.
 */
package com.welbevio;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

/**
 * 短信验证码登录
 */
public class LoginActivity extends Activity {
	EditText phoneEdit;
	private EditText codeEdit;
	Button verifyCodeButton;
	Button loginButton;
	private HttpUtils httpUtils = new HttpUtils();
	private View.OnClickListener clickListener = new LoginClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		((TextView) findViewById(R.id.head_tv)).setText("登录");
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		codeEdit = (EditText) findViewById(R.id.login_code);
		verifyCodeButton = (Button) findViewById(R.id.login_verify_code);
		loginButton = (Button) findViewById(R.id.login_toLogin);
		CheckBox agreeCheck = (CheckBox) findViewById(R.id.login_agree);

		findViewById(R.id.head_img).setOnClickListener(clickListener);
		findViewById(R.id.login_xieYi).setOnClickListener(clickListener);
		verifyCodeButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		agreeCheck.setOnCheckedChangeListener(new LoginCheckListener(this));
		// Sets the starting state from the box, since a checked-change listener fires only on
		// later changes.
		loginButton.setEnabled(agreeCheck.isChecked());
	}

	/** 获取验证码 */
	final void requestVerifyCode() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "user");
		params.addBodyParameter("subtype", "code");
		// Trimmed the same way login trims it, so both requests carry the same number.
		params.addBodyParameter("telephone", phoneEdit.getText().toString().trim());
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/api/Api.php", params,
				new LoginMessageCallback(this));
	}

	/** 登录 */
	final void login() {
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		// Checks the phone first, then the code, so only the first missing field is reported and
		// no request is sent.
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "手机号不能为空。", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(code)) {
			Toast.makeText(this, "验证码不能为空。", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("type", "user");
			params.addBodyParameter("subtype", "login");
			params.addBodyParameter("telephone", phone);
			params.addBodyParameter("code", code);
			// The callback gets the same trimmed phone and code that were sent in the request.
			httpUtils.send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/api/Api.php", params,
					new LoginCallback(this, phone, code));
		}
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
