/*
 * Parses the addr/list reply with Gson into a ResponseResult of addresses, appends them to
 * AddressActivity's list and refreshes the adapter. Bad JSON or a network failure shows a toast.
 */
package com.welbevio.address;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welbevio.entity.Address;
import com.welbevio.entity.ResponseResult;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class AddressListCallback extends RequestCallBack<String> {
	final AddressActivity activity;

	AddressListCallback(AddressActivity addressActivity) {
		activity = addressActivity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			ResponseResult<List<Address>> sendResult = new Gson().fromJson(
					responseInfo.result, new AddressListTypeToken(this).getType());
			// Appends rather than replaces, so the list holds each address once only because
			// onCreate sends a single request.
			activity.addresses.addAll(sendResult.getResult());
			activity.addressAdapter.notifyDataSetChanged();
		} catch (JsonSyntaxException e) {
			Toast.makeText(activity, "获取常用地址失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(activity, "网络故障，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
