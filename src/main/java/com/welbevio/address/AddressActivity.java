/*
 * Lists the user's saved addresses. onCreate posts an addr/list request with the stored token,
 * AddressListCallback appends the reply to addresses, and AddressAdapter shows that list. When the
 * screen is opened with isNeedInfo set to true it acts as a picker, and AddressItemClickListener
 * returns the tapped address to the caller; otherwise taps do nothing.
 */
package com.welbevio.address;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.welbevio.R;
import com.welbevio.entity.Address;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用地址：用户保存在服务器上的地址
 */
public class AddressActivity extends Activity {
	/**
	 * Filled only by the list callback; the adapter reads it on each draw.
	 */
	List<Address> addresses = new ArrayList<Address>();
	AddressAdapter addressAdapter = new AddressAdapter(this);
	/** 为true时点选一条地址即返回给调用者 */
	boolean needInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		((TextView) findViewById(R.id.head_tv)).setText("常用地址");
		findViewById(R.id.head_img).setOnClickListener(new AddressClickListener(this));
		// Read before the list gets its click listener; a missing extra means the screen is
		// browse-only.
		needInfo = getIntent().getBooleanExtra("isNeedInfo", false);
		ListView addressList = (ListView) findViewById(R.id.list);
		addressList.setAdapter(addressAdapter);
		addressList.setOnItemClickListener(new AddressItemClickListener(this));

		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "addr");
		params.addBodyParameter("subtype", "list");
		params.addBodyParameter("token", getSharedPreferences("userInfo", 0).getString("token", ""));
		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/api/Api.php", params, new AddressListCallback(this));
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
