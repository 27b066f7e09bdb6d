package com.welbevio.order;

import com.welbevio.HistoryActivity;

/**
 * 订单管理：下单后进入，列出用户的订单（新订单在最前），与历史订单相同
 */
public class OrderManagerActivity extends HistoryActivity {
}
