/*
 * Gson TypeToken that captures ResponseResult<String> for SendInfoResponseCallBack; the callback
 * is not read.
 */
package com.welbevio.publishems;

import com.google.gson.reflect.TypeToken;
import com.welbevio.entity.ResponseResult;

class SendInfoResponseType extends TypeToken<ResponseResult<String>> {

    final SendInfoResponseCallBack callback;

    SendInfoResponseType(SendInfoResponseCallBack callback) {
        this.callback = callback;
    }
}
