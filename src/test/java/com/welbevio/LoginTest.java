/*
 * Robolectric tests of LoginActivity, each against a fresh test server. They cover the phone
 * checks before a code request, the request's countdown, and the agreement box gating the login
 * button. The last test covers a login that stores its result in the "userInfo" preferences.
 */
package com.welbevio;

import static com.welbevio.TestSupport.waitFor;
import static com.welbevio.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Login by SMS code against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private LoginActivity login;

	@Before
	public void open() throws Exception {
		TestSupport.useServer(null, null, false);
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@Test
	public void phoneIsCheckedBeforeACodeIsAskedFor() {
		login.verifyCodeButton.performClick();
		assertEquals("手机号不能为空。", ShadowToast.getTextOfLatestToast());
		// Ten digits fail the format check; the button stays enabled because no countdown began.
		login.phoneEdit.setText("1380000000");
		login.verifyCodeButton.performClick();
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(login.verifyCodeButton.isEnabled());
	}

	@Test
	public void codeRequestShowsTheServersMessageWhileTheButtonCountsDown() throws Exception {
		login.phoneEdit.setText("13800000001");
		login.verifyCodeButton.performClick();
		waitForToast("验证码已发送");
		assertFalse(login.verifyCodeButton.isEnabled());
		// After 10 s of looper time the label starts with 50, which fits a countdown from 60 shown
		// in whole seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(login.verifyCodeButton.getText().toString().startsWith("50"));
		// 61 s in total passes the end, so the original label returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
		assertTrue(login.verifyCodeButton.isEnabled());
		assertEquals("获取验证码", login.verifyCodeButton.getText().toString());
	}

	@Test
	public void loginButtonFollowsTheAgreementBox() {
		CheckBox agree = (CheckBox) login.findViewById(R.id.login_agree);
		// Whatever the box's starting state, the button must match it.
		assertEquals(agree.isChecked(), login.loginButton.isEnabled());
		agree.setChecked(false);
		assertFalse(login.loginButton.isEnabled());
		agree.setChecked(true);
		assertTrue(login.loginButton.isEnabled());

		login.findViewById(R.id.login_xieYi).performClick();
		assertEquals(UserProtocolActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	private void loginWith(String phone, String code) {
		login.phoneEdit.setText(phone);
		((EditText) login.findViewById(R.id.login_code)).setText(code);
		login.loginButton.performClick();
	}

	@Test
	public void rightCodeLogsInAndAWrongOneIsRefused() throws Exception {
		SharedPreferences prefs = login.getSharedPreferences("userInfo", 0);
		login.phoneEdit.setText("13800000002");
		login.verifyCodeButton.performClick();
		waitForToast("验证码已发送");
		// Reads the code the server generated for this phone, as the SMS would deliver it.
		String code = TestSupport.smsCode("13800000002");

		// Picks a code sure to differ from the real one: 000001 when the real code is 000000, else
		// 000000.
		loginWith("13800000002", code.equals("000000") ? "000001" : "000000");
		waitForToast("请确认手机号和验证码");
		assertFalse(login.isFinishing());
		// A refused code leaves the screen open and the login flag unset.
		assertFalse(prefs.getBoolean("isLogin", false));

		loginWith("13800000002", code);
		waitFor(login::isFinishing);
		// Success finishes with result code 2 and saves the login flag, phone, code and a
		// non-empty token.
		assertEquals(2, shadowOf(login).getResultCode());
		assertTrue(prefs.getBoolean("isLogin", false));
		assertEquals("13800000002", prefs.getString("telephone", ""));
		assertEquals(code, prefs.getString("veryfiCode", ""));
		assertFalse(prefs.getString("token", "").isEmpty());
	}
}
