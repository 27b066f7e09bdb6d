/*
 * Robolectric tests that walk PublishEmsActivity through its form and follow the order into
 * CalPriceActivity. Sender and receiver addresses and a gallery photo are handed to the screen as
 * activity results. fillForm clicks publish after each step and expects the next refusal toast, so
 * the order of checks is itself tested; it leaves the last publish intent queued for the test to
 * inspect. A guest is sent to LoginActivity, while a logged-in user reaches pricing, pays with a
 * tip, and the order read back from the server is compared field by field. The last test drives
 * the pricing screen into a refused price and a refused order.
 */
package com.welbevio.publishems;

import static com.welbevio.TestSupport.waitFor;
import static com.welbevio.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.http.ResponseInfo;
import com.welbevio.LoginActivity;
import com.welbevio.R;
import com.welbevio.TestSupport;
import com.welbevio.entity.Address;
import com.welbevio.order.OrderManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Publish → price → pay against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
    private static final Address SENDER = address("天安门广场", "张三", "13800000011", "116.397755,39.903179");
    private static final Address RECEIVER = address("北京大学", "李四", "13800000022", "116.310905,39.992806");
    /**
     * Each test sets this before any helper runs, and every helper reads it.
     */
    private PublishEmsActivity publish;

    @Before
    public void server() throws Exception {
        TestSupport.useServer(null, null, false);
    }

    private static Address address(String place, String person, String phone, String gis) {
        Address address = new Address();
        address.setAddrname(place);
        address.setAddrdetail("1号楼");
        address.setPersonname(person);
        address.setMobileno(phone);
        address.setAddrgis(gis);
        return address;
    }

    /**
     * Clicks the row that opens an address screen and hands its result straight back, with the
     * code and key that screen returns: 7 with "sendAddress", 8 with "recevierAddress".
     */
    private void returnAddress(int view, int resultCode, String key, Address address) {
        publish.findViewById(view).performClick();
        Intent screen = shadowOf(publish).getNextStartedActivity();
        shadowOf(publish).receiveResult(screen, resultCode, new Intent().putExtra(key, address));
    }

    private void pickPhotoFromGallery() throws Exception {
        publish.findViewById(R.id.publish_photo1).performClick();
        // The photo dialog's second item (index 1) is the one that starts the gallery pick.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(publish).getNextStartedActivity();
        // A real 400×300 JPEG in a temp file, so the returned URI points at a readable image.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * A refusal is a toast with no activity started. getNextStartedActivity removes what it
     * returns, so each check sees only its own click.
     */
    private void assertPublishRefused(String toast) {
        publish.findViewById(R.id.publish_bt_publishorder).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(publish).getNextStartedActivity());
    }

    /** Fills the form step by step; each missing item is refused with its own toast. */
    private void fillForm() throws Exception {
        // The refusals come in a fixed order: sender, receiver, item name, weight, then at least
        // one photo.
        assertPublishRefused("请填写发件人信息");
        returnAddress(R.id.publish_sendInfo, 7, "sendAddress", SENDER);
        // The sender row shows place and detail joined by "/", then on a new line the person, a
        // colon and the phone.
        assertEquals("天安门广场/1号楼\n张三:13800000011",
                ((TextView) publish.findViewById(R.id.publish_sendInfo)).getText().toString());
        assertPublishRefused("请填写收件人信息");
        returnAddress(R.id.publish_shouInfo, 8, "recevierAddress", RECEIVER);
        assertPublishRefused("请填写物品名称");
        ((EditText) publish.findViewById(R.id.publish_name)).setText("文件");
        assertPublishRefused("请填写物品重量");
        ((EditText) publish.findViewById(R.id.publish_kg)).setText("2");
        assertPublishRefused("至少上传一张图片");
        pickPhotoFromGallery();
        // This click is left unchecked here; whatever it started stays queued for the caller.
        publish.findViewById(R.id.publish_bt_publishorder).performClick();
    }

    @Test
    public void publishChecksEachItemInTurnAndSendsAGuestToLogin() throws Exception {
        publish = Robolectric.buildActivity(PublishEmsActivity.class).setup().get();
        fillForm();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scheduledSendingTakesThePickedTime() {
        publish = Robolectric.buildActivity(PublishEmsActivity.class).setup().get();
        ((RadioButton) publish.findViewById(R.id.publish_rb_will)).setChecked(true);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) picker.findViewById(R.id.timepicker_date)).updateDate(2027, 0, 5);
        ((TimePicker) picker.findViewById(R.id.timepicker_time)).setCurrentHour(9);
        ((TimePicker) picker.findViewById(R.id.timepicker_time)).setCurrentMinute(30);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued by the OK click before the fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        // "1" marks a scheduled send; the default immediate send carries "0".
        assertEquals("1", publish.orderType);
        assertEquals("2027-01-05 09:30", publish.publishTime);
        assertEquals("2027-01-05 09:30", publish.nowTimeText.getText().toString());
    }

    @Test
    public void aLoggedInUserPricesAndPaysTheOrder() throws Exception {
        TestSupport.login("13900000001");
        publish = Robolectric.buildActivity(PublishEmsActivity.class).setup().get();
        fillForm();
        Intent price = shadowOf(publish).getNextStartedActivity();
        assertEquals(CalPriceActivity.class.getName(), price.getComponent().getClassName());
        assertEquals("文件", price.getStringExtra("name"));
        assertEquals("0", price.getStringExtra("orderType"));

        CalPriceActivity cal = Robolectric.buildActivity(CalPriceActivity.class, price).setup().get();
        // The price arrives later, so the test waits until the pay text ends in a whole number.
        waitFor(() -> cal.payPriceView.getText().toString().matches("支付金额:￥ \\d+"));
        assertTrue(cal.weightDistanceView.getText().toString().matches("收发距离:\\d+\\.\\d公里;重量:2KG"));
        int base = Integer.parseInt(cal.price);
        ((EditText) cal.findViewById(R.id.et_money)).setText("5");
        assertEquals("支付金额:￥ " + (base + 5), cal.payPriceView.getText().toString());

        cal.findViewById(R.id.cal_photo1).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        cal.findViewById(R.id.go_pay).performClick();
        // Payment also ends later. On success the screen finishes with result 5 and starts
        // OrderManagerActivity.
        waitFor(cal::isFinishing);
        assertEquals(5, shadowOf(cal).getResultCode());
        assertEquals(OrderManagerActivity.class.getName(),
                shadowOf(cal).getNextStartedActivity().getComponent().getClassName());
        String token = cal.getSharedPreferences("userInfo", 0).getString("token", "");
        // The first entry of this user's order list is taken as the order just placed; no other
        // test here logs in with this phone.
        JsonObject order = JsonParser.parseString(TestSupport.post("type", "order", "subtype", "list", "token", token))
                .getAsJsonObject().getAsJsonArray("result").get(0).getAsJsonObject();
        // The stored price includes the tip. Each stored address is place and detail joined with
        // no separator, and the appointment time is whatever publishTime the publish screen held.
        String[][] fields = {{"ordername", "文件"}, {"order_weight", "2"}, {"order_bonus", "5"},
                {"order_price", "" + (base + 5)}, {"distance", cal.distance}, {"order_type", "0"},
                {"initial_name", "张三"}, {"initial_mobileno", "13800000011"}, {"initial_addr", "天安门广场1号楼"},
                {"initial_addr_gis", SENDER.getAddrgis()}, {"target_name", "李四"}, {"target_mobileno", "13800000022"},
                {"target_addr", "北京大学1号楼"}, {"target_addr_gis", RECEIVER.getAddrgis()},
                {"appointment_time", publish.publishTime}};
        for (String[] field : fields) {
            // The field name is the assertion message, so a failure says which field differs.
            assertEquals(field[0], field[1], order.get(field[0]).getAsString());
        }
        // pic1 holds the uploaded file's name, checked only for its .jpg ending.
        assertTrue(order.get("pic1").getAsString().endsWith(".jpg"));

        // Handing result 5 back to the publish screen should make it finish with result 12.
        shadowOf(publish).receiveResult(price, 5, null);
        assertEquals(12, shadowOf(publish).getResultCode());
        assertTrue(publish.isFinishing());
    }

    @Test
    public void aRefusedPriceOrOrderKeepsThePriceScreenAndPayWorksAgain() throws Exception {
        // The screen counts as logged in, but its token is one the server refuses with "请先登录".
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit().putBoolean("isLogin", true).putString("token", "stale").commit();
        Intent intent = new Intent().putExtra("sendAddressInfo", SENDER).putExtra("recevierAddressInfo", RECEIVER)
                .putExtra("orderType", "0").putExtra("time", "2027-01-05 09:30").putExtra("weight", "2")
                .putExtra("name", "文件").putExtra("remark", "").putExtra("pic1", "").putExtra("pic2", "")
                .putExtra("pic3", "");
        CalPriceActivity cal = Robolectric.buildActivity(CalPriceActivity.class, intent).setup().get();
        // The price callback is called directly with a status 1 reply, and its message must reach
        // the user as a toast.
        new PriceQueryCallBack(cal).onSuccess(new ResponseInfo<>("{\"status\":1,\"message\":\"地址或重量有误\"}"));
        assertEquals("地址或重量有误", ShadowToast.getTextOfLatestToast());
        cal.findViewById(R.id.go_pay).performClick();
        // loaded is false while the order request is out. It turns true again after the refusal,
        // which leaves the screen open with nothing started.
        assertFalse(cal.loaded);
        waitForToast("请先登录");
        assertTrue(cal.loaded);
        assertFalse(cal.isFinishing());
        assertNull(shadowOf(cal).getNextStartedActivity());
    }
}
