/*
 * Lets a coach view and edit basic profile data: creation starts periodic location lookups, builds
 * the avatar-source popup, binds the form and requests the stored profile, which setData fills
 * into the fields. Avatar images come from the camera or gallery, return through onActivityResult
 * and are uploaded by upMyHead. The project and region pickers also return there and update mPid,
 * mPname, city and quyu. The save button runs getupInfo's validation chain before getUpData posts
 * the form. Every server reply lands in returnJsonResult, routed by the tag given to post: 1
 * profile, 2 avatar, 3 save, 4 course query for the project picker.
 */
package com.garlelor.coachapp.activity.WoDe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coach.application.CoachApplication;
import com.garlelor.coach.help.Coach_XiangMuFenLeiActivity_Help;
import com.garlelor.coach.help.TeachingProjectDate;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.DengRu.Coach_XiangMuFenLeiActivity;
import com.garlelor.coachapp.activity.DengRu.Coach_XuanZeNianLingDuanActivity;
import com.garlelor.coachapp.activity.JiaoLianZhuYe.JiaoLianActivity;
import com.garlelor.coachapp.bean.WoDe_JiBenZiLiaoBean;
import com.garlelor.coachapp.utils.CircleImageView;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本资料
 */
public class WoDe_JiBenZiLiaoActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener, RadioGroup.OnCheckedChangeListener, OnGetGeoCoderResultListener {
	private View view;
	private String ageId;
	private EditText mXingMing;
	private EditText mJiaoLing;
	private TextView mQuYu;
	private TextView mXiangMuMing;
	private EditText mNianLing;
	private RadioButton mBoy;
	private RadioButton mGirl;
	View mSure;
	private View mIma_04;
	private View mIma_08;
	private View mIma_13;
	private View mIma_16;
	private View mIma_19;
	private View mIma_23;
	// 手机相册、相机
	private Dialog dlgm;
	private CircleImageView iv_infor_head;
	/**
	 * Path of the image last sent by upMyHead; it is shown in the avatar only after the tag 2
	 * reply reports success.
	 */
	private String head_url;
	/**
	 * Target file of the latest camera capture, set before request 104 starts and read back when
	 * that request returns OK.
	 */
	private String paths;
	/**
	 * Comma-separated project ids in the form the server receives, e.g. "3,7"; filled by setData
	 * or by the project picker's result.
	 */
	private String mPid;
	/**
	 * Project names, comma-separated; while non-empty, clicking the project field first queries
	 * courses (tag 4) instead of opening the picker directly.
	 */
	String mPname;
	String tpcla;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 弹出软键盘的样式
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wo_de__ji_ben_zi_liao);
		// The loader and its options must exist before the profile reply arrives, because setData
		// displays the avatar through them.
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		location(); //百度定位 通过经纬度 获取所在城市
		creatPop();// 初始化popupWindow，在activity中弹出窗口
		initUI();
		// Runs after initUI so that setData, called from the reply, finds every field already
		// bound.
		getInfor();
	}
	private PopupWindow mPopupWindow;
	/**
	 * 初始化选择头像来源（相机、相册）的弹出窗口
	 */
	private void creatPop() {
		View view = this.getLayoutInflater().inflate(
				R.layout.sex_popupwindows, null);

		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent openCameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// 指定照片保存路径，文件名为当前时间戳
						File file = new File(Constans.DIR_IMAGE);
						// The directory must exist before the camera app tries to write the output
						// file.
						file.mkdirs();
						File fileFromc = new File(Constans.DIR_IMAGE,
								System.currentTimeMillis() + ".jpg");
						// Kept in a field because the capture result carries no path;
						// onActivityResult uploads from this value.
						paths = fileFromc.getPath();
						Uri imageUri = Uri.fromFile(fileFromc);
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								imageUri);
						startActivityForResult(openCameraIntent,
								104);
						mPopupWindow.dismiss();
					}
				});
		view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						doPickPhotoFromGallery();
						mPopupWindow.dismiss();
					}
				});
		view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});

		// A focusable popup, so it takes key and touch input; the background drawable set next
		// lets a touch outside the window dismiss it.
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置动画
		mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//返回图片- 头像
		if (requestCode == 104
				&& !TextUtils.isEmpty(paths)
				&& resultCode == Activity.RESULT_OK) {
			// Three separate checks run in turn: camera request 104, gallery pick, then picker
			// requests 2 and 3, which run only when resultCode is not 0 (RESULT_CANCELED).
			upMyHead(paths);
		}
		//相册
		if (requestCode == PHOTO_PICKED_WITH_DATA
				&& resultCode == Activity.RESULT_OK) {
			// The gallery returns a content Uri; its MIME type must begin with "image" before a
			// file path is looked up.
			Uri uri = data.getData();
			ContentResolver resolver = getContentResolver();
			String fileType = resolver.getType(uri);
			if (!TextUtils.isEmpty(fileType)
					&& fileType.startsWith("image")) {
				// upMyHead needs a file path, so the Uri is resolved through the media store; a
				// null result means no path could be found.
				String img_path = UriString(uri);
				if (TextUtils.isEmpty(img_path)) {
					ToastUtils.showCustomToast(this, "获取相册失败");
				} else {
					upMyHead(img_path);
				}
			} else {
				ToastUtils.showCustomToast(this, "图片格式不正确");
			}
		}
		if(resultCode!=0){
			switch(requestCode){
			case 2:
				if(data==null){
					return;
				} else{
					String pName=data.getStringExtra("pName");
					String pid=data.getStringExtra("pid");
					// The picker returns ids wrapped in one leading and one trailing character,
					// e.g. "[3, 7]": the substring gives "3, 7" and removing spaces gives "3,7".
					mPid=pid.substring(1, pid.length()-1).replaceAll(" ", "");//所有id，服务器接受的有逗号分割;replaceAll(" ", "")所有空格清除
					// Space-separated names become comma-separated, e.g. "A B" becomes "A,B"; the
					// field itself keeps the spaced form.
					mPname=pName.replaceAll(" ", ",");//所有项目名,服务器接受的有逗号分割
					mXiangMuMing.setText(pName);
				}
				break;
			case 3:
				// The region picker returns "city,area"; "X,Y" sets city X and quyu Y and shows "X
				// Y".
				String cityquyu=data.getStringExtra("quyu");
				city = cityquyu.split(",")[0];
				quyu = cityquyu.split(",")[1];
				mQuYu.setText(city + " " + quyu);
				break;
			}
			// The superclass is called only for non-cancelled results.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 *  百度定位 获取当前经纬度 并传递到百度地图 获取当前城市
	 */
	private void location() {
		// A default city, overwritten by onGetReverseGeoCodeResult once a fix has been
		// reverse-geocoded.
		Constans.city="厦门市";
		// The geocoder is created before the location client starts, because every location
		// callback calls mSearch.reverseGeoCode.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener); //注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(600000); //10分钟定位一次
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	protected void onDestroy() {
		// Removing the listener and stopping the client before the geocoder is destroyed keeps
		// late fixes from reaching it.
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		super.onDestroy();
	}

	private void initUI() {
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		mTitle.setText("基本资料");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);

		iv_infor_head = (CircleImageView) findViewById(R.id.iv_infor_head);
		iv_infor_head.setOnClickListener(this);

		// 输入框中的信息
		mXingMing = (EditText) findViewById(R.id.edt_jibenziliao_xingming);
		mNianLing = (EditText) findViewById(R.id.edt_jibenziliao_nianling);
		mBoy = (RadioButton) findViewById(R.id.radio_nan);
		mGirl = (RadioButton) findViewById(R.id.radio_nv);
		mJiaoLing = (EditText) findViewById(R.id.edt_jibenziliao_jiaoling);
		mXiangMuMing = ((TextView) findViewById(R.id.edt_jibenziliao_xiangmuming));
		mQuYu = (TextView) findViewById(R.id.tv_jibenziliao_quyu);
		RadioGroup rg_SexChoice = (RadioGroup) findViewById(R.id.radioGroup1);
		RadioButton button = (RadioButton) findViewById(R.id.radio_nan);
		RadioButton button1 = (RadioButton) findViewById(R.id.radio_nv);
		findViewById(R.id.ima_jibenziliao_queding);
		mSure = findViewById(R.id.ima_jibenziliao_queding);
		mSure.setOnClickListener(this);
		mXiangMuMing.setOnClickListener(this);
		rg_SexChoice.setOnCheckedChangeListener(this);
		mQuYu.setOnClickListener(this);
	}

	//个人资料获取网络请求
	private void getInfor() {
		// Only the stored token is sent; the reply comes back with tag 1 and is handed to setData.
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.post("http://203.0.113.10:80/coach/web/detailOpen", this, 1, this, true);
	}
	//上传头像
	private void upMyHead(String path) {
		head_url = path;
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		// The image goes up as a multipart file part; the reply arrives with tag 2.
		creat.pF("file", MyUtils.getImageFileFromPath(path));
		creat.post("http://203.0.113.10:80/coach/web/updateTeaHead/", this, 2, this, true);
	}
	//保存用户编辑的基本资料
	private void getUpData(String mname, int mage, int msex, String mPid,
			int tage) {
		// city and quyu come from fields set by setData or the region picker, not from this
		// method's arguments; the reply arrives with tag 3.
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("name", mname);
		creat.pS("age", String.valueOf(mage));
		creat.pS("sex", String.valueOf(msex));
		creat.pS("tage", String.valueOf(tage));
		creat.pS("pid", String.valueOf(mPid));
		creat.pS("city", city);
		creat.pS("area", quyu);
		creat.post("http://203.0.113.10:80/coach/web/teaDetail", this, 3, this, true);
	}
	//基本资料提交保存 基本资料输入框判空
	private void getupInfo() {
		// Validates in a fixed order (name, age, teaching years, project, region) and stops at the
		// first failure with a toast; getUpData runs only when every check passes.
		String name = mXingMing.getText().toString().trim();
		if (TextUtils.isEmpty(name.trim())) {
			ToastUtils.showCustomToast(this, "用户名不能为空！");
		} else {
			String age = mNianLing.getText().toString().trim();
			if (TextUtils.isEmpty(String.valueOf(age).trim())) {
				ToastUtils.showCustomToast(this, "年龄不能为空！");
			} else if (age.length() > 5) {
				ToastUtils.showCustomToast(this, "您输入年龄不符合！");
			} else {
				int mage = Integer.parseInt(age);
				int msex = 0;
				// sex starts at 1 and is changed by onCheckedChanged: 1 for radio_nan, 2 for
				// radio_nv.
				if (sex == 1) {
					msex = 1;
					String rbm = mBoy.getText().toString().trim();
				} else {
					msex = 2;
					String rgr = mGirl.getText().toString().trim();
				}
				String jiaoling = mJiaoLing.getText().toString().trim();
				if (TextUtils.isEmpty(jiaoling.trim())) {
					ToastUtils.showCustomToast(this, "教龄为空！");
				} else if (jiaoling.length() > 5) {
					ToastUtils.showCustomToast(this, "您输入教龄不符合！");
				} else {
					int jiaoLing = Integer.parseInt(jiaoling);
					String xiangmuming = mXiangMuMing.getText().toString()
							.trim();
					if (TextUtils.isEmpty(xiangmuming.trim())) {
						ToastUtils.showCustomToast(this, "项目名不能为空！");
					} else {
						String dizhi = mQuYu.getText().toString().trim();
						if (TextUtils.isEmpty(dizhi.trim())) {
							ToastUtils.showCustomToast(this, "地址不能为空！");
						} else {
							getUpData(name, mage, msex, mPid, jiaoLing);
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_infor_head:// 更换头像
			Constans.pic_tag = 1; // 标志 用户头像
			// Shown at the top-left of the window that holds v, with no offset.
			mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
			break;
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.edt_jibenziliao_nianlingduan:
			Intent intent = new Intent(this,
					Coach_XuanZeNianLingDuanActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.tv_jibenziliao_quyu:  //城市选择
			Intent intentQuYu = new Intent(this, WoDe_ChengShiActivity.class);
			startActivityForResult(intentQuYu, 3);
			break;
		case R.id.edt_jibenziliao_xiangmuming:
			// With no project names yet the picker opens directly on request 2; otherwise the
			// course query's reply (tag 4) opens it with the current data.
			if(TextUtils.isEmpty(mPname)){
				//项目
				Intent intent2=new Intent(this,Coach_XiangMuFenLeiActivity.class);
				startActivityForResult(intent2,2);
			}else{
				isCls(mPname); //添加课程 判空 查询课程列表
			}
			break;
		case R.id.ima_jibenziliao_queding:// 提交保存基本信息
			getupInfo();
			break;
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply is ignored for every tag.
		if (!MyUtils.isEmptyString(json)) {
			JSONObject jsonObject;
			switch (tag) {
			case 1:
				setData(json);
				break;
			case 2:
				try {
					jsonObject = new JSONObject(json);
					// On success the avatar is redrawn from the local file at head_url rather than
					// downloaded again.
					if (jsonObject.getBoolean("state")) {
						iv_infor_head.setImageBitmap(CoachApplication
								.getimage(head_url));
					} else {
						ToastUtils.showCustomToast(this,
								"" + jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(this, "修改失败！");
				}
				break;
			case 3:
				try {
					jsonObject = new JSONObject(json);
					// On success the coach main page opens; this activity is not finished, so it
					// remains on the back stack.
					if (jsonObject.getBoolean("state")) {
						Intent intent=new Intent(this,JiaoLianActivity.class);
						startActivity(intent);

					} else {
						ToastUtils.showCustomToast(this,
								"" + jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(this, "修改失败！");
				}
				break;
			case 4:   //课程分类页面
				try {
					jsonObject =new JSONObject(json);
					if(jsonObject.getBoolean("state")){
						JSONArray array = jsonObject.getJSONArray("ptype");
						String[] strptype = new String[array.length()];
						String[] strpname = new String[array.length()];
						String[] strpid = new String[array.length()];
						for (int i = 0; i < array.length(); i++) {
							JSONObject itemObj = array.getJSONObject(i);
							// type and pid arrive as ints and are kept as strings until the list
							// is built below.
							strptype[i] = itemObj.getInt("type") + "";
							strpname[i] = itemObj.getString("pname");
							strpid[i] = itemObj.getInt("pid") + "";
						}
						List<TeachingProjectDate> listDates = new ArrayList<TeachingProjectDate>();
						listDates.clear();
						for (int i = 0; i < strptype.length; i++) {
							// A type of "0" gives true as the third constructor argument, any
							// other type false; e.g. type 0, pid 5, name N becomes (N, 5, true).
							if (strptype[i].equals("0")) {
								listDates.add(new TeachingProjectDate(strpname[i],
										Integer.parseInt(strpid[i]), true));
							} else {
								listDates.add(new TeachingProjectDate(strpname[i],
										Integer.parseInt(strpid[i]), false));
							}
						}
						// Launched with request code 2, so the choice returns through case 2 of
						// onActivityResult.
						Coach_XiangMuFenLeiActivity_Help.startActivityForResult(this,
								Coach_XiangMuFenLeiActivity.class,listDates,2);
						}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(this,"查询失败！");
				}
				
		      default:
				break;
			}
		}
	}

	@SuppressLint("NewApi")
	private void setData(String json) {
		WoDe_JiBenZiLiaoBean parseObject = JSON.parseObject(json,
				WoDe_JiBenZiLiaoBean.class);
		// tpcla is stored even when state is false.
		tpcla=parseObject.getTpcla();
		if (parseObject.isState()) {
			imageLoder.displayImage(
					"http://203.0.113.10:80/coach/upload/" + parseObject.getHead(),
					iv_infor_head, options);
			// The name is shown when a project name exists or when the name is anything but the
			// literal "u_mobile".
			if (!TextUtils.isEmpty(parseObject.getPname())
					|| !parseObject.getName().equals("u_mobile")) {
				mXingMing.setText(parseObject.getName());
			}
			// The fields are filled in a nested chain: teaching years and projects depend on the
			// age check, and sex and region are set only when a pid is present.
			if (!String.valueOf(parseObject.getAge()).isEmpty()) {
				mNianLing.setText(String.valueOf(parseObject.getAge()));
				if (!String.valueOf(parseObject.getTage()).isEmpty()) {
					mJiaoLing.setText(String.valueOf(parseObject.getTage()));
					mPname=parseObject.getPname();
					// Commas become spaces for display, e.g. "A,B" shows as "A B", the reverse of
					// the picker conversion in onActivityResult.
					mXiangMuMing.setText(mPname == null ? "" : mPname.replaceAll(",", " "));
					if(!TextUtils.isEmpty(parseObject.getPid())){
					mPid = parseObject.getPid();
					if(parseObject.getSex()==1){
						mBoy.setChecked(true);
					}else{
						mGirl.setChecked(true);
					} 
					city = parseObject.getCity();
					quyu = parseObject.getArea();
					mQuYu.setText(city+" "+quyu);
					}
				}
			}
		}
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				// Each fix stores its coordinates and requests a reverse geocode; the answer
				// arrives in onGetReverseGeoCodeResult.
				lat = location.getLatitude();
				lon = location.getLongitude();
				LatLng ptCenter = new LatLng((lat), (lon));
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(ptCenter));

			}
		}

		/**
		 * Not marked as an override; it does nothing.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getCheckedRadioButtonId()) {
		case R.id.radio_nan: // 男
			sex = 1;
			break;
		case R.id.radio_nv:// 女
			sex = 2;
			break;
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		} else {
			// Writes the detected city to the shared Constans.city; the city field sent by
			// getUpData is not changed.
			Constans.city = result.getAddressDetail().city;
		}
	}

	// 图片选择相关方法----------------------------------------------------
	private PopupWindow popWin;
	/**
	 * Defaults to 1, so getupInfo sends 1 unless radio_nv is checked.
	 */
	private int sex = 1;
	/**
	 * Request code for the gallery pick, matched in onActivityResult.
	 */
	private int PHOTO_PICKED_WITH_DATA = 1;
	// 百度地图
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	double lat;
	double lon;
	GeoCoder mSearch = null;
	/**
	 * Sent as "city" and "area" by getUpData.
	 */
	String city;
	String quyu;

	protected void doPickPhotoFromGallery() {
		// When no installed app can handle the pick intent, the exception is caught and a toast is
		// shown.
		try {
			Intent intent = getPhotoPickIntent();
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showCustomToast(this, "获取相册失败");
		}
	}

	private DisplayImageOptions options;
	private ImageLoader imageLoder;

	/**
	 * 根据Uri在媒体数据库中查询图片的文件路径
	 */
	private String UriString(Uri uri) {
		// Looks up the media store's file-path column for the Uri; returns null when there is no
		// cursor, no such column, or no row.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
		if (actualimagecursor == null) {
			return null;
		}
		int actual_image_column_index = actualimagecursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		if (actual_image_column_index < 0 || !actualimagecursor.moveToFirst()) {
			return null;
		}
		String img_path = actualimagecursor
				.getString(actual_image_column_index);
		return img_path;
	}

	public static Intent getPhotoPickIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setType("image/*");

		return intent;
	}
	//添加课程 判空 查询课程列表
	private void isCls(String pnames){
		// Posts the current project names; the reply comes back with tag 4 and opens the project
		// picker.
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("pnames", pnames);
		creat.post("http://203.0.113.10:80/coach/web/queryClassByPnames", this, 4, this, true);
	}
}
