/*
 * Robolectric tests that drive the sender and receiver address screens through clicks and typed
 * text, then read toasts, result codes and result intents through shadowOf. Both screens share two
 * helpers: assertChecks runs the validation steps and pickPlace picks a place from the search
 * results. assertChecks ends with an 11-digit phone, so the publish click that follows can pass
 * the phone check. The receiver test follows a saved address from AddressStorage, through the
 * server list read with TestSupport.post, into AddressActivity and back as result code 3. The last
 * two tests give the receiver screen a registered Contacts provider and shadowed location and
 * geocoder services.
 */
package com.welbevio.publishems;

import static com.welbevio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welbevio.R;
import com.welbevio.TestSupport;
import com.welbevio.address.AddressActivity;
import com.welbevio.entity.Address;
import com.welbevio.util.AddressStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

/** The sender and receiver screens, their place search, contacts, locating and frequent addresses. */
@RunWith(RobolectricTestRunner.class)
public class AddressScreensTest {

    @Before
    public void server() throws Exception {
        // JUnit runs this before every test method, so each test starts from the setup
        // TestSupport.useServer makes with these arguments.
        TestSupport.useServer(null, null, false);
    }

    /** Types the keyword into the place field, waits for the matches and taps the first one. */
    private static void pickPlace(Activity screen, EditText placeField, String keyword, int matches) throws Exception {
        ListView results = (ListView) screen.findViewById(R.id.list);
        placeField.setText(keyword);
        // The expected count must equal the rows the keyword yields: 2 for the sender's keyword, 1
        // for the receiver's.
        waitFor(() -> results.getAdapter().getCount() == matches);
        assertEquals(View.VISIBLE, results.getVisibility());
        // A null view with position 0 and id 0 taps the first row, and the screen should hide the
        // list once a place is picked.
        results.performItemClick(null, 0, 0);
        assertEquals(View.GONE, results.getVisibility());
    }

    /** The first failing check's toast, for an empty field and for a 10-digit phone. */
    private static void assertChecks(Activity screen, EditText detail, EditText name, EditText phone) {
        // Every field is still empty, so the empty-address toast shows that this check runs first.
        screen.findViewById(R.id.publish_ok).performClick();
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        detail.setText("3单元101");
        name.setText("王五");
        // Ten digits: with only detail, name and phone filled, the second click gets past the
        // address check and must stop at the phone format check.
        phone.setText("1360000003");
        screen.findViewById(R.id.publish_ok).performClick();
        assertEquals("联系电话格式不正确", ShadowToast.getTextOfLatestToast());
        // Leaves a valid 11-digit phone, so the caller's next publish click is not refused for the
        // phone.
        phone.setText("13600000033");
    }

    @Test
    public void senderChecksItsFieldsAndReturnsThePickedPlaceWithCoordinates() throws Exception {
        PublishSendInfoActivity send = Robolectric.buildActivity(PublishSendInfoActivity.class).setup().get();
        assertChecks(send, send.detailEdit, send.nameEdit, send.phoneEdit);
        pickPlace(send, send.addressEdit, "大学", 2);
        // The field shows the picked place as its address, a hyphen, then its name.
        assertEquals("海淀区颐和园路5号-北京大学", send.addressEdit.getText().toString());
        send.findViewById(R.id.publish_ok).performClick();

        // 7 with the key "sendAddress" is the pair OrderFlowTest also uses to hand a sender back
        // to the publish screen.
        assertEquals(7, shadowOf(send).getResultCode());
        Address address = (Address) shadowOf(send).getResultIntent().getSerializableExtra("sendAddress");
        // Coordinates are kept as "longitude,latitude", as the location test also shows.
        assertEquals("116.310905,39.992806", address.getAddrgis());
        assertEquals("13600000033", address.getMobileno());
    }

