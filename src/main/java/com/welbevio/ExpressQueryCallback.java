/*
 * Handles the reply to a tracking-number query for ExpressTrackingActivity. The JSON body is
 * parsed into a list of orders, the first order fills the sender and receiver labels, and the
 * order and log sections are shown. An empty list or malformed JSON hides both sections and shows
 * the empty view instead. A transport failure changes nothing on screen.
 */
package com.welbevio;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welbevio.entity.OrderInfo;
import com.welbevio.entity.ResponseResult;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class ExpressQueryCallback extends RequestCallBack<String> {
	final ExpressTrackingActivity activity;

	ExpressQueryCallback(ExpressTrackingActivity expressTrackingActivity) {
		activity = expressTrackingActivity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		Gson gson = new Gson();
		try {
			// ExpressQueryTypeToken carries the full generic type, so Gson builds OrderInfo
			// elements rather than untyped maps.
			ResponseResult<List<OrderInfo>> sendResult = gson.fromJson(result,
					new ExpressQueryTypeToken(this).getType());
			// Only the first order is used: a one-element list is shown, and an empty list sets
			// orderInfo to null so the else branch runs.
			activity.orderInfo = sendResult.getResult().isEmpty() ? null : sendResult.getResult().get(0);
			if (activity.orderInfo != null) {
				activity.emptyView.setVisibility(View.GONE);
				activity.orderInfoLayout.setVisibility(View.VISIBLE);
				activity.orderLogLayout.setVisibility(View.VISIBLE);
				activity.senderNameText.setText("发件人:" + activity.orderInfo.getInitial_name());
				activity.senderPhoneText.setText("电话:" + activity.orderInfo.getInitial_mobileno());
				activity.senderAddrText.setText("地址:" + activity.orderInfo.getInitial_addr());
				activity.receiverNameText.setText("收件人:" + activity.orderInfo.getTarget_name());
				activity.receiverPhoneText.setText("电话:" + activity.orderInfo.getTarget_mobileno());
				activity.receiverAddrText.setText("地址:" + activity.orderInfo.getTarget_addr());

			} else {
				activity.orderInfoLayout.setVisibility(View.GONE);
				activity.orderLogLayout.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);

			}
		} catch (JsonSyntaxException e1) {

			activity.orderInfoLayout.setVisibility(View.GONE);
			activity.orderLogLayout.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);

			e1.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}
}
