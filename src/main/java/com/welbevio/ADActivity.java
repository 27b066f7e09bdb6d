/*
 * Shows the first-launch guide screen and hands its enter button to ADEnterClickListener, which
 * leaves for the main screen. Resume and pause are reported to the analytics agent.
 */
package com.welbevio;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

/**
 * 首次启动的引导页
 */
public class ADActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad);
		findViewById(R.id.ad_enter).setOnClickListener(new ADEnterClickListener(this));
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
