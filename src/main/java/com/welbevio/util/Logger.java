package com.welbevio.util;

import android.util.Log;

import com.welbevio.DebugFlags;

/** Writes to the log only while DebugFlags.DEBUG_ENABLED is set. */
public final class Logger {

	public static void log(String tag, String msg) {
		if (DebugFlags.DEBUG_ENABLED) {
			Log.d(tag, msg);
		}
	}
}
