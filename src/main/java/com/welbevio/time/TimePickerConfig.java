/*
 * Reports the screen height in pixels, read from the context's display metrics on each call.
 */
package com.welbevio.time;

import android.content.Context;

/** 时间选择器的配置：屏幕高度（像素） */
public class TimePickerConfig {
	private final Context context;

	public TimePickerConfig(Context context) {
		this.context = context;
	}

	public int getConfigValue() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
