/*
 * Timer task that sets the static MainActivity.isExit flag back to false.
 */
package com.welbevio;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask {
	final MainActivity activity;

	 ResetFlagTask(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		MainActivity.isExit = false;
	}
}
