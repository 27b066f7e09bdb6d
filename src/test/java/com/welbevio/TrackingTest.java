/*
 * Robolectric tests of order history and express tracking against a fresh test server. An order
 * submitted straight to the API by a logged-in user must be listed and tracked. An unknown id or
 * an empty reply clears the display, and a guest's history is refused.
 */
package com.welbevio;

import static com.welbevio.TestSupport.waitFor;
import static com.welbevio.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.http.ResponseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Order history and express tracking against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	@Before
	public void server() throws Exception {
		TestSupport.useServer(null, null, false);
	}

	@Test
	public void historyListsTheOrderAndTrackingShowsItThenAnUnknownIdShowsNothing() throws Exception {
		// Logging in stores the token that the order request must carry.
		TestSupport.login("13700000001");
		String token = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getString("token", "");
		TestSupport.post("type", "order", "subtype", "submit", "token", token, "ordername", "书",
				"initial_name", "张三", "initial_mobileno", "13800000011", "initial_addr", "天安门广场1号楼",
				"target_name", "李四", "target_mobileno", "13800000022", "target_addr", "北京大学2号楼");
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		waitForToast("获取成功");
		// The success toast alone does not prove the list is filled, so its size is awaited too.
		waitFor(() -> history.orders.size() == 1);
		ListView list = (ListView) history.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		// Clicking row 0 queues a tracking screen carrying that order's id as "orderid".
		list.performItemClick(null, 0, 0);
		Intent tracking = shadowOf(history).getNextStartedActivity();
		assertEquals(history.orders.get(0).getOrderid(), tracking.getStringExtra("orderid"));

		// Built from the queued intent, since Robolectric does not launch it.
		ExpressTrackingActivity express = Robolectric.buildActivity(ExpressTrackingActivity.class, tracking).setup().get();
		waitFor(() -> express.orderLogs.size() == 1 && express.orderInfo != null);
		assertEquals(View.GONE, express.emptyView.getVisibility());
		// The card shows the sender's name but the receiver's phone and address, so these values
		// tell the two sides apart.
		assertEquals("发件人:张三", express.senderNameText.getText().toString());
		assertEquals("电话:13800000022", express.receiverPhoneText.getText().toString());
		assertEquals("地址:北京大学2号楼", express.receiverAddrText.getText().toString());
		assertEquals("已下单", express.orderLogs.get(0).getText());

		// An id of "1" matches no order, so the empty view shows, the info card hides and the log
		// list empties.
		express.orderIdEdit.setText("1");
		express.findViewById(R.id.main_bt_go_search).performClick();
		waitFor(() -> express.emptyView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, express.orderInfoLayout.getVisibility());
		assertTrue(express.orderLogs.isEmpty());
	}

	@Test
	public void searchWithoutAnIdAsksForOneAndAnEmptyReplyShowsNothing() {
		ExpressTrackingActivity express = Robolectric.buildActivity(ExpressTrackingActivity.class).setup().get();
		assertEquals(View.VISIBLE, express.emptyView.getVisibility());
		express.findViewById(R.id.main_bt_go_search).performClick();
		assertEquals("请填写单号", ShadowToast.getTextOfLatestToast());

		// Made visible first so that the callback hiding it is observed; an empty result array
		// leaves orderInfo null.
		express.orderInfoLayout.setVisibility(View.VISIBLE);
		new ExpressQueryCallback(express).onSuccess(new ResponseInfo<>("{\"status\":0,\"message\":\"获取成功\",\"result\":[]}"));
		assertNull(express.orderInfo);
		assertEquals(View.GONE, express.orderInfoLayout.getVisibility());
	}

	@Test
	public void aGuestsHistoryShowsTheRefusal() throws Exception {
		// Without logging in, the refusal message is shown and no orders are loaded.
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		waitForToast("请先登录");
		assertTrue(history.orders.isEmpty());
	}
}
