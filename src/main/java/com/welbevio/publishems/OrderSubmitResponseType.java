/*
 * Gson TypeToken that captures ResponseResult<String> for OrderSubmitCallBack; the stored callback
 * is not read.
 */
package com.welbevio.publishems;

import com.google.gson.reflect.TypeToken;
import com.welbevio.entity.ResponseResult;

class OrderSubmitResponseType extends TypeToken<ResponseResult<String>> {

    final OrderSubmitCallBack callback;

    OrderSubmitResponseType(OrderSubmitCallBack callback) {
        this.callback = callback;
    }
}
