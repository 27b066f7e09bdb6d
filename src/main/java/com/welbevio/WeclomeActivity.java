/*
 * Splash screen that records launch times in the count preferences, picks the next screen and
 * opens it after two seconds through StartActivityRunnable. The first launch, judged by the
 * isfirst flag (default true), goes to ADActivity and also stores firstTime. Later launches go to
 * MainActivity.
 */
package com.welbevio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 欢迎页面
 */

public class WeclomeActivity extends Activity {

	private SharedPreferences countPrefs;
	/** 延时加载任务 */
	private Handler handler = new Handler();
	Intent nextIntent = null;
	/**
	 * The same runnable instance is posted and later removed, so removeCallbacks can find it.
	 */
	private Runnable launchTask = new StartActivityRunnable(this);

	// 初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_weclome);

		MobclickAgent.updateOnlineConfig(this);
		AnalyticsConfig.enableEncrypt(true);
		// 读取引导页面标志位
		SharedPreferences isFirstPrefs = this.getSharedPreferences("isFirst", 0);
		countPrefs = this.getSharedPreferences("count", 0);
		SharedPreferences.Editor edit = countPrefs.edit();
		String time = getCurrentTime();
		// startTime is overwritten on every launch.
		edit.putString("startTime", time);
		edit.commit();
		boolean isFirst = isFirstPrefs.getBoolean("isfirst", true);

		if (isFirst) {
			// 首次启动进入广告页，并记录首次启动时间
			nextIntent = new Intent(this, ADActivity.class);
			edit.putString("firstTime", time);
			edit.commit();
		} else {
			// 进入主页面
			nextIntent = new Intent(this, MainActivity.class);
		}
		// nextIntent is set above before posting, since the runnable reads it when it fires.
		handler.postDelayed(launchTask, 2000);
	}
	
	private String getCurrentTime() {
		Date date=new Date();
        // Minute resolution in the default time zone, giving a 16-character string.
        DateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time=format.format(date);
		return time;
	}


	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 离开欢迎页后不再跳转
		handler.removeCallbacks(launchTask);
	}

}
