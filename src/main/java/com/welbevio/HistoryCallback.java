/*
 * Parses the order-history reply for HistoryActivity, shows the server message in a toast, appends
 * the returned orders to the activity list and refreshes its adapter. When the body does not fit
 * the list shape, it is parsed again with a plain string result so the server message can still be
 * shown.
 */
package com.welbevio;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welbevio.entity.OrderInfo;
import com.welbevio.entity.ResponseResult;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class HistoryCallback extends RequestCallBack<String> {
    final HistoryActivity activity;
    HistoryCallback(HistoryActivity activity) {
        this.activity = activity;
    }
    @Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		Gson gson = new Gson();
		try {
			ResponseResult<List<OrderInfo>> sendResult = gson.fromJson(result,
					new HistoryListTypeToken(this).getType());
			Toast.makeText(activity, sendResult.getMessage(), Toast.LENGTH_SHORT).show();
			// addAll appends, so a second reply adds to the orders already listed.
			activity.orders.addAll(sendResult.getResult());
			activity.orderAdapter.notifyDataSetChanged();
		} catch (JsonSyntaxException e1) {
			ResponseResult<String> errorResult = gson.fromJson(result,
					new HistoryErrorTypeToken(this).getType());
			Toast.makeText(activity, errorResult.getMessage(), Toast.LENGTH_SHORT).show();
			e1.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}
}
