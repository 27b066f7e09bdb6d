/*
 * Handles the tracking-log reply for ExpressTrackingActivity. A non-null log list is appended to
 * orderLogs, the adapter is refreshed, the order and log sections are shown and the server message
 * is toasted. A null list shows the empty view; malformed JSON also clears the existing logs
 * first.
 */
package com.welbevio;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welbevio.entity.OrderLog;
import com.welbevio.entity.ResponseResult;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class OrderLogCallback extends RequestCallBack<String> {
	final ExpressTrackingActivity activity;

	/**
	 * The int argument is passed unchanged to the RequestCallBack constructor.
	 */
	OrderLogCallback(ExpressTrackingActivity expressTrackingActivity, int requestId) {
		super(requestId);
		activity = expressTrackingActivity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		try {
			Gson gson = new Gson();
			ResponseResult<List<OrderLog>> sendResult = gson.fromJson(result,
					new OrderLogTypeToken(this).getType());
			if (sendResult.getResult() != null) {
				activity.emptyView.setVisibility(View.GONE);
				activity.orderInfoLayout.setVisibility(View.VISIBLE);
				activity.orderLogLayout.setVisibility(View.VISIBLE);
				// addAll appends, so logs from an earlier reply stay in the list unless the catch
				// branch clears them.
				activity.orderLogs.addAll(sendResult.getResult());
				String message = sendResult.getMessage();
				activity.orderLogAdapter.notifyDataSetChanged();
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			} else {
				activity.orderInfoLayout.setVisibility(View.GONE);
				activity.orderLogLayout.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		} catch (JsonSyntaxException e) {
			// Clearing before notifying keeps the adapter from showing logs left over from a
			// previous query.
			activity.orderLogs.clear();
			activity.orderLogAdapter.notifyDataSetChanged();
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.orderInfoLayout.setVisibility(View.GONE);
			activity.orderLogLayout.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}
}
