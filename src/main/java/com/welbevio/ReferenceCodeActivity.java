/*
 * Reference-code screen with only a titled header; its back button is handed to
 * ReferenceCodeClickListener. Unlike most screens here, it reports nothing to the analytics agent.
 */
package com.welbevio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 推荐码
 */
public class ReferenceCodeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_only);
		((TextView) findViewById(R.id.head_tv)).setText("推荐码");
		ImageButton backButton = (ImageButton) findViewById(R.id.head_img);
		backButton.setOnClickListener(new ReferenceCodeClickListener(this));
	}
}
