/*
 * Shows a summary of a courier order passed in through the launching Intent, asks the server for a
 * delivery price, and lets the user confirm and submit the order. onCreate looks up the views and
 * then calls bindData. bindData copies the sender and receiver addresses, goods details, order
 * type, time and up to three photo paths from the extras into fields, shows them, and starts the
 * asynchronous price request. submitOrder later reads those same fields, plus the typed amount, to
 * build a multipart POST whose reply goes to OrderSubmitCallBack. Clicks go to one shared
 * CalPriceClickHandler, and amount edits go to PriceAmountTextWatcher.
 */
package com.welbevio.publishems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbevio.R;
import com.welbevio.util.BitmapUtils;
import com.welbevio.entity.Address;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CalPriceActivity extends Activity {
    private ImageButton backButton;
    private TextView headTitle;

    private TextView sendNameView;
    private TextView sendPhoneView;
    private TextView sendAddrView;

    private TextView receiveNameView;
    private TextView receivePhoneView;
    private TextView receiveAddrView;

    private TextView weightView;
    private TextView goodsNameView;
    private TextView remarkView;
    private TextView orderTypeView;

    private TextView timeView;

    private EditText moneyEdit;
    private LinearLayout updateLayout;
    private Button payButton;

    private ImageView photo1View;
    private ImageView photo2View;
    private ImageView photo3View;


    private Address sendAddress;
    private Address receiveAddress;
    private String orderType;
    private String time;
    /**
     * These fields are package-private, so other classes in this package, such as the handler,
     * watcher and callbacks built here with this, can reach them without accessors.
     */
    String weight;
    private String goodsName;
    private String remark;

    private HttpUtils httpUtils = new HttpUtils();

    String distance;
    String pic1Path;
    String pic2Path;
    String pic3Path;

    long timestamp;

    /**
     * This class never assigns price or distance, so submitOrder sends whatever other code has
     * stored in them by then, or null.
     */
    String price;
    /**
     * One listener instance serves the back button, the update layout, the pay button and any
     * shown photo, so the handler must tell them apart by the clicked view.
     */
    private View.OnClickListener clickListener = new CalPriceClickHandler(this);
    Context context = this;
    String initialValue = "0";
    boolean loaded = true;
    TextView payPriceView;
    TextView weightDistanceView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call, or every lookup below returns
        // null.
        setContentView(R.layout.activity_calprice);
        backButton = (ImageButton) findViewById(R.id.head_img);
        headTitle = (TextView) findViewById(R.id.head_tv);

        sendNameView = (TextView) findViewById(R.id.send_people_name);
        sendPhoneView = (TextView) findViewById(R.id.send_people_telephone);
        sendAddrView = (TextView) findViewById(R.id.send_people_address);

        receiveNameView = (TextView) findViewById(R.id.recevier_people_name);
        receivePhoneView = (TextView) findViewById(R.id.recevier_people_telephone);
        receiveAddrView = (TextView) findViewById(R.id.recevier_people_address);

        goodsNameView = (TextView) findViewById(R.id.wp_name);
        weightView = (TextView) findViewById(R.id.wp_weight);
        remarkView = (TextView) findViewById(R.id.wp_remark);
        timeView = (TextView) findViewById(R.id.order_time);
        orderTypeView = (TextView) findViewById(R.id.order_type);

        payPriceView = (TextView) findViewById(R.id.pay_price);
        moneyEdit = (EditText) findViewById(R.id.et_money);
        weightDistanceView = (TextView) findViewById(R.id.wp_info_juli_weight);
        updateLayout = (LinearLayout) findViewById(R.id.aclprice_ll_update);

        photo1View = (ImageView) findViewById(R.id.cal_photo1);
        photo2View = (ImageView) findViewById(R.id.cal_photo2);
        photo3View = (ImageView) findViewById(R.id.cal_photo3);

        payButton = (Button) findViewById(R.id.go_pay);


        // The title text means "calculate price".
        headTitle.setText("计算价格");
        backButton.setImageResource(R.drawable.fanhui);
        backButton.setOnClickListener(clickListener);
        updateLayout.setOnClickListener(clickListener);
        payButton.setOnClickListener(clickListener);


        // bindData runs last because it writes into the views found above.
        bindData();
    }

    private void bindData() {
        Intent intent = getIntent();
        // The address extras and orderType are required: if either address is missing, the getter
        // calls below throw NullPointerException, and the same happens with orderType.equals.
        sendAddress = (Address) intent.getSerializableExtra("sendAddressInfo");
        receiveAddress = (Address) intent.getSerializableExtra("recevierAddressInfo");
        orderType = intent.getStringExtra("orderType");
        time = intent.getStringExtra("time");
        weight = intent.getStringExtra("weight");
        goodsName = intent.getStringExtra("name");
        remark = intent.getStringExtra("remark");
        pic1Path = intent.getStringExtra("pic1");
        pic2Path = intent.getStringExtra("pic2");
        pic3Path = intent.getStringExtra("pic3");
        sendNameView.setText("发件人:" + sendAddress.getPersonname());
        sendAddrView.setText(sendAddress.getAddrname());
        sendPhoneView.setText(sendAddress.getMobileno());

        //收件人
        receiveAddrView.setText(receiveAddress.getAddrname());
        receiveNameView.setText("收件人:" + receiveAddress.getPersonname());
        receivePhoneView.setText(receiveAddress.getMobileno());

        //物品
        goodsNameView.setText("物品名称:" + goodsName);
        remarkView.setText("备注说明:" + remark);
        weightView.setText("物品重量:" + weight + "KG");
        // Only "0" (send now) and "1" (scheduled) are recognised; any other value leaves the
        // layout's default text in the view.
        if (orderType.equals("0")) {
            orderTypeView.setText("发件类型:现在发件");
        } else if (orderType.equals("1")) {
            orderTypeView.setText("发件类型:预约发件");
        }
        timeView.setText("发件时间:" + time);

        //图片 3图片
        if (pic1Path != null && pic1Path.length() > 0) {
            photo1View.setImageBitmap(BitmapUtils.loadBitmap(pic1Path));
            photo1View.setOnClickListener(clickListener);
        }
        if (pic2Path != null && pic2Path.length() > 0) {
            photo2View.setImageBitmap(BitmapUtils.loadBitmap(pic2Path));
            photo2View.setOnClickListener(clickListener);
        }
        if (pic3Path != null && pic3Path.length() > 0) {
            photo3View.setImageBitmap(BitmapUtils.loadBitmap(pic3Path));
            photo3View.setOnClickListener(clickListener);
        }
        //价格计算
        requestPrice(sendAddress.getAddrgis(), receiveAddress.getAddrgis(), weight);

        //现金检测
        moneyEdit.addTextChangedListener(new PriceAmountTextWatcher(this));

    }


    /**
     * Returns null when the file cannot be opened or read, and BitmapFactory.decodeStream also
     * yields null for data it cannot decode, so callers must handle a null result.
     */
    public static Bitmap decodeBitmap(String path) {
        Bitmap bmp = null;
        try (FileInputStream in = new FileInputStream(path)) {
            bmp = BitmapFactory.decodeStream(in);
        } catch (IOException e) {

            e.printStackTrace();
        }
        return bmp;
    }

   final void submitOrder() {
       //确认订单
       SharedPreferences sp = getSharedPreferences("userInfo", 0);
       String token = sp.getString("token", "");
       RequestParams params = new RequestParams();
       params.addBodyParameter("token", token);
       params.addBodyParameter("type", "order");
       params.addBodyParameter("subtype", "submit");
       //基础值数据
       params.addBodyParameter("ordername", goodsName);
       params.addBodyParameter("order_weight", weight);
       params.addBodyParameter("order_memo", remark);
       params.addBodyParameter("distance", distance);
       // The amount is sent as the raw text of the edit box, which can be empty if the user typed
       // nothing.
       params.addBodyParameter("order_bonus", moneyEdit.getText().toString());
       params.addBodyParameter("order_type", orderType);
       params.addBodyParameter("order_price", price);
       params.addBodyParameter("order_discount", "9");
       params.addBodyParameter("order_transtype", "0");

       //始发地址和收件地址数据
       params.addBodyParameter("initial_name", sendAddress.getPersonname());
       params.addBodyParameter("initial_mobileno", sendAddress.getMobileno());
       // Name and detail are joined with no separator, for example "Main St" + "Unit 5" becomes
       // "Main StUnit 5".
       params.addBodyParameter("initial_addr", sendAddress.getAddrname() + sendAddress.getAddrdetail());
       params.addBodyParameter("initial_addr_gis", sendAddress.getAddrgis());
       params.addBodyParameter("target_name", receiveAddress.getPersonname());
       params.addBodyParameter("target_mobileno", receiveAddress.getMobileno());
       params.addBodyParameter("target_addr", receiveAddress.getAddrname() + receiveAddress.getAddrdetail());
       params.addBodyParameter("target_addr_gis", receiveAddress.getAddrgis());

       //时间
       params.addBodyParameter("appointment_time", time);

       // Each non-empty photo path is attached as a file part under pic1, pic2 or pic3, matching
       // the photos shown by bindData.
       if (pic1Path.length() > 0) {
           params.addBodyParameter("pic1", new File(pic1Path));
       }
       if (pic2Path.length() > 0) {
           params.addBodyParameter("pic2", new File(pic2Path));
       }
       if (pic3Path.length() > 0) {
           params.addBodyParameter("pic3", new File(pic3Path));
       }

       // The send is asynchronous and this method returns at once; success or failure is handled
       // only in OrderSubmitCallBack.
       httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", params, new OrderSubmitCallBack(this));

   }


    //检查网络是否可用
    private boolean isNetworkAvailable(Context context) {
        // The method returns false for a null context or when there is no active network;
        // otherwise it reports whether the active network is available.
        if (context != null) {
            NetworkInfo netWorkinfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (netWorkinfo != null) {
                return netWorkinfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * 获取快递价格
     */
    private void requestPrice(String senderPosition, String recevierPosition,
                              String weight) {
        // This request carries no token, unlike submitOrder; the coupon field is always sent
        // empty.
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "price2");
        params.addBodyParameter("initial_addr_gis", senderPosition);
        params.addBodyParameter("target_addr_gis", recevierPosition);
        params.addBodyParameter("weigth", weight);
        params.addBodyParameter("coupon", "");

        // The reply is handled by PriceQueryCallBack, which receives this activity.
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", params, new PriceQueryCallBack(this));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The Umeng MobclickAgent calls are paired in onResume and onPause so that this screen's
        // visible time is recorded.
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
