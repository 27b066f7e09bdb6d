/*
 * Gson TypeToken that captures ResponseResult<String> for ReceiveInfoResponseCallBack; the stored
 * callback is not read.
 */
package com.welbevio.publishems;

import com.google.gson.reflect.TypeToken;
import com.welbevio.entity.ResponseResult;

class ReceiveInfoResponseType extends TypeToken<ResponseResult<String>> {

    final ReceiveInfoResponseCallBack callback;

    ReceiveInfoResponseType(ReceiveInfoResponseCallBack callback) {
        this.callback = callback;
    }
}
