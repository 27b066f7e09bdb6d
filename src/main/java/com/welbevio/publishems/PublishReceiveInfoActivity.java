/*
 * Collects the receiver's address, name and phone for a new parcel. The address can come from the
 * caller's extra, a place search whose results fill addressList through PoiAddressAdapter, the
 * device's last known location, a picked contact or the saved-address screen. Each source ends in
 * fill or in direct edits to the text fields. Listeners built in onCreate receive this activity
 * and use its package-visible fields. saveAddress stores an address locally under the receive key
 * and also posts it to the server.
 */
package com.welbevio.publishems;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbevio.R;
import com.welbevio.entity.Address;
import com.welbevio.util.AddressStorage;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import poisearch.PoiSearchHelper;

/**
 * 收件人信息：地点搜索、定位、通讯录和常用地址
 */
public class PublishReceiveInfoActivity extends Activity {
    EditText addressNameEdit;
    EditText detailEdit;
    EditText nameEdit;
    EditText phoneEdit;
    CheckBox saveCheck;
    View clearButton;
    /**
     * Starts from the isLogin flag in userInfo and turns true when result code 2 comes back.
     */
    boolean loggedIn;
    /**
     * The receiver address in use; in this class only fill sets it, keeping the given object
     * itself.
     */
    Address address;
    /**
     * Position as longitude,latitude, taken from the given address or from locate.
     */
    String geoInfo;
    /**
     * Shared with the search adapter, which refills it on each search.
     */
    List<Address> addressList = new ArrayList<Address>();
    LinearLayout historyLayout;
    TextView historyTitle;
    ListView searchListView;
    boolean infoFocused;
    PoiSearchHelper searchHelper;
    Geocoder geocoder;
    private View.OnClickListener clickListener = new ReceiveInfoClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_receive);
        ((TextView) findViewById(R.id.head_tv)).setText("收件人信息");
        addressNameEdit = (EditText) findViewById(R.id.publish_address);
        detailEdit = (EditText) findViewById(R.id.publish_info);
        nameEdit = (EditText) findViewById(R.id.publish_person);
        phoneEdit = (EditText) findViewById(R.id.publish_phone);
        saveCheck = (CheckBox) findViewById(R.id.publish_save);
        clearButton = findViewById(R.id.publish_ll_save);
        historyLayout = (LinearLayout) findViewById(R.id.publish_ll_history);
        historyTitle = (TextView) findViewById(R.id.publish_history_title);
        searchListView = (ListView) findViewById(R.id.list);
        loggedIn = getSharedPreferences("userInfo", MODE_PRIVATE).getBoolean("isLogin", false);
        geocoder = new Geocoder(this);

        PoiAddressAdapter searchAdapter = new PoiAddressAdapter(this, addressList);
        // The adapter is also the search listener, so results go straight into addressList and the
        // list view.
        searchHelper = new PoiSearchHelper(searchAdapter);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new ReceiveAddressItemClickListener(this));
        // Shows the address last saved on this device under the receive key, the same key
        // saveAddress writes.
        Address saved = AddressStorage.getAddress(this, "receive");
        if (saved != null) {
            ((TextView) findViewById(R.id.publish_history_text)).setText(saved.getAddrname() + "/"
                    + saved.getAddrdetail() + "\n" + saved.getPersonname() + ":" + saved.getMobileno());
        }
        // Runs before any watcher is attached, so filling from the extra triggers none of them. A
        // missing extra leaves the fields empty.
        fill((Address) getIntent().getSerializableExtra("address"));

        // These six views all share one ReceiveInfoClickListener.
        int[] clickableIds = {R.id.head_img, R.id.publish_img_number, R.id.publish_img_address,
                R.id.publish_rl_alwaysaddress, R.id.publish_ok, R.id.publish_address};
        for (int id : clickableIds) {
            findViewById(id).setOnClickListener(clickListener);
        }
        View.OnFocusChangeListener focusListener = new ReceiveFocusListener(this);
        detailEdit.setOnFocusChangeListener(focusListener);
        addressNameEdit.setOnFocusChangeListener(focusListener);
        // One search watcher is attached to both fields, so edits in either reach the same
        // watcher.
        ReceiveAddressSearchWatcher searchWatcher = new ReceiveAddressSearchWatcher(this);
        detailEdit.addTextChangedListener(searchWatcher);
        addressNameEdit.addTextChangedListener(searchWatcher);
        // Each watcher gets its field's text as it stands after fill.
        addressNameEdit.addTextChangedListener(new ReceiveAddressTextWatcher(this, addressNameEdit.getText().toString()));
        nameEdit.addTextChangedListener(new ReceiveContactTextWatcher(this, nameEdit.getText().toString()));
        phoneEdit.addTextChangedListener(new ReceivePhoneTextWatcher(this, phoneEdit.getText().toString()));
        saveCheck.setOnCheckedChangeListener(new ReceiveCheckListener(this));
    }

    private void fill(Address given) {
        if (given != null) {
            address = given;
            geoInfo = given.getAddrgis();
            addressNameEdit.setText(given.getAddrname());
            detailEdit.setText(given.getAddrdetail());
            nameEdit.setText(given.getPersonname());
            phoneEdit.setText(given.getMobileno());
        }
    }

    /** 用设备最近的位置定位，地点栏填入其地址 */
    final void locate() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location location = null;
        // Takes the first enabled provider with a cached fix, in the order the manager lists them;
        // once one is found, later providers are skipped. No new fix is requested.
        for (String provider : locationManager.getProviders(true)) {
            if (location == null) {
                location = locationManager.getLastKnownLocation(provider);
            }
        }
        if (location == null) {
            Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before geocoding, so the position is kept even if the lookup fails. Longitude comes
        // first, matching the search adapter's format; for example, 116.4,39.9.
        geoInfo = location.getLongitude() + "," + location.getLatitude();
        try {
            // Asks for at most one match. A network or service error is caught below and leaves
            // the field unchanged.
            List<android.location.Address> found = geocoder.getFromLocation(
                    location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                addressNameEdit.setText(found.get(0).getAddressLine(0));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 保存为常用地址：本机一份，服务器一份 */
    final void saveAddress(Address address) {
        // The local copy is written first and does not wait for the server reply, which goes to
        // ReceiveInfoResponseCallBack.
        AddressStorage.saveAddress(this, "receive", address);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", AddressParams.of(this, address),
                new ReceiveInfoResponseCallBack(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 serves the contacts picker (RESULT_OK), the saved addresses (3) and login (2).
        if (requestCode != 1) {
            return;
        }
        // The returned URI's last segment is used as the contact id to query that contact's phone
        // rows; only the first row fills the name and number.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, Phone.CONTACT_ID + "=?",
                    new String[]{data.getData().getLastPathSegment()}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    nameEdit.setText(cursor.getString(0));
                    phoneEdit.setText(cursor.getString(1));
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
        } else if (resultCode == 3) {
            // Result 3 comes from the saved-address picker, with the chosen address as the address
            // extra.
            fill((Address) data.getSerializableExtra("address"));
        } else if (resultCode == 2) {
            // Result 2 marks a finished login; the flag is not written back to preferences here.
            loggedIn = true;
        }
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
