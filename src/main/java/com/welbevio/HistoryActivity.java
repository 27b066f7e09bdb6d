/*
 * Lists the logged-in user's orders. onCreate posts an order/list request with the stored token,
 * HistoryCallback receives the reply, and HistoryAdapter draws rows straight from the orders list.
 * Row taps go to HistoryItemClickListener and the head button to HistoryClickListener.
 */
package com.welbevio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.welbevio.entity.OrderInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史订单：当前用户的订单，最新的在前
 */
public class HistoryActivity extends Activity {
	/**
	 * Package-visible so the callback and the adapter share one list; the adapter reads it live on
	 * every draw.
	 */
	List<OrderInfo> orders = new ArrayList<OrderInfo>();
	HistoryAdapter orderAdapter = new HistoryAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		((TextView) findViewById(R.id.head_tv)).setText("历史订单");
		findViewById(R.id.head_img).setOnClickListener(new HistoryClickListener(this));
		ListView orderList = (ListView) findViewById(R.id.list);
		orderList.setAdapter(orderAdapter);
		orderList.setOnItemClickListener(new HistoryItemClickListener(this));

		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "order");
		params.addBodyParameter("subtype", "list");
		// Token saved under userInfo; the default is sent when none is stored.
		params.addBodyParameter("token", getSharedPreferences("userInfo", 0).getString("token", ""));
		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/api/Api.php", params, new HistoryCallback(this));
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
