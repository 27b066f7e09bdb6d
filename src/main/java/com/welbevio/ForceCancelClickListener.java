/*
 * Cancel button of the download dialog: it closes the dialog and sets cancelled, which the
 * download loop checks after each chunk.
 */
package com.welbevio;

import android.content.DialogInterface;

class ForceCancelClickListener implements
		DialogInterface.OnClickListener {
	final UpdateManager manager;
	ForceCancelClickListener(UpdateManager updateManager) {
		manager = updateManager;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		//当停止下载时，设置该变量为true，便于下载线程结束下载
		manager.cancelled = true;
	}
	
}
