/*
 * Looks up one parcel by its number. search() clears the shown log, then posts two form requests
 * to the API: one for the order details and one for its tracking log, each answered by its own
 * callback that receives this activity. The layouts, text views and orderLogs list are
 * package-visible for the helper classes built with this activity. OrderLogAdapter reads orderLogs
 * directly, so the list must be changed before notifyDataSetChanged is called. Clicks on back,
 * clear and search all go to one shared ExpressTrackingClickListener.
 */
package com.welbevio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbevio.entity.OrderInfo;
import com.welbevio.entity.OrderLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 查快递：按单号查询订单和物流信息
 */
public class ExpressTrackingActivity extends Activity {
	private static final int REQUEST_ORDER_LOG = 1;
	EditText orderIdEdit;
	/**
	 * The number being searched for, set here from the intent and read by orderParams, so it must
	 * hold the wanted number before search() runs.
	 */
	String orderId;
	OrderInfo orderInfo;
	TextView emptyView;
	LinearLayout orderInfoLayout;
	LinearLayout orderLogLayout;
	TextView senderNameText;
	TextView senderPhoneText;
	TextView senderAddrText;
	TextView receiverNameText;
	TextView receiverPhoneText;
	TextView receiverAddrText;
	List<OrderLog> orderLogs = new ArrayList<OrderLog>();
	/**
	 * Built in a field initializer, before onCreate, with this activity as the list source; the
	 * list view gets it once the layout is set.
	 */
	OrderLogAdapter orderLogAdapter = new OrderLogAdapter(this);
	private HttpUtils httpUtils = new HttpUtils();
	private View.OnClickListener clickListener = new ExpressTrackingClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express_tracking);
		((TextView) findViewById(R.id.head_tv)).setText("查快递");
		orderIdEdit = (EditText) findViewById(R.id.tracking_order_id);
		emptyView = (TextView) findViewById(R.id.tracking_empty);
		orderInfoLayout = (LinearLayout) findViewById(R.id.tracking_order_info);
		orderLogLayout = (LinearLayout) findViewById(R.id.tracking_order_log);
		senderNameText = (TextView) findViewById(R.id.tracking_sender_name);
		senderPhoneText = (TextView) findViewById(R.id.tracking_sender_phone);
		senderAddrText = (TextView) findViewById(R.id.tracking_sender_addr);
		receiverNameText = (TextView) findViewById(R.id.tracking_receiver_name);
		receiverPhoneText = (TextView) findViewById(R.id.tracking_receiver_phone);
		receiverAddrText = (TextView) findViewById(R.id.tracking_receiver_addr);
		((ListView) findViewById(R.id.list)).setAdapter(orderLogAdapter);

		findViewById(R.id.head_img).setOnClickListener(clickListener);
		findViewById(R.id.button_clear).setOnClickListener(clickListener);
		findViewById(R.id.main_bt_go_search).setOnClickListener(clickListener);

		// 从历史订单进入时直接查询
		orderId = getIntent().getStringExtra("orderid");
		// Without an orderid extra the screen waits for the user to type a number and press
		// search.
		if (orderId != null) {
			orderIdEdit.setText(orderId);
			search();
		}
	}

	/** 查询订单信息和物流信息 */
	final void search() {
		// Clears the previous log and refreshes the list at once, so an old parcel's entries don't
		// stay on screen while the new requests are out.
		orderLogs.clear();
		orderLogAdapter.notifyDataSetChanged();
		// Both requests go out together on the same HttpUtils, and their replies may come back in
		// either order.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/api/Api.php", orderParams("query"),
				new ExpressQueryCallback(this));
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/api/Api.php", orderParams("log"),
				new OrderLogCallback(this, REQUEST_ORDER_LOG));
	}

	/**
	 * Builds the form body shared by both requests: type order, the given subtype and the current
	 * orderId. search() calls it once with query and once with log.
	 */
	private RequestParams orderParams(String subtype) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "order");
		params.addBodyParameter("subtype", subtype);
		params.addBodyParameter("orderid", orderId);
		return params;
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
