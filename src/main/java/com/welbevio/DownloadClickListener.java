/*
 * Dialog button handler that closes the update prompt and opens the download dialog, passing the
 * force flag on.
 */
package com.welbevio;

import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;
	private final String forceFlag;

	DownloadClickListener(UpdateManager updateManager,String forceFlag) {
		manager = updateManager;
		this.forceFlag=forceFlag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closing the prompt first leaves only the progress dialog on screen.
		dialog.dismiss();
		// 显示下载对话框
		manager.showDownloadDialog(forceFlag);
	}
}
