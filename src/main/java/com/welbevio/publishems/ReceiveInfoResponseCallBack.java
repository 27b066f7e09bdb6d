/*
 * Parses a server reply for the receiver info screen into ResponseResult<String> through
 * ReceiveInfoResponseType. Neither the parsed result nor a network failure is acted on here.
 */
package com.welbevio.publishems;

import com.google.gson.Gson;
import com.welbevio.entity.ResponseResult;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ReceiveInfoResponseCallBack extends RequestCallBack<String> {
    final PublishReceiveInfoActivity activity;

    ReceiveInfoResponseCallBack(PublishReceiveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String resultJson = responseInfo.result;
        Gson gson = new Gson();
        // The generic type comes from the TypeToken subclass, because a plain Class would lose it.
        ResponseResult<String> result = gson.fromJson(resultJson, new ReceiveInfoResponseType(this).getType());
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
