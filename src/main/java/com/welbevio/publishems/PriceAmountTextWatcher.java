/*
 * Recomputes the pay amount shown on CalPriceActivity whenever the extra amount field changes. The
 * total is the queried base price, initialValue, plus the typed whole number.
 */
package com.welbevio.publishems;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PriceAmountTextWatcher implements TextWatcher {

    final CalPriceActivity activity;

    PriceAmountTextWatcher(CalPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            if (!TextUtils.isEmpty(s)) {
                // The price is reset to the base on every edit, so edits don't add up. For
                // example, base 20 with "5" typed gives 25, and then changing the text to "50"
                // gives 70, not 75.
                activity.price = activity.initialValue;
                // Both strings must be whole numbers, or parseInt throws NumberFormatException.
                Integer basicMoney = Integer.parseInt(activity.price);
                Integer addedMoney = Integer.parseInt(s.toString());
                Integer total = basicMoney + addedMoney;
                activity.price = total.toString();
                activity.payPriceView.setText("支付金额:￥ " + activity.price);
            } else {
                // Clearing the field falls back to the base price alone.
                activity.price = activity.initialValue;
                activity.payPriceView.setText("支付金额:￥ " + activity.price);
            }
        }
    }
}
