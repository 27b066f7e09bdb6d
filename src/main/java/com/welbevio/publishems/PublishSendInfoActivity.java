/*
 * Lets the user enter or pick the sender's address, name and phone, and keeps one favourite sender
 * address. onCreate binds the views, shows the last saved "send" address and prefills the fields
 * from an "address" extra. It then hands all event handling to small listener classes, which read
 * and write this activity's package-private fields. One PoiAddressAdapter over addressList is
 * shared by the search helper and the result list. On confirm, SendInfoClickListener validates the
 * fields, may call saveAddress, and returns the address with result code 7.
 */
package com.welbevio.publishems;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbevio.R;
import com.welbevio.entity.Address;
import com.welbevio.util.AddressStorage;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import poisearch.PoiSearchHelper;

/**
 * 寄件人信息：地点搜索和常用地址的保存
 */
public class PublishSendInfoActivity extends Activity {
    EditText addressEdit;
    EditText detailEdit;
    EditText nameEdit;
    EditText phoneEdit;
    CheckBox saveCheck;
    View clearButton;
    /** 已登录时才显示“保存为常用地址” */
    boolean loggedIn;
    /**
     * Either the address passed in by the caller or one created on confirm. It is filled from the
     * fields and returned, so properties of a passed-in address that this screen does not edit
     * survive.
     */
    Address address;
    /**
     * Location string copied from the passed-in address and written back into it on confirm. It
     * stays null when the screen opens without an address.
     */
    String geoInfo;
    /**
     * Backing list given to the search adapter in onCreate.
     */
    List<Address> addressList = new ArrayList<Address>();
    LinearLayout historyLayout;
    TextView historyTitle;
    ListView searchListView;
    boolean infoFocused;
    PoiSearchHelper searchHelper;
    private View.OnClickListener clickListener = new SendInfoClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_send);
        ((TextView) findViewById(R.id.head_tv)).setText("寄件人信息");
        addressEdit = (EditText) findViewById(R.id.publish_address);
        detailEdit = (EditText) findViewById(R.id.publish_info);
        nameEdit = (EditText) findViewById(R.id.publish_person);
        phoneEdit = (EditText) findViewById(R.id.publish_phone);
        saveCheck = (CheckBox) findViewById(R.id.publish_save);
        clearButton = findViewById(R.id.publish_ll_save);
        historyLayout = (LinearLayout) findViewById(R.id.publish_ll_history);
        historyTitle = (TextView) findViewById(R.id.publish_history_title);
        searchListView = (ListView) findViewById(R.id.list);
        // Read only in onCreate, so a login made later is not seen until the screen is created
        // again.
        loggedIn = getSharedPreferences("userInfo", MODE_PRIVATE).getBoolean("isLogin", false);

        PoiAddressAdapter searchAdapter = new PoiAddressAdapter(this, addressList);
        searchHelper = new PoiSearchHelper(searchAdapter);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new SendAddressItemClickListener(this));
        // Null when nothing was saved under "send"; the history text then keeps what the layout
        // sets.
        Address saved = AddressStorage.getAddress(this, "send");
        if (saved != null) {
            ((TextView) findViewById(R.id.publish_history_text)).setText(saved.getAddrname() + "/"
                    + saved.getAddrdetail() + "\n" + saved.getPersonname() + ":" + saved.getMobileno());
        }
        address = (Address) getIntent().getSerializableExtra("address");
        if (address != null) {
            geoInfo = address.getAddrgis();
            addressEdit.setText(address.getAddrname());
            detailEdit.setText(address.getAddrdetail());
            nameEdit.setText(address.getPersonname());
            phoneEdit.setText(address.getMobileno());
        }

        findViewById(R.id.head_img).setOnClickListener(clickListener);
        findViewById(R.id.publish_ok).setOnClickListener(clickListener);
        // Listeners are attached only after the prefill, so setting the text from the extra does
        // not trigger the search watchers.
        View.OnFocusChangeListener focusListener = new SendFocusListener(this);
        detailEdit.setOnFocusChangeListener(focusListener);
        addressEdit.setOnFocusChangeListener(focusListener);
        SendSearchTextWatcher searchWatcher = new SendSearchTextWatcher(this);
        detailEdit.addTextChangedListener(searchWatcher);
        addressEdit.addTextChangedListener(searchWatcher);
        // Receives the address text as prefilled above, or an empty string when no extra was
        // given.
        addressEdit.addTextChangedListener(new SendAddressTextWatcher(this, addressEdit.getText().toString()));
        saveCheck.setOnCheckedChangeListener(new SendCheckListener(this));
    }

    /** 保存为常用地址：本机一份，服务器一份 */
    final void saveAddress(Address address) {
        // Overwrites any earlier "send" address before the upload starts, so the local copy is
        // kept even if the request fails.
        AddressStorage.saveAddress(this, "send", address);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", AddressParams.of(this, address),
                new SendInfoResponseCallBack(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
