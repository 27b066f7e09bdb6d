/*
 * Collects a shipment request: sender and receiver addresses, item name, weight, remark, up to
 * three photos, and whether pick-up is immediate or scheduled. Addresses are pre-filled from
 * AddressStorage for a logged-in user, or come back from address screens through onActivityResult
 * with request codes 5 and 6. Photos come from the camera (1) or gallery (2) after showPickDialog
 * records which ImageView was tapped; each is saved to external storage and its path kept in
 * photoPaths under that view's tag. submitOrder checks the fields in a fixed order, then opens
 * either CalPriceActivity or LoginActivity with request code 10. When code 10 comes back with
 * result 5, the activity sets result 12 and finishes.
 */
package com.welbevio.publishems;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welbevio.LoginActivity;
import com.welbevio.R;
import com.welbevio.entity.Address;
import com.welbevio.time.TimePickerConfig;
import com.welbevio.time.TimePickerView;
import com.welbevio.util.AddressStorage;
import com.welbevio.util.BitmapUtils;
import com.welbevio.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PublishEmsActivity extends Activity {
	private Context context =this;
	private SharedPreferences userPrefs;
	private ImageButton headImageButton;
	private TextView headTitle;
	TextView nowTimeText;
	private TextView sendInfoText;
	private TextView receiveInfoText;
	private EditText nameEdit;
	private EditText weightEdit;
	private EditText remarkEdit;
	private Button publishButton;
	private RadioButton nowRadio;
	private RadioButton willRadio;
	ImageView photo1;
	ImageView photo2;
	ImageView photo3;
	private ImageView selectedPhotoView;
	private RadioGroup timeTypeGroup;
	String orderType="0";
	/**
	 * Captured once, when the activity object is constructed, in yyyy-MM-dd HH:mm form. It is sent
	 * as the "time" extra unless something reassigns it.
	 */
	String publishTime=formatCurrentTime();
	LinearLayout timeLayout;
	private LayoutInflater inflater;
	TimePickerView timePicker;
	/**
	 * Null means no sender has been chosen yet; submitOrder refuses to continue while either
	 * address is null.
	 */
	Address senderAddress=null;
	Address receiverAddress=null;
	private String lastSavedPath;
	private String senderGis;
	private String receiverGis;
	/**
	 * Empty-string defaults mean a photo slot the user never filled is still sent as an empty
	 * "picN" extra rather than null.
	 */
	private String pic1Path="";
	private String pic2Path="";
	private String pic3Path="";
	/**
	 * The key is the tapped ImageView's tag parsed as an int, and the value is the saved file
	 * path. Picking again for the same view replaces its entry, so size() counts distinct filled
	 * slots.
	 */
	private Map<Integer,String> photoPaths=new HashMap<Integer,String>();
	/**
	 * Re-read in onResume, so coming back from the login screen updates it before the next submit.
	 */
	private boolean isLogin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
        headImageButton=(ImageButton)findViewById(R.id.head_img);
        headTitle=(TextView)findViewById(R.id.head_tv);
        nowTimeText=(TextView)findViewById(R.id.publish_time_now);
        sendInfoText=(TextView)findViewById(R.id.publish_sendInfo);
        receiveInfoText=(TextView)findViewById(R.id.publish_shouInfo);
        nameEdit=(EditText)findViewById(R.id.publish_name);
        weightEdit=(EditText)findViewById(R.id.publish_kg);
        remarkEdit=(EditText)findViewById(R.id.publish_remark);
        photo1=(ImageView)findViewById(R.id.publish_photo1);
        photo2=(ImageView)findViewById(R.id.publish_photo2);
        photo3=(ImageView)findViewById(R.id.publish_photo3);
        publishButton=(Button)findViewById(R.id.publish_bt_publishorder);
        nowRadio=(RadioButton)findViewById(R.id.publish_rb_now);
        willRadio=(RadioButton)findViewById(R.id.publish_rb_will);
        timeTypeGroup=(RadioGroup)findViewById(R.id.publish_rg);
        timeLayout=(LinearLayout)findViewById(R.id.publish_ll_time);
        nowTimeText.setText(formatCurrentTime());
        
        headTitle.setText("我要寄件");
        headImageButton.setImageResource(R.drawable.fanhui);
        headImageButton.setOnClickListener(clickListener);
        sendInfoText.setOnClickListener(clickListener);
        receiveInfoText.setOnClickListener(clickListener);
        publishButton.setOnClickListener(clickListener);
        photo1.setOnClickListener(clickListener);
        photo2.setOnClickListener(clickListener);
        photo3.setOnClickListener(clickListener);
        receiveInfoText.clearFocus();
        timeTypeGroup.setOnCheckedChangeListener(checkedChangeListener);
        // Login state is read from the private "userInfo" preferences; a missing key counts as
        // logged out.
        userPrefs=this.getSharedPreferences("userInfo", MODE_PRIVATE);
        isLogin=userPrefs.getBoolean("isLogin", false);
        if(isLogin){//如果已登陆，要把地址信息预设好
        	Address sendAddress=AddressStorage.getAddress(this, "send");
        	// This local shadows the receiverAddress field, which is why the block below assigns
        	// and reads through this.receiverAddress.
        	Address receiverAddress=AddressStorage.getAddress(this, "receive");
        	if(sendAddress!=null){
        		this.senderAddress=sendAddress;
        		StringBuffer info=new StringBuffer(); 
        		// The display format is "addrname/addrdetail", a newline, then
        		// "personname:mobileno". The GIS strings are not set on this path, only when an
        		// address screen returns.
        		info.append(senderAddress.getAddrname()+"/"+senderAddress.getAddrdetail()+"\n");
        		info.append(senderAddress.getPersonname()+":"+senderAddress.getMobileno());
        		sendInfoText.setText(info.toString());
        	}
        	if(receiverAddress!=null){
        		this.receiverAddress=receiverAddress;
        		StringBuffer info=new StringBuffer(); 
        		info.append(this.receiverAddress.getAddrname()+"/"+this.receiverAddress.getAddrdetail()+"\n");
        		info.append(this.receiverAddress.getPersonname()+":"+this.receiverAddress.getMobileno());
        		receiveInfoText.setText(info.toString());
        	}
        }
	}
	
    /**
     * Instance initializers run during construction, before onCreate, so this listener already
     * exists when onCreate attaches it to the views.
     */
    View.OnClickListener clickListener=new PublishEmsClickListener(this);
	final void showPickDialog(View v) {
		AlertDialog.Builder dialog=new AlertDialog.Builder(this);
		dialog.setTitle("图片来源");
		String[] items= new String[]{"相机","相册"};
		dialog.setItems(items, imageSourceListener);
		// The result handlers read this view's tag to decide which photo slot to fill, so it must
		// be stored before the camera or gallery returns.
		selectedPhotoView=(ImageView)v;
		
		dialog.show();
	}
	
	private DialogInterface.OnClickListener imageSourceListener=new PhotoSourceDialogListener(this);
    /**
     * Only the first missing field is reported, checked in this order: sender, receiver, name,
     * weight, then at least one photo. The remark is optional.
     */
    protected void submitOrder() {
    	if(senderAddress==null){
    		Toast.makeText(context, "请填写发件人信息", Toast.LENGTH_SHORT).show();
    	}else if(receiverAddress==null){
    		Toast.makeText(context, "请填写收件人信息", Toast.LENGTH_SHORT).show();
    	}else if(TextUtils.isEmpty(nameEdit.getText().toString())){
    		Toast.makeText(context, "请填写物品名称", Toast.LENGTH_SHORT).show();
    	}else if(TextUtils.isEmpty(weightEdit.getText().toString())){
    		Toast.makeText(context, "请填写物品重量", Toast.LENGTH_SHORT).show();
    	}else if(photoPaths.size()==0){
    		Toast.makeText(context, "至少上传一张图片", Toast.LENGTH_SHORT).show();
    	}else{
    		Intent intent= null;
    		if(isLogin){
    			
    			// 组装数据，跳转至价格页面
    			intent=new Intent(this, CalPriceActivity.class);
            	// Copies paths into the fixed pic fields by key. Keys other than 1, 2 or 3 are
            	// ignored, and slots without an entry keep their earlier value.
            	Iterator<Integer> it=photoPaths.keySet().iterator();
            	while (it.hasNext()) {
    				Integer type=it.next();
    				String path=photoPaths.get(type);
    				if(type==1){
    					pic1Path=path;
    				}else if(type==2){
    					pic2Path=path;
    				}else if(type==3){
    					pic3Path=path;
    				}
    			}
            	intent.putExtra("sendAddressInfo", senderAddress);
            	intent.putExtra("recevierAddressInfo", receiverAddress);
            	intent.putExtra("orderType", orderType);
            	intent.putExtra("time", publishTime);
            	intent.putExtra("weight", weightEdit.getText().toString());
            	intent.putExtra("name", nameEdit.getText().toString());
            	intent.putExtra("remark", remarkEdit.getText().toString());
            	intent.putExtra("pic1", pic1Path);
            	intent.putExtra("pic2", pic2Path);
            	intent.putExtra("pic3", pic3Path);
    		}else{
    			intent=new Intent(this, LoginActivity.class);
    		}
    		// Both branches use request code 10, so the result of either screen arrives at the
    		// same check at the end of onActivityResult.
    		startActivityForResult(intent, 10);
    	}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The sender screen answers with result 7 and the "sendAddress" extra. Its GIS value is
		// kept apart from the Address object.
		if(requestCode==5&&resultCode==7){
			senderAddress=(Address) data.getSerializableExtra("sendAddress");
			senderGis=senderAddress.getAddrgis();
			StringBuffer info=new StringBuffer(); 
			info.append(senderAddress.getAddrname()+"/"+senderAddress.getAddrdetail()+"\n");
			info.append(senderAddress.getPersonname()+":"+senderAddress.getMobileno());
			sendInfoText.setText(info.toString());
			
		}
		// The receiver screen answers with result 8 and the extra key spelled "recevierAddress",
		// which must match the sending screen exactly.
		if(requestCode==6&&resultCode==8){
			receiverAddress=(Address) data.getSerializableExtra("recevierAddress");
			receiverGis=receiverAddress.getAddrgis();
			StringBuffer info=new StringBuffer(); 
			info.append(receiverAddress.getAddrname()+"/"+receiverAddress.getAddrdetail()+"\n");
			info.append(receiverAddress.getPersonname()+":"+receiverAddress.getMobileno());
			receiveInfoText.setText(info.toString());
		}
		
		FileOutputStream fos = null;
		// For a camera result, the code first tries to decode a file at the returned URI's path.
		// If that yields nothing, it falls back to the Bitmap in the "data" extra, and shows a
		// failure toast if there are no extras at all.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String status = Environment.getExternalStorageState();
			if (!status.equals(Environment.MEDIA_MOUNTED)) {
				Logger.log("TestFile",
						"SD card is not avaiable/writeable right now.");
				return;
			}
			Bitmap bitmap=null;
        	Uri uri = data.getData();
        	if(uri != null){
        		bitmap=BitmapFactory.decodeFile(uri.getPath());
        	}
			if(bitmap==null){
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					Toast.makeText(this, "拍照失败", Toast.LENGTH_LONG).show();
					return;
				}
				bitmap = (Bitmap) bundle.get("data");
			}
			
			try {
				String pathString= Environment.getExternalStorageDirectory()+"/meitian_photos";
				File filePath = new File(pathString);
				if (!filePath.exists()) {
					filePath.mkdir();
				}
				// The file name is "MT" plus year, month, day, seconds and milliseconds, then
				// ".jpg".
				String date=new SimpleDateFormat("yyyyMMddssSSS").format(new Date());
				File file = new File(pathString, "MT"+ date+ ".jpg");
				fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100,fos);
				lastSavedPath=file.getPath();
				// A tag that is missing or not an integer throws here; the broad catch turns this
				// into the save-failure toast, and the slot is not recorded.
				int type=Integer.parseInt(selectedPhotoView.getTag().toString());
				photoPaths.put(type, file.getPath());
				selectedPhotoView.setImageBitmap(bitmap);
			} catch (Exception e) {
				Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		if (requestCode == 2 && resultCode == RESULT_OK){
			Uri selectedImage = data.getData();
			if (selectedImage != null) {
				InputStream in = null;
				try {
					BitmapFactory.Options options=new BitmapFactory.Options();
					// Decodes at a quarter of the width and height, so a 4000x3000 image becomes
					// 1000x750, one sixteenth of the pixels. The result is then written as JPEG at
					// quality 30.
					options.inSampleSize=4;
					in = getContentResolver().openInputStream(selectedImage);
					Bitmap bitmap = BitmapFactory.decodeStream(in, null,options);
					String pathString= Environment.getExternalStorageDirectory()+"/jishisong_photos";
					File filePath = new File(pathString);
					if (!filePath.exists()) {
						filePath.mkdir();
					}
					String date=new SimpleDateFormat("yyyyMMddssSSS").format(new Date());
					File file = new File(pathString, "MT"
							+ date
							+ ".jpg");
					fos = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 30,fos);
					int type=Integer.parseInt(selectedPhotoView.getTag().toString());
					photoPaths.put(type, file.getPath());
					selectedPhotoView.setImageBitmap(BitmapUtils.toDisplayBitmap(bitmap));
				} catch (FileNotFoundException e) {
					Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}catch (IOException e) {
					Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}catch(Exception ex){
					Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
					ex.printStackTrace();
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
						if (in != null) {
							in.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		// Result 5 from the request-code-10 screen is passed up as result 12 to whoever started
		// this activity, and this screen closes.
		if(requestCode==10&&resultCode==5){
			setResult(12);
			this.finish();
		}
		
	}
	
	//循环压缩，直到压缩后的数据不大于100KB
		private Bitmap compressBitmap(Bitmap source){
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			source.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			int quality = 100;
			while(baos.toByteArray().length/1024>100) {
				//循环判断如果压缩后图片是否大于100kb,大于继续压缩
				baos.reset();//清空baos
				source.compress(Bitmap.CompressFormat.JPEG, quality, baos);//按quality%压缩，把压缩后的数据存放到baos中
				quality -= 2;  //每次都减少2
			}
			ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
			return BitmapFactory.decodeStream(isBm, null, null);
		}

	
	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent.onResume here and onPause below bracket the visible period for analytics.
		isLogin=userPrefs.getBoolean("isLogin", false);
		MobclickAgent.onResume(this);
	}
	  
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	 }
	/**
	 * Filled from the current Calendar on each showTimePicker call. The month is zero-based as
	 * Calendar returns it, so January is 0.
	 */
	int year;
	int month;
	int dayOfMonth;
	int hourOfDay;
	int minute;
	/** 弹出时间选择对话框 */
	final void showTimePicker() {
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		hourOfDay = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		
		inflater=LayoutInflater.from(context);
		// The picker appears only when the scheduled option is checked; otherwise the call does
		// nothing.
		if(willRadio.isChecked()){
			final View timepickerview = inflater.inflate(
					R.layout.timepicker, null);
			TimePickerConfig pickerConfig = new TimePickerConfig(this);
			timePicker = new TimePickerView(timepickerview, 0);

			timePicker.configValue = pickerConfig.getConfigValue();

			// 设置初始时间
			timePicker.initDateTime(year, month ,dayOfMonth ,hourOfDay, minute);

			// 展示
			new AlertDialog.Builder(this)
					.setTitle("选择时间")
					.setView(timepickerview)
					.setPositiveButton("确定",new TimeDialogOkListener(this))
					.setNegativeButton("取消",new NoOpDialogListener(this)).show();
		}
	}
	/**
	 * Uses a new formatter on each call. A time of 9:05 renders with a zero-padded 24-hour clock,
	 * for example "… 09:05".
	 */
	final String formatCurrentTime(){
		Date date=new Date();
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return simpleDateFormat.format(date);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is checked, and super is always called, so the touch still reaches its
		// target after the keyboard hides.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View currentFocus = getCurrentFocus();
			if (isTouchOutsideEditText(currentFocus, event)) {
				hideKeyboard(currentFocus.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}

	// 焦点在输入框上且点击位置在输入框之外时返回true
	private boolean isTouchOutsideEditText(View view, MotionEvent event) {
		boolean outside = false;
		if (view != null && view instanceof EditText) {
			int[] location = new int[2];
			view.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = view.getHeight() + top;
			int right = view.getWidth() + left;
			if (!(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom)) {
				outside = true;
			}
		}
		return outside;
	}

	private void hideKeyboard(IBinder token) {
		// A null token means there is no window to hide the keyboard from, so nothing is done.
		// HIDE_NOT_ALWAYS leaves a keyboard that was opened explicitly.
		if (token != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * Created during construction like the other listener fields, so it exists before onCreate
	 * registers it on the radio group.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener=new PublishTimeCheckListener(this);
}
