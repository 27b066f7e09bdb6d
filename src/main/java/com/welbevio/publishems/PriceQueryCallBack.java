/*
 * Handles the price quote reply for CalPriceActivity. On status 0 it stores the distance and
 * factprice from the Price result, makes factprice both the base and the current price, and shows
 * the amount along with the distance and weight. A nonzero status shows the server message and
 * leaves the state untouched. Bad JSON and network failures each show a toast.
 */
package com.welbevio.publishems;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welbevio.entity.Price;
import com.welbevio.entity.ResponseResult;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PriceQueryCallBack extends RequestCallBack<String> {
    final CalPriceActivity activity;

    PriceQueryCallBack(CalPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String resultJson = responseInfo.result;
        Gson gson = new Gson();
        try {
            // Parsed as ResponseResult<Price> through PriceQueryResponseType, which keeps the
            // generic type for Gson.
            ResponseResult<Price> result = gson.fromJson(resultJson, new PriceQueryResponseType(this).getType());
            if (result.getStatus() != 0) {
                Toast.makeText(activity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            activity.distance = result.getResult().getDistance();
            activity.initialValue = result.getResult().getFactprice();
            // The price starts equal to the base, so PriceAmountTextWatcher can later add the
            // extra amount on top of initialValue.
            activity.price = activity.initialValue;
            activity.payPriceView.setText("支付金额:￥ " + activity.initialValue);
            // The weight comes from the activity's own field, not from this reply.
            activity.weightDistanceView.setText("收发距离:" + activity.distance + "公里" + ";重量:" + activity.weight + "KG");
        } catch (JsonSyntaxException e) {
            Toast.makeText(activity.context, "信息错误", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(activity.context, "网络故障，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
