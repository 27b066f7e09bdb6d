/*
 * Keeps the login button enabled exactly while the watched compound button is checked, and
 * disabled otherwise.
 */
package com.welbevio;

import android.widget.CompoundButton;

class LoginCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;

	LoginCheckListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.loginButton.setEnabled(true);
		} else {
			activity.loginButton.setEnabled(false);
		}
	}

}
