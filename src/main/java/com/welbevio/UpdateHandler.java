/*
 * Runs update UI work on the looper it was created on: progress messages refresh the bar, and the
 * finish message starts installation.
 */
package com.welbevio;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final UpdateManager manager;

	 UpdateHandler(UpdateManager updateManager) {
		manager = updateManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Reads the current progress field when handled, not the value at send time.
		case UpdateManager.MSG_PROGRESS:
			// 更新进度
			manager.progressBar.setProgress(manager.progress);
			break;
		case UpdateManager.MSG_FINISHED:
			// 下载完毕，安装新版本
			manager.installApk();
			break;
		}
	}
}
