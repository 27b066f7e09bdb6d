/*
 * Main menu with four buttons routed by MainClickListener. It hides the back button, starts an
 * update check on creation and needs the back key pressed twice to exit.
 */
package com.welbevio;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

/**
 * 主页面
 */
public class MainActivity extends Activity {

	/** 是否已按过一次返回键 */
	static boolean isExit = false;
	private View.OnClickListener clickListener = new MainClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		((TextView) findViewById(R.id.head_tv)).setText(R.string.app_name);
		findViewById(R.id.head_img).setVisibility(View.GONE);
		findViewById(R.id.main_publish).setOnClickListener(clickListener);
		findViewById(R.id.main_tracking).setOnClickListener(clickListener);
		findViewById(R.id.main_history).setOnClickListener(clickListener);
		findViewById(R.id.main_reference).setOnClickListener(clickListener);
		new UpdateManager(this).checkForUpdate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here; every other key keeps its default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The flag is static, so every MainActivity instance shares it. A second press while
			// it is still set finishes the screen; for example, press once and press again within
			// 2000 ms.
			if (isExit) {
				finish();
			} else {
				isExit = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				// 2秒内没有再按则复位
				new Timer().schedule(new ResetFlagTask(this), 2000);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
