/*
 * Dialog button handler that only closes the dialog it belongs to and leaves all update state as
 * it was.
 */
package com.welbevio;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	DismissClickListener(UpdateManager updateManager) {
		manager = updateManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
