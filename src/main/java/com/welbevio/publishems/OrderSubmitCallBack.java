/*
 * Handles the server reply to an order submission from CalPriceActivity. The body is parsed with
 * Gson into a ResponseResult of String through OrderSubmitResponseType. A parse error or a network
 * failure shows its own toast and also sets the activity's loaded flag back to true.
 */
package com.welbevio.publishems;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welbevio.entity.ResponseResult;
import com.welbevio.order.OrderManagerActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Shows the server message. Only a placed order (status 0) opens the order manager and closes
 * this screen with result code 5; otherwise the screen stays and 支付 works again.
 */
class OrderSubmitCallBack extends RequestCallBack<String> {
    final CalPriceActivity activity;

    OrderSubmitCallBack(CalPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String resultJson = responseInfo.result;
        Gson gson = new Gson();
        try {
            // Gson needs the TypeToken subclass to keep the generic ResponseResult<String> type,
            // which a plain Class would lose to erasure.
            ResponseResult<String> result = gson.fromJson(resultJson, new OrderSubmitResponseType(this).getType());
            Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
            // This is set before the status check, so a rejected order clears the busy flag as
            // well as an accepted one.
            activity.loaded = true;
            if (result.getStatus() != 0) {
                return;
            }
            Intent intent = new Intent(activity, OrderManagerActivity.class);

            activity.startActivity(intent);
            // setResult has to run before finish for the caller to receive code 5.
            activity.setResult(5);
            activity.finish();
        } catch (JsonSyntaxException e) {
            activity.loaded = true;
            Toast.makeText(activity, "发生错误，请稍后再试", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A network failure gets its own message, separate from a parse error.
        activity.loaded = true;
        Toast.makeText(activity, "网络故障，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