    @Test
    public void receiverSavesTheAddressWhichAddressActivityListsAndReturns() throws Exception {
        // Logging in puts a token in the userInfo preferences, which the server save and the list
        // call below both need.
        TestSupport.login("13500000001");
        PublishReceiveInfoActivity receive = Robolectric.buildActivity(PublishReceiveInfoActivity.class).setup().get();
        // The clear button stays hidden while the fields are empty and shows once assertChecks has
        // typed into them.
        assertEquals(View.GONE, receive.clearButton.getVisibility());
        assertChecks(receive, receive.detailEdit, receive.nameEdit, receive.phoneEdit);
        assertEquals(View.VISIBLE, receive.clearButton.getVisibility());
        pickPlace(receive, receive.addressNameEdit, "清华", 1);
        receive.saveCheck.setChecked(true);
        receive.findViewById(R.id.publish_ok).performClick();

        // 8 and the key as spelled, "recevierAddress", are what the publish screen expects back
        // from this screen.
        assertEquals(8, shadowOf(receive).getResultCode());
        Address returned = (Address) shadowOf(receive).getResultIntent().getSerializableExtra("recevierAddress");
        assertEquals("116.326836,40.003632", returned.getAddrgis());
        assertEquals("海淀区双清路30号-清华大学", AddressStorage.getAddress(receive, "receive").getAddrname());
        String token = receive.getSharedPreferences("userInfo", 0).getString("token", "");
        // The server save ends later, so addr/list is asked again until the reply names the place.
        // The lambda cannot throw InterruptedException, so it is rethrown as an AssertionError.
        waitFor(() -> {
            try {
                return TestSupport.post("type", "addr", "subtype", "list", "token", token).contains("清华大学");
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });

        PublishReceiveInfoActivity again = Robolectric.buildActivity(PublishReceiveInfoActivity.class).setup().get();
        again.findViewById(R.id.publish_rl_alwaysaddress).performClick();
        // The intent started by the frequent-address row is reused to build AddressActivity, so
        // that screen gets the same extras.
        Intent request = shadowOf(again).getNextStartedActivity();
        AddressActivity saved = Robolectric.buildActivity(AddressActivity.class, request).setup().get();
        ListView list = (ListView) saved.findViewById(R.id.list);
        // Exactly one row is expected, because no other test here logs in with this phone and this
        // test saved one address.
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertEquals(3, shadowOf(saved).getResultCode());
        // Robolectric does not pass results between separately built activities, so the pick's
        // result is delivered by hand with the same code 3.
        shadowOf(again).receiveResult(request, 3, shadowOf(saved).getResultIntent());
        assertEquals("王五", again.nameEdit.getText().toString());
        assertEquals("116.326836,40.003632", again.geoInfo);
    }

    /** The contacts provider of the device: contact 7 has a name and a phone. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Only a Phone.CONTENT_URI query whose first selection argument is "7" gets a row; any
         * other query gets an empty cursor. MatrixCursor.addRow throws unless the row has one
         * value per column, so the screen's projection must list exactly two columns, name then
         * number.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) && "7".equals(args[0])) {
                cursor.addRow(new Object[]{"赵六", "13600000044"});
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactPickFillsNameAndPhone() {
        // Registering under ContactsContract.AUTHORITY routes the activity's contact queries to
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        PublishReceiveInfoActivity receive = Robolectric.buildActivity(PublishReceiveInfoActivity.class).setup().get();
        receive.findViewById(R.id.publish_img_number).performClick();
        Intent pick = shadowOf(receive).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked contact's URI ends in id 7. The filled fields can only come from a phone
        // lookup with that id, the one case Contacts answers.
        shadowOf(receive).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("赵六", receive.nameEdit.getText().toString());
        assertEquals("13600000044", receive.phoneEdit.getText().toString());
    }

    @Test
    public void locateFillsThePlaceAndCoordinatesOrSaysItFailed() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PublishReceiveInfoActivity receive = Robolectric.buildActivity(PublishReceiveInfoActivity.class).setup().get();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is on but has no last known location yet, so the first locate click must get the
        // failure toast.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        receive.findViewById(R.id.publish_img_address).performClick();
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.397755);
        here.setLatitude(39.903179);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        android.location.Address found = new android.location.Address(Locale.CHINA);
        found.setAddressLine(0, "北京市东城区东长安街");
        // Makes the screen's geocoder answer its reverse lookup with this one address.
        shadowOf(receive.geocoder).setFromLocation(Collections.singletonList(found));
        receive.findViewById(R.id.publish_img_address).performClick();
        // The fix's longitude and latitude join as "116.397755,39.903179", and the address's first
        // line fills the place field.
        assertEquals("116.397755,39.903179", receive.geoInfo);
        assertEquals("北京市东城区东长安街", receive.addressNameEdit.getText().toString());
    }
}
