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
		case 1:
			// 更新进度
			manager.progressBar.setProgress(manager.progress);
			break;
		case 2:
			// 下载完毕，安装新版本
			manager.installApk();
			break;
		}
	}
}
