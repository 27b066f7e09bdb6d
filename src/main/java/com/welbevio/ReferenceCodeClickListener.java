/*
 * Click handler for the reference-code screen; only the header image responds, by finishing the
 * activity.
 */
package com.welbevio;

import android.view.View;

class ReferenceCodeClickListener implements View.OnClickListener {
	final ReferenceCodeActivity activity;

	ReferenceCodeClickListener(ReferenceCodeActivity referenceCodeActivity) {
		activity = referenceCodeActivity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img:
			activity.finish();
			break;
		default:
			break;
		}
	}

}
