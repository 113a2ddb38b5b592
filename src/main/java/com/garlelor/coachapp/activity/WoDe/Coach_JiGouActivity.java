/*
 * Edits a coach's basic profile and sends it to the server. onCreate starts location tracking,
 * builds the avatar popup, wires the views and then requests the saved profile. Server replies
 * return through returnJsonResult, keyed by tag: 1 loads the profile, 2 uploads the avatar, 3
 * saves the profile and 4 looks up project classes. Picker screens (camera, gallery, project
 * categories, district, map address) return through onActivityResult and fill the shared fields
 * pid/mpid, city/quyu and liBeans, which the grid shows. Each location fix is reverse-geocoded
 * into Constans.city. Submitting checks the fields, posts them, and on success opens
 * JiaoLianActivity.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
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
import com.garlelor.coach.activity.map.MapLocalActivity;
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
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Coach_JiGouActivity extends Activity implements
		OnClickListener, OnJsonResultListener, OnGetGeoCoderResultListener {

	private ImageLoader imageLoder;
	/**
	 * Local path of the last avatar sent for upload; when the tag-2 reply succeeds, the same file
	 * is shown as the new avatar.
	 */
	private String head_url;
	private DisplayImageOptions options; 
	private CircleImageView iv_infor_head;
	private EditText mXingMing;
	private RadioButton mBoy;
	private RadioButton mGirl;
	private EditText mNianLing;
	private TextView mQuYu;
	private TextView mXiangMuMing;
	private EditText mtel;// 客服电话
	private PopupWindow mPopupWindow;
	private int sex = 1;// 性别
	private EditText mJiGou_address;
	private String ageId;// 年龄段ID
	private View mIma_04;
	private View mIma_08;
	private View mIma_13;
	private View mIma_16;
	private View mIma_19;
	private View mIma_23;
	/**
	 * Request code for the gallery pick; onActivityResult compares requestCode against it.
	 */
	private int PHOTO_PICKED_WITH_DATA = 1;
	private Dialog dlgm;
	/**
	 * Path of the camera's output file, set just before the camera starts and checked for
	 * emptiness when request 104 returns.
	 */
	private String paths;
	String city;// 城市
	String quyu;// 城区
	/**
	 * Comma-joined project IDs, taken from the picker result with brackets and spaces removed, or
	 * from the loaded profile; sent as pid on submit.
	 */
	String pid;// 项目ID
	String tpcla;
	/**
	 * Project names from the loaded profile; when this is non-empty, tapping the project field
	 * queries classes by these names before the picker opens.
	 */
	String mPname;
	private View view;
	LocationClient mLocClient;
	private GridView gridview ;
	public MyLocationListenner myListener = new MyLocationListenner();
	GeoCoder mSearch = null;//定位当前城市
	private PopupWindow popWin;
	/**
	 * getupInfo refuses to submit while this is empty.
	 */
	String mpid;// 已保存的项目ID
	
	ShowAdapter showAdapter;
	/**
	 * Names shown in the grid by ShowAdapter; cleared and refilled on every picker result and
	 * every profile load.
	 */
	List<String> liBeans = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Android requires requestWindowFeature to run before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ji_gou_zi_liao);
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		location();//定位
		creatPop();
		initUI();
		// Runs last because setData writes into the views that initUI looks up.
		getInfor();
	}
	
	/**
	 * 创建选择头像（拍照/相册）的弹窗
	 */
	private void creatPop() {
		View view = getLayoutInflater().inflate(
				R.layout.sex_popupwindows, null);
		// 添加点击事件
		view.findViewById(R.id.item_popupwindows_camera)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent openCameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						
						// Creates the image directory if it is missing; the file gets a timestamp
						// name such as 1700000000000.jpg.
						File file1 = new File(Constans.DIR_IMAGE);
						file1.mkdirs();
						File fileFromc = new File(Constans.DIR_IMAGE,
								System.currentTimeMillis()+".jpg");
						// The camera writes to the URI given in EXTRA_OUTPUT, so the path is kept
						// here for onActivityResult to upload.
						paths = fileFromc.getPath();
						Uri imageUri = Uri.fromFile(fileFromc);
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								imageUri);
						
						startActivityForResult(openCameraIntent, 104);
						mPopupWindow.dismiss();
					}
				});
		view.findViewById(R.id.item_popupwindows_Photo)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						doPickPhotoFromGallery();
						mPopupWindow.dismiss();
					}
				});
		view.findViewById(R.id.item_popupwindows_cancel)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});
		// Passing true makes the popup focusable; with the background drawable set on the next
		// line, touches outside the popup dismiss it.
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 104) {
			// -1 is Activity.RESULT_OK; a cancelled capture uploads nothing.
			if (!TextUtils.isEmpty(paths) && resultCode == -1) {
				upMyHead(paths);
			}
		}
		if (requestCode == PHOTO_PICKED_WITH_DATA && resultCode == -1) {
			Uri uri = data.getData();
			ContentResolver resolver = getContentResolver();
			// Only content whose MIME type starts with "image" goes on to path lookup and upload;
			// anything else shows a format toast.
			String fileType = resolver.getType(uri);
			if (!TextUtils.isEmpty(fileType) && fileType.startsWith("image")) {
				String img_path = UriString(uri);
				upMyHead(img_path);
			} else {
				ToastUtils.showCustomToast(Coach_JiGouActivity.this, "图片格式不正确");
			}
		}

			// A result code of 0 is RESULT_CANCELED; only other codes enter the picker switch.
			if (resultCode != 0) {
				switch (requestCode) {
				case 2:
					if (data != null) {
						liBeans.clear();
						// 返回来的数据
						String[] arr = data.getStringExtra("pName").split(" ");
						// Names come space-separated, and pid comes as a bracketed list: "[3, 7]"
						// loses its outer characters and spaces and becomes "3,7".
						String pidStr = data.getStringExtra("pid");
						// 去掉两端的[]和空格
						pid = pidStr.substring(1, pidStr.length() - 1).replaceAll(" ", "");
						// Also stored in mpid so that validation in getupInfo passes.
						mpid = pid;
						for (int i = 0; i < arr.length; i++) {
							liBeans.add(arr[i]);
						}
						// The adapter is created on the first data and attached to the grid; later
						// loads only notify it.
						if (showAdapter == null) {
							showAdapter = new ShowAdapter();
							gridview.setAdapter(showAdapter);
						} else {
							showAdapter.notifyDataSetChanged();
						}
					} else {
						return;
					}
					break;
				case 3:	
					 String cityquyu = data.getStringExtra("quyu");
					 // The district picker returns "city,district"; "A,B" gives city A and quyu B,
					 // and the label becomes "A B".
					 city = cityquyu.split(",")[0];
					 quyu = cityquyu.split(",")[1];
					 mQuYu.setText(city+" "+quyu);
					break;
				
				case 4:
					if (resultCode == RESULT_OK && requestCode == 4) {
						String address = data.getStringExtra("address");
						// The address from the map picker fills only the detailed-address field;
						// city and district stay unchanged.
						mJiGou_address.setText(address);
					}
					break;
				default:
					break;
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
	}
		
	private void location() {
		// Seeds the shared city with a fixed default so readers have a value before the first
		// reverse-geocode result arrives.
		Constans.city = "厦门市";
		mSearch = GeoCoder.newInstance();
		// Geocoder results come back to this activity's onGetReverseGeoCodeResult.
		mSearch.setOnGetGeoCodeResultListener(this);
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// 600000 ms is a repeat fix every 10 minutes; each fix goes to MyLocationListenner.
		option.setScanSpan(600000);// 设置发起定位请求的间隔时间为600000ms
		mLocClient.setLocOption(option);
		mLocClient.start();

	}
	
	@Override
	protected void onDestroy() {
		// Unregisters and stops the client and destroys the geocoder, so no location or geocode
		// callbacks reach this activity after it is destroyed.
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
		// 机构头像
		((TextView) findViewById(R.id.tv_title)).setText("基本资料");
		ImageView mBack = ((ImageView) findViewById(R.id.ima_title_back));
		mBack.setOnClickListener(this);
		iv_infor_head = (CircleImageView) this.findViewById(R.id.iv_infor_head);
		iv_infor_head.setOnClickListener(this);
		
		mXingMing = (EditText) findViewById(R.id.edt_jibenziliao_xingming);		
		
		// 客服电话
		mtel = (EditText) findViewById(R.id.edt_jigou_tel);
		
		mBoy = (RadioButton) this.findViewById(R.id.radio_nan);
		mGirl = (RadioButton) this.findViewById(R.id.radio_nv);

		//地图定位
		findViewById(R.id.iv_dingwei).setOnClickListener(this);
		//详细地址
		mJiGou_address = (EditText) findViewById(R.id.edt_jigou_address);
		// 数据	
		mXiangMuMing = (TextView) findViewById(R.id.edt_jibenziliao_xiangmuming);
		mQuYu = (TextView) findViewById(R.id.tv_jibenziliao_quyu);
		//作图
		gridview = (GridView) findViewById(R.id.gridview);
	
		// 单选按钮
		RadioButton nan = (RadioButton) this.findViewById(R.id.radio_nan);
		RadioButton nv = (RadioButton) this.findViewById(R.id.radio_nv);

		// 确定
		findViewById(R.id.ima_jibenziliao_queding);
		// 点击事件
		View mSure = findViewById(R.id.ima_jibenziliao_queding);
		mSure.setOnClickListener(this);
	
		mXiangMuMing.setOnClickListener(this);// 项目分类
		mQuYu.setOnClickListener(this);//城区
	
	}

	/**
	 * The reply arrives as tag 1 and is passed to setData.
	 */
	private void getInfor() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.post("http://203.0.113.10:80/coach/web/detailOpen", this, 1,this, true);
	}

	private void upMyHead(String path) {
		// Kept so the tag-2 success branch can show the uploaded image without downloading it
		// again.
		head_url = path;
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pF("file", MyUtils.getImageFileFromPath(path));
		creat.post("http://203.0.113.10:80/coach/web/updateTeaHead/",this, 2, this, true);
	}

	private void getUpData(String name, String tel, int sex, String pid,
			String address) {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("name", name);
		creat.pS("pid", String.valueOf(pid));
		// City and area come from the fields set by the district picker or the loaded profile, not
		// from the parameters.
		creat.pS("city", city);
		creat.pS("area", quyu);
		creat.pS("tel", String.valueOf(tel));
		creat.pS("address", address);
		creat.post("http://203.0.113.10:80/coach/web/teaDetail",this, 3, this, true);
	}

	// 基本资料信息输入判断
	private void getupInfo() {

		// 用户名
		String name = mXingMing.getText().toString().trim();
		// The checks run in order: name, phone, address, project, district. The first empty one
		// shows a toast and stops; only a fully filled form reaches getUpData.
		if (TextUtils.isEmpty(name.trim())) {
			ToastUtils.showCustomToast(Coach_JiGouActivity.this, "用户名不能为空！");
		} else {
			String tel = mtel.getText().toString().trim();
			if (TextUtils.isEmpty(String.valueOf(tel).trim())) {
				ToastUtils.showCustomToast(Coach_JiGouActivity.this, "客服电话不能为空！");
			} else {
				String maddress = mJiGou_address.getText().toString()
						.trim();
				if (TextUtils.isEmpty(maddress.trim())) {
					ToastUtils.showCustomToast(Coach_JiGouActivity.this,
							"详细地址不能为空！");
				} else {
					// 项目分类
					if (TextUtils.isEmpty(mpid)) {
						ToastUtils.showCustomToast(Coach_JiGouActivity.this,
								"请选择项目！");
					} else {
						//城区
						String dizhi = mQuYu.getText().toString().trim();
						if (TextUtils.isEmpty(dizhi.trim())) {
							ToastUtils.showCustomToast(Coach_JiGouActivity.this,"地址不能为空！");
						} else {
							getUpData(name, tel, sex, pid, maddress);
						}
					}
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_infor_head:
			Constans.pic_tag = 1;
			// NO_GRAVITY with offsets 0,0 places the popup at the top-left of the window that
			// holds v.
			mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
					0, 0);
			
			break;
			//联动年龄段
		case R.id.edt_jibenziliao_nianlingduan:
			Intent intent = new Intent(Coach_JiGouActivity.this,
					Coach_XuanZeNianLingDuanActivity.class);
			startActivityForResult(intent, 1);
			break;
		//城区地址
		case R.id.tv_jibenziliao_quyu:
			Intent intentQuYu = new Intent(Coach_JiGouActivity.this,WoDe_ChengShiActivity.class);
			startActivityForResult(intentQuYu, 3);
			break;
		case R.id.iv_dingwei: {
			Intent intent2 = new Intent(Coach_JiGouActivity.this, MapLocalActivity.class);		
			startActivityForResult(intent2, 4);	
			break;
		}
			
		case R.id.edt_jibenziliao_xiangmuming:
			// With no saved project names, the picker opens directly with request code 2;
			// otherwise isCls first fetches their classes, and the tag-4 reply opens the picker.
			if(TextUtils.isEmpty(mPname)){
				Intent intent2 = new Intent(Coach_JiGouActivity.this,Coach_XiangMuFenLeiActivity.class);
				startActivityForResult(intent2, 2);
			}else{
				isCls(mPname);
			}
			break;
		case R.id.ima_jibenziliao_queding:// 提交
			getupInfo();
			break;
		case R.id.ima_title_back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply is ignored for every tag, so no toast appears.
		if (!MyUtils.isEmptyString(json)) {
			switch (tag) {
			case 1://个人资料
				setData(json);
				break;
			case 2://头像改变
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getBoolean("state")) {			
						// On success, the avatar is decoded from the local file recorded in
						// head_url, not taken from the server.
						iv_infor_head.setImageBitmap(CoachApplication.getimage(head_url));
					} else {
						
						ToastUtils.showCustomToast(Coach_JiGouActivity.this,
								"" + jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(Coach_JiGouActivity.this,
							"修改失败！");
				}
				break;
			case 3://个人信息改变
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getBoolean("state")) {
						//跳转到主页
						Intent intent = new Intent(Coach_JiGouActivity.this,JiaoLianActivity.class);
						startActivity(intent);
					} else {
						ToastUtils.showCustomToast(Coach_JiGouActivity.this,
								"" + jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(Coach_JiGouActivity.this,"修改失败！");
				}
				break;
			case 4://按项目名查询分类
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getBoolean("state")) {
						// Each ptype entry carries type, pname and pid, read into three parallel
						// arrays of the same length.
						JSONArray array = jsonObject.getJSONArray("ptype");
						String[] strptype = new String[array.length()];
						String[] strpname = new String[array.length()];
						String[] strpid = new String[array.length()];
						for (int i = 0; i < array.length(); i++) {
							JSONObject itemObj = array.getJSONObject(i);
							strptype[i] = itemObj.getInt("type") + "";
							strpname[i] = itemObj.getString("pname");
							strpid[i] = itemObj.getInt("pid") + "";
						}
						// 返回保存id和项目名
						List<TeachingProjectDate> listDates = new ArrayList<TeachingProjectDate>();
						listDates.clear();
						for (int i = 0; i < strptype.length; i++) {
							// Type "0" sets the item's boolean to true, any other type to false;
							// {type:0, pname:"X", pid:5} becomes ("X", 5, true).
							if (strptype[i].equals("0")) {
								listDates.add(new TeachingProjectDate(
										strpname[i], Integer
												.parseInt(strpid[i]), true));
							} else {
								listDates.add(new TeachingProjectDate(
										strpname[i], Integer
												.parseInt(strpid[i]), false));
							}
						}
						// 弹出新的Activity一次性传递数据
						Coach_XiangMuFenLeiActivity_Help.startActivityForResult(
								Coach_JiGouActivity.this,
								Coach_XiangMuFenLeiActivity.class, listDates, 2);

					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(Coach_JiGouActivity.this,"查询失败！");
				}
				break;
			}
		}
	}

	// 设置基本资料
	@SuppressLint("NewApi")
	private void setData(String json) {
		// fastjson maps the whole reply onto the bean; tpcla is read before the state check.
		WoDe_JiBenZiLiaoBean parseObject = JSON.parseObject(json,WoDe_JiBenZiLiaoBean.class);
		tpcla = parseObject.getTpcla();
		if (parseObject.isState()) {
			imageLoder.displayImage("http://203.0.113.10:80/coach/upload/"+parseObject.getHead(), 
					iv_infor_head, options);

			// The name is filled in unless the returned name equals the literal u_mobile and no
			// project name is present.
			if (!TextUtils.isEmpty(parseObject.getPname())||!parseObject.getName().equals("u_mobile")) {
				mXingMing.setText(parseObject.getName());
			} 
		 // All the remaining fields are applied only when the profile already has a project ID.
		 if(!TextUtils.isEmpty(parseObject.getPid())){
			 // 项目ID
			 mpid =parseObject.getPid();
			 pid = mpid;
			 
			 // 项目分类
			 mPname =parseObject.getPname();
			 
			 city = parseObject.getCity();
			 quyu = parseObject.getArea();
			 mJiGou_address.setText(parseObject.getAddress());
			 mtel.setText(parseObject.getTel());
			 mQuYu.setText(city + " " + quyu);
			 
			 // Saved names are split on commas here, while picker results are split on spaces.
			 String[] arr = mPname.split(",");
			 liBeans.clear();
			 for (int i = 0; i < arr.length; i++) {
				 liBeans.add(arr[i]);
			 }
			 if (showAdapter == null) {
				 showAdapter = new ShowAdapter();
				 gridview.setAdapter(showAdapter);
			 } else {
				 showAdapter.notifyDataSetChanged();
			 }
			 
		 }
			
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;

			MyLocationData locData = new MyLocationData.Builder()

					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();

			// The coordinates are kept in lat/lon, then an asynchronous reverse geocode is
			// requested; its result arrives in onGetReverseGeoCodeResult.
			lat = location.getLatitude();
			lon = location.getLongitude();
			LatLng ptCenter = new LatLng(lat, lon);
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
		}
		

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	double lat;
	double lon;

	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// 获取反向地理编码结果
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 没有找到检索结果
		} else {
			// Only a successful reverse geocode overwrites the shared city; a null or failed
			// result keeps the earlier value.
			Constans.city = result.getAddressDetail().city;
		}
	}
	protected void doPickPhotoFromGallery() {
		// If no app handles the pick intent, ActivityNotFoundException is caught and a toast is
		// shown.
		try {
			final Intent intent = getPhotoPickIntent();
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showCustomToast(Coach_JiGouActivity.this, "获取相册失败");
		}
	}

	private String UriString(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// Queries the DATA column, moves to the first row and returns that file path, which
		// upMyHead then uploads.
		Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
		int actual_image_column_index = actualimagecursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualimagecursor.moveToFirst();
		String img_path = actualimagecursor
				.getString(actual_image_column_index);
		return img_path;
	}

	public static Intent getPhotoPickIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setType("image/*");
		return intent;
	}

	/**
	 * Reads liBeans directly, so changes appear after notifyDataSetChanged. Each item's ID is its
	 * position.
	 */
	class ShowAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return liBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return liBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new item view is inflated on every call; convertView is not reused.
			View inflate = getLayoutInflater().inflate(R.layout.xiaoqiugv_item,null);
			TextView childTile = (TextView) inflate.findViewById(R.id.xiaoqiu_tvitem);
			childTile.setText(liBeans.get(position));
			return inflate;
		}	
	}
	/**
	 * 按项目名查询项目分类
	 * @param pnames
	 */
	private void isCls(String pnames) {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		// The reply is handled as tag 4 in returnJsonResult.
		creat.pS("pnames",pnames);
		creat.post("http://203.0.113.10:80/coach/web/queryClassByPnames", this, 4, this, true);
	}
}
