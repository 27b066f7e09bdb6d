/*
 * Shows the user agreement under a titled header, with the back button handled by
 * UserProtocolClickListener. Unlike most screens here, it reports no resume or pause to analytics.
 */
package com.welbevio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 用户协议
 */
public class UserProtocolActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_protocol);
		((TextView) findViewById(R.id.head_tv)).setText("用户协议");
		ImageButton backButton = (ImageButton) findViewById(R.id.head_img);
		backButton.setOnClickListener(new UserProtocolClickListener(this));
	}
}
