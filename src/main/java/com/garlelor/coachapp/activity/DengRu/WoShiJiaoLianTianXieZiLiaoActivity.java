/*
 * Collects a coach's registration details (name, age, sex, project, age range, years of teaching)
 * and passes them, with the account data from the launching Intent, to the identity-verification
 * screen. A popup lets the user take a head photo with the camera (request 101) or choose one from
 * an album screen (request 100). Project and age range come back from child screens under request
 * codes 2 and 1. Every result also redisplays the photo at the shared Bimp.headUrl. upMyHead posts
 * a photo under tag 1, and returnJsonResult reports the server's reply.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garlelor.coachapp.GongJu.AlbumHelper;
import com.garlelor.coachapp.GongJu.Bimp;
import com.garlelor.coachapp.GongJu.BitmapCache;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;
import com.garlelor.coachapp.workGroup.PicFloderList_Activity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我是教练的填写资料
 */
public class WoShiJiaoLianTianXieZiLiaoActivity extends Activity implements
		View.OnClickListener, MyPostUtil.OnJsonResultListener, RadioGroup.OnCheckedChangeListener{
	private TextView mXiangMuName;
	private TextView mXuanZeAge;
	private ImageView mShangChuanTuPian, mBack;
	private EditText mName, mAge, mJiaoLing;
	private RadioButton mBoy, mGirl;
	private PopupWindow mMenuPopupWindow,mPopupWindow;
	private BitmapCache cache;
	/**
	 * File path of the pending camera capture. It is set when the camera is launched and read
	 * again in onActivityResult for request 101.
	 */
	private String paths;
	/**
	 * Next recomputes this from mGirl at submit time, so the value sent comes from the radio
	 * buttons.
	 */
	private int sex =1;//1：男 2：女
	private String ageId;
	/**
	 * Read once from the launching Intent and forwarded unchanged by Next. The password extra key
	 * is "passworld" both when read and when forwarded.
	 */
	private String user,yzm,yzxlh,psw;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		setContentView(R.layout.activity_wo_shi_jiao_lian_tian_xie_zi_lian);
		// The photo chooser popup is built once here and reused on every tap of the image.
		creatPop();

		
		AlbumHelper.getHelper().init(getApplicationContext());
		cache = new BitmapCache();
		
		Intent intent=getIntent();
		user=intent.getStringExtra("user");
		psw=intent.getStringExtra("passworld");
		yzm=intent.getStringExtra("yzm");
		yzxlh=intent.getStringExtra("yzxlh");
		
		initUI();
	}

	private void initUI() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("填写资料");
		mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		mShangChuanTuPian = (ImageView) findViewById(R.id.ima_jiaolian_shangchuantupian);
		mName = (EditText) findViewById(R.id.edt_tianxieziliao_name);
		mAge = (EditText) findViewById(R.id.edt_tianxieziliao_age);
		mBoy = (RadioButton) findViewById(R.id.radio_tianxieziliao_nan);
		mGirl = (RadioButton) findViewById(R.id.radio_tianxieziliao_nv);
		mXiangMuName = (TextView) findViewById(R.id.tv_woshijiaolian_tianxieziliao_xiangmu);
		mXuanZeAge = (TextView) findViewById(R.id.tv_tianxieziliao_xuanzenianlingduan);
		mJiaoLing = (EditText) findViewById(R.id.edt_tianxieziliao_jiaoling);
		View mNext = findViewById(R.id.lay_woshijiaolian_tianxieziliao_next);
		mNext.setOnClickListener(this);
		mXiangMuName.setOnClickListener(this);
		mXuanZeAge.setOnClickListener(this);
		mShangChuanTuPian.setOnClickListener(this);
		
		
		
	}

	/**
	 * Builds the photo chooser with three actions: camera, album and cancel. Each action dismisses
	 * the popup after it runs.
	 */
	private void creatPop() {
		LayoutInflater inflater = getLayoutInflater();
		View popView = inflater.inflate(
				R.layout.sex_popupwindows, null);
		popView.findViewById(R.id.item_popupwindows_camera).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						Intent openCameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// mkdirs makes sure the target directory exists before the camera writes
						// into it.
						File file = new File(Constans.DIR_IMAGE);
						file.mkdirs();// 创建一个文件夹
						// The file name is the current time in milliseconds plus ".jpg", so each
						// capture gets a new file, for example <millis>.jpg.
						File fromc = new File(Constans.DIR_IMAGE, String.valueOf(System
								.currentTimeMillis()) + ".jpg");
						// The path is kept in a field because the camera saves to EXTRA_OUTPUT and
						// gives the path back in no result extra.
						paths = fromc.getPath();
						Uri imageUri = Uri.fromFile(fromc);
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								imageUri);
						startActivityForResult(openCameraIntent, 101);
						mPopupWindow.dismiss();
					}
				});
		popView.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						Constans.headUrl = "";
						
						
						Intent intent = new Intent(
								WoShiJiaoLianTianXieZiLiaoActivity.this,
								PicFloderList_Activity.class);
						startActivityForResult(intent, 100);
						mPopupWindow.dismiss();
					}
				});
		popView.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});
		mPopupWindow = new PopupWindow(popView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// A background drawable lets the focusable popup be dismissed by an outside touch or the
		// back key.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.ima_jiaolian_shangchuantupian:
			Constans.pic_tag = 1;
			// With gravity 0 and zero offsets, the popup is placed at the window origin.
			mPopupWindow.showAtLocation(v, 0, 0, 0);
			break;
		case R.id.tv_woshijiaolian_tianxieziliao_xiangmu:
			Intent intent1 = new Intent(this, Coach_XiangMuFenLeiActivity.class);
			startActivityForResult(intent1, 2);
			break;
		case R.id.tv_tianxieziliao_xuanzenianlingduan:
			Intent intent = new Intent(this,
					Coach_XuanZeNianLingDuanActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.lay_woshijiaolian_tianxieziliao_next:
			Next();
			break;

		}
	}
	
	/** 选择身份验证 */
	private void Next() {
		String name = mName.getText().toString();
		if(TextUtils.isEmpty(name.trim())){
			ToastUtils.showCustomToast(this, "用户名不能为空！");
			return;
		}
		String age = mAge.getText().toString();
		if(TextUtils.isEmpty(age.trim())){
			ToastUtils.showCustomToast(this, "年龄不能为空！");
			return;
		}
		String coachSex = "";
		sex = mGirl.isChecked() ? 2 : 1;
		if(sex == 1){
			coachSex = mBoy.getText().toString().trim();
		}else{
			coachSex = mGirl.getText().toString().trim();
		}
		String xiangMu = mXiangMuName.getText().toString();
		if(TextUtils.isEmpty(xiangMu.trim())){
			ToastUtils.showCustomToast(this, "项目名不能为空！");
			return;
		}
		String nianlingDuan = mXuanZeAge.getText().toString();
		if(TextUtils.isEmpty(nianlingDuan.trim())){
			ToastUtils.showCustomToast(this, "年龄段不能为空！");
			return;
		}
		String jiaoling = mJiaoLing.getText().toString();
		if(TextUtils.isEmpty(jiaoling.trim())){
			ToastUtils.showCustomToast(this, "教龄不能为空！");
			return;
		}
		// sex is sent as an int extra. All other values are sent as the strings shown in the
		// fields.
		Intent intent2=new Intent(this,Coach_WoShiJiaoLianShenFenYanZhengActivity.class);
		intent2.putExtra("user",user);
		intent2.putExtra("passworld",psw);
		intent2.putExtra("yzm",yzm);
		intent2.putExtra("yzxlh",yzxlh);
		intent2.putExtra("yzxlh",yzxlh);
		intent2.putExtra("name",name);
		intent2.putExtra("age",age);
		intent2.putExtra("sex",sex);
		intent2.putExtra("xiangMu",xiangMu);
		intent2.putExtra("nianlingduan",nianlingDuan);
		intent2.putExtra("jiaoling",jiaoling);
		startActivity(intent2);
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		disImage();
		if (requestCode == 101) {
			// If capture was cancelled, the file at paths may not exist. The callback then gets no
			// bitmap, and both the image and Bimp.headUrl stay unchanged.
			cache.displayBmp(mShangChuanTuPian, "", paths,
					new BitmapCache.ImageCallback() {
						@Override
						public void imageLoad(ImageView imageView,
								Bitmap bitmap, CheckBox cb, Object... params) {
							if (imageView != null && bitmap != null) {
								imageView.setImageBitmap(bitmap);
								// headUrl is updated only after a successful decode, so later
								// disImage calls show this photo.
								Bimp.headUrl = paths;
							}
						}
					}, null);
		}
		// 选择页面被取消时没有返回数据
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 1:
			// The age range text on screen ends up as the returned "key_ageName" value.
			String AgeName = data.getStringExtra("key_ageName");
			mXuanZeAge.setText(ageId);
			mXuanZeAge.setText(AgeName);
			break;
		case 2:
			String pName = data.getStringExtra("pName");
			mXiangMuName.setText(pName);
			break;
		}
	}

	/**
	 * Shows the image stored at Bimp.headUrl in the head image view. If no bitmap is loaded but a
	 * checkbox is passed, the callback hides that checkbox instead.
	 */
	private void disImage() {
		cache.displayBmp(mShangChuanTuPian, "", Bimp.headUrl,
				new BitmapCache.ImageCallback() {
					@Override
					public void imageLoad(ImageView imageView, Bitmap bitmap,
							CheckBox cb, Object... params) {
						if (imageView != null && bitmap != null) {
							imageView.setImageBitmap(bitmap);
							ToastUtils.showCustomToast(WoShiJiaoLianTianXieZiLiaoActivity.this,
									"asdasd");
						} else if (cb != null) {
							ToastUtils.showCustomToast(WoShiJiaoLianTianXieZiLiaoActivity.this, "------");
							cb.setVisibility(View.GONE);
						}
					}
				}, null);
	}

	/**
	 * Sends the saved token and the image file read from str as a multipart-style POST. Tag 1
	 * sends the reply to case 1 of returnJsonResult.
	 */
	private void upMyHead(String str) {
		MyPostUtil postUtil = MyUtils.creat();
		postUtil.pS("token", SPUtils.getTK());

		postUtil.pF("file", MyUtils.getImageFileFromPath(str));
		postUtil.post("http://203.0.113.1:80/coach/web/updateTeaHead/", this, 1, this, true);
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		if (!MyUtils.isEmptyString(json)) {
			try {
				switch (tag) {
				case 1:
					JSONObject jo1 = new JSONObject(json);
					if (jo1.getBoolean("state")) {
						ToastUtils.showCustomToast(this, "谢谢！");

					} else {
						// The empty string is appended so the server's "msg" value is shown as a
						// string.
						ToastUtils.showCustomToast(this, jo1.getString("msg")
								+ "");
					}
					break;
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(this, "修改失败！");
			}
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getCheckedRadioButtonId()) {
		case R.id.radio_tianxieziliao_nan:
			sex = 1;
			break;

		case R.id.radio_tianxieziliao_nv:
			sex = 2;
			break;
			
			default:
				break;
		}
		
	}

}
