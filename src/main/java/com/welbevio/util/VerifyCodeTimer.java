/*
 * Disables a button when constructed and shows the seconds left on each tick. When the countdown
 * ends, it restores the text the button had at construction and enables it.
 */
package com.welbevio.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/** 验证码倒计时：计时中按钮不可用并显示剩余秒数，结束后恢复原文字 */
public class VerifyCodeTimer extends CountDownTimer {
	private final Button button;
	private final CharSequence firstText;

	public VerifyCodeTimer(Context context, long millisInFuture,
			long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		this.firstText = button.getText();
		button.setEnabled(false);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Integer division, so 50999 ms left shows 50.
		button.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		button.setText(firstText);
		button.setEnabled(true);
	}
}
