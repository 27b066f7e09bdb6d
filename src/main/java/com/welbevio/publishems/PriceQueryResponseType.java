/*
 * Gson TypeToken that captures ResponseResult<Price> so PriceQueryCallBack can parse the quote;
 * the stored callback is not read.
 */
package com.welbevio.publishems;

import com.google.gson.reflect.TypeToken;
import com.welbevio.entity.Price;
import com.welbevio.entity.ResponseResult;

class PriceQueryResponseType extends TypeToken<ResponseResult<Price>> {

    final PriceQueryCallBack callback;

    PriceQueryResponseType(PriceQueryCallBack callback) {
        this.callback = callback;
    }
}
