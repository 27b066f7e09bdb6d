/*
 * On the guide's enter button, marks the first launch as done in preferences, opens MainActivity
 * and finishes the guide so back cannot return there.
 */
package com.welbevio;

import android.content.Intent;
import android.view.View;

class ADEnterClickListener implements View.OnClickListener {
	final ADActivity activity;

	ADEnterClickListener(ADActivity adActivity) {
		activity = adActivity;
	}

	public void onClick(View v) {
		// 记录已不是首次启动，以后直接进入主页面
		activity.getSharedPreferences("isFirst", 0).edit()
				.putBoolean("isfirst", false).commit();
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
