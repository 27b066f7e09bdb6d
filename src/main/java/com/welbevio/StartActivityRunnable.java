/*
 * Starts the activity held in nextIntent, then finishes the welcome screen so back cannot return
 * to it.
 */
package com.welbevio;

class StartActivityRunnable implements Runnable {
	final WeclomeActivity activity;

	StartActivityRunnable(WeclomeActivity weclomeActivity) {
		activity = weclomeActivity;
	}

	public void run() {
		activity.startActivity(activity.nextIntent);
		activity.finish();
	}
}
