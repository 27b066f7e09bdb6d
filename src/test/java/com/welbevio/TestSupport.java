package com.welbevio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Starts the API stand-in (stubs/server) and points the app's fixed server address at it. */
public final class TestSupport {
	private static HttpServer server;

	/** A fresh stand-in; with verno and file it offers that update. Requests reach it through the JVM proxy. */
	public static void useServer(String verno, File updateFile, boolean force) throws Exception {
		if (server != null) {
			server.stop(0);
		}
		server = (HttpServer) Class.forName("ApiServer")
				.getMethod("start", int.class, String.class, File.class, boolean.class)
				.invoke(null, 0, verno, updateFile, force);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** The code the SMS gateway would deliver to the phone. */
	public static String smsCode(String phone) throws Exception {
		return (String) Class.forName("ApiServer").getMethod("smsCode", String.class).invoke(null, phone);
	}

	/** Runs the main looper until done holds (replies arrive from the network thread). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}

	public static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Sends the fields to the server the app names, through the app's own transport, and returns the reply. */
	public static String post(String... namesAndValues) throws InterruptedException {
		RequestParams params = new RequestParams();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			params.addBodyParameter(namesAndValues[i], namesAndValues[i + 1]);
		}
		String[] reply = new String[1];
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", params,
				new RequestCallBack<String>() {
					public void onSuccess(ResponseInfo<String> responseInfo) {
						reply[0] = responseInfo.result;
					}

					public void onFailure(HttpException error, String msg) {
						reply[0] = msg;
					}
				});
		waitFor(() -> reply[0] != null);
		return reply[0];
	}

	/** Logs the phone in through LoginActivity, as a user does; the prefs then hold its token. */
	public static void login(String phone) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.phoneEdit.setText(phone);
		login.verifyCodeButton.performClick();
		waitForToast("验证码已发送");
		((EditText) login.findViewById(R.id.login_code)).setText(smsCode(phone));
		login.loginButton.performClick();
		waitFor(login::isFinishing);
	}
}
