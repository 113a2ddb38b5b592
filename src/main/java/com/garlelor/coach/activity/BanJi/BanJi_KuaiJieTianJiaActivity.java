/*
 * Shows a form for a coach to create a new class pre-filled from an existing class template, then
 * posts it to the server. Loading runs as a chain of POST requests whose replies all arrive in
 * returnJsonResult, keyed by an integer tag: age ranges (5), then the coach profile (4), then
 * class levels (2), then the template (3), which finally calls initUI. initUI needs the profile
 * bean, the template bean, the level list and the age list, so the chain order cannot be shuffled.
 * Pressing the confirm button runs val, which checks every field in turn and then sends the create
 * request (tag 1).
 */
package com.garlelor.coach.activity.BanJi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.baidumap.MapDistanceUtil;
import com.garlelor.coach.activity.map.MapLocalActivity;
import com.garlelor.coach.application.CoachApplication;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.WoDeQianBao.WoDeQianBao_TiXian_WuZhangHuActivity;
import com.garlelor.coachapp.bean.Coach_NianLingDuanBean;
import com.garlelor.coachapp.bean.WoDe_BanJiBean;
import com.garlelor.coachapp.bean.WoDe_BanJiJiBieBean;
import com.garlelor.coachapp.bean.WoDe_JiBenZiLiaoBean;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.RadioGroup;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tag
 * 1 班级创建，完成后直接创建新班级
 * 2 获取班级级别，获取后创建弹窗并查询班级模板
 * 3 获取班级模板，初始化页面默认值
 * 4 获取基本信息，获取后查询班级级别
 * 5 获取年龄段，获取后查询基本信息
 */
public class BanJi_KuaiJieTianJiaActivity extends Activity implements
		View.OnClickListener, MyPostUtil.OnJsonResultListener, DatePickerDialog.OnDateSetListener {

	// 班级信息
	WoDe_BanJiBean woDe_BanJiBean;
	// 主界面对象

	ImageView ivTianJiaBg;
	/**
	 * Confirm button; initUI sets its label and routes clicks to val.
	 */
	TextView tvTianjia;
	EditText edtMingCheng;
	EditText edtNum;
	TextView tvZuoShiJian;
	TextView tvYouShiJian;
	EditText edtKeShiZong;
	EditText edtDanJia;
	EditText edtFeiYong;
	EditText edtChangDi;
	EditText edtDiZhi;
	EditText edtQiTa;
	CheckBox cb_shangmen, cb_tian;
	/**
	 * r_claNm is the anchor below which the project popup opens; r and r_grid are looked up in the
	 * hint dialog's view.
	 */
	RelativeLayout r,r_grid,r_claNm;
	ImageView iv_shijian_tingxing, iv_danjia_tixing, iv_xiangqing_tixing,iv_weizhi_tingxing;

	ListView listView;
	View viewProject;

	/**
	 * Local path of the image chosen by camera or gallery; val refuses to submit while it is
	 * empty, and it is sent as claHead.
	 */
	private String url;
	/**
	 * Request code for the gallery picker; it must differ from the camera code 104 and the map
	 * code 11 that onActivityResult also handles.
	 */
	private int PHOTO_PICKED_WITH_DATA = 1;
	private PopupWindow mPopupWindow;
	private GridView gridView;

	/**
	 * Single hint dialog shared by all the help icons; each click swaps txt's text before showing
	 * it.
	 */
	private Dialog dlgm;

	// 经度
	private double longitude;
	// 纬度
	private double latitude;

	// 班级级别相关
	List<WoDe_BanJiJiBieBean> listWoDe_BanJiMoBanBeans = new ArrayList<WoDe_BanJiJiBieBean>();

	// 年龄段
	private ArrayList<Coach_NianLingDuanBean> nianLingDuan_items = new ArrayList<Coach_NianLingDuanBean>();
	/**
	 * Holds age ids in two formats: initUI fills it with bare ids split from the template's zsAges
	 * so MyAdapter can pre-check them, and updateListAgesByChilds later refills it with "id,"
	 * entries for submission.
	 */
	List<String> listages = new ArrayList<String>();

	// 基本资料信息
	WoDe_JiBenZiLiaoBean woDe_JiBenZiLiaoBean;

	// 是否选择了新图片
	private boolean flag = false;
	private DisplayImageOptions options;

	// 拍照保存路径
	private String paths;
	/**
	 * Project picker popup built in createDialog; projectAdapter lists the entries of arr inside
	 * it.
	 */
	private PopupWindow popProject;
	private ProjectAdapter projectAdapter;
	// 提示弹窗控件
	TextView txt;
	TextView txtqueding;
	TextView txtquxiao;
	TextView txtsave;
	TextView dia_title;

	// 班级级别
	RadioGroup rgJiBie;
	RadioButton rbNianling;
	RadioButton rbJiBie;
	/**
	 * Level id sent to the server; val resolves it by matching the chosen button's text against
	 * each level's proName.
	 */
	int checkid;
	/**
	 * Currently chosen level button. initUI assigns it directly for the template's level, and the
	 * group listener updates it on each change; val reads its text.
	 */
	RadioButton radioButton;
	ArrayList<HashMap<String, String>> listXiangmu = new ArrayList<HashMap<String, String>>();
	TextView tv_xiangmu;
	Spinner sp_xiangmu;
	TextView tv_area,tv_mingzi;
	/**
	 * Address mode: 1 means home service and 0 means venue. The location icon opens the map only
	 * in mode 0.
	 */
	private int type = 1;
	/**
	 * Project names taken from the profile's comma-separated pname; ProjectAdapter uses its length
	 * and entries.
	 */
	String[] arr;
	/**
	 * Template id read from the launching intent (0 when absent); it is sent both when loading the
	 * template and when creating the class.
	 */
	int id;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_banji_tianjia);
	// Only starts the request chain here; the views are filled much later, when the template reply
	// reaches initUI.
	getNianLing();
	}

	@SuppressLint("ResourceAsColor")
	private void initUI() {
		// 标题设置
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		// The title shows the template's full class name.
		mTitle.setText(woDe_BanJiBean.getClaNm());
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);

		ivTianJiaBg = (ImageView) this.findViewById(R.id.iv_tianjia_bg);
		edtMingCheng = (EditText) this.findViewById(R.id.edt_banji_mingcheng);
		edtNum = (EditText) this.findViewById(R.id.edt_banji_num);
		edtNum.setText(woDe_BanJiBean.getZsNum() + "");
		tvZuoShiJian = (TextView) this.findViewById(R.id.tv_banji_left_shijian);
		tv_mingzi=(TextView)findViewById(R.id.tv_mingzi);
		tv_area=(TextView)findViewById(R.id.tv_area);
		sp_xiangmu=(Spinner)findViewById(R.id.sp_xiangmu);
		tv_xiangmu=(TextView)findViewById(R.id.tv_xiangmu);
		tv_xiangmu.setOnClickListener(this);
		// Must be set before createDialog, because ProjectAdapter.getCount reads arr.length.
		arr = woDe_JiBenZiLiaoBean.getPname().split(",");
		String shortName=woDe_BanJiBean.getShortClaNm();
		r_claNm=(RelativeLayout)findViewById(R.id.r_claNm);
		// Pattern.quote makes the short name match literally even if it holds regex characters.
		// str[0] is the part of the full name before the short name. For example, "AxB" with short
		// name "B" gives str[0] = "Ax".
		String str[]=woDe_BanJiBean.getClaNm().split(java.util.regex.Pattern.quote(""+shortName));
		// Picks the first project name found in that prefix as the initial project; break keeps
		// later matches from overriding it.
		for(int i=0;i<arr.length;i++){
		 if(str[0].contains(arr[i])){
			 tv_xiangmu.setText(arr[i]);
			 break;
		 }
		}
		tv_mingzi.setText(woDe_JiBenZiLiaoBean.getName()+" - ");
		// Wraps each project name in a map under key "xiangmu", because the SimpleAdapter maps
		// that key onto the tv_xuexiao text view of each spinner row.
		String[] arr1 = woDe_JiBenZiLiaoBean.getPname().split(",");
		for (int i = 0; i < arr1.length; i++) {
			HashMap<String, String> map3=new HashMap<String, String>();
			map3.put("xiangmu", arr1[i]);
			listXiangmu.add(map3);
		}
		createDialog();
		//项目
		SimpleAdapter adapterCla=new SimpleAdapter(this,listXiangmu, R.layout.activity_view_item, new String[]{"xiangmu"}, new int[]{R.id.tv_xuexiao});
		sp_xiangmu.setAdapter(adapterCla);
		// There is no break, so when several project names occur in the class name, the last
		// matching index stays selected.
		for (int i = 0; i < listXiangmu.size(); i++) {
			if(woDe_BanJiBean.getClaNm().contains(listXiangmu.get(i).get("xiangmu"))){
				sp_xiangmu.setSelection(i, true);
			}
		}

		tvZuoShiJian.setOnClickListener(this);
		tvZuoShiJian.setText(woDe_BanJiBean.getBeginTime());
		tvYouShiJian = (TextView) this.findViewById(R.id.tv_banji_right_shijian);
		tvYouShiJian.setOnClickListener(this);
		tvYouShiJian.setText(woDe_BanJiBean.getEndTime());
		edtKeShiZong = (EditText) this.findViewById(R.id.edt_keshi_zong);
		edtKeShiZong.setText(woDe_BanJiBean.getCourseCount()+"");
		edtDanJia = (EditText) this.findViewById(R.id.edt_banji_danjia);
		edtDanJia.setText(woDe_BanJiBean.getCoursePrice()+"");
		edtFeiYong = (EditText) this.findViewById(R.id.edt_baoMing_feiyong);
		// The fee is shown with a currency sign in front. val only checks that it is non-empty and
		// recomputes the number itself.
		edtFeiYong.setText("￥"+woDe_BanJiBean.getApplyFree());
		
		edtChangDi = (EditText) this.findViewById(R.id.edt_banji_changdi);
		edtChangDi.setText(woDe_BanJiBean.getCgName());
		edtDiZhi = (EditText) this.findViewById(R.id.edt_banji_dizhi);
		edtQiTa = (EditText) this.findViewById(R.id.edt_banji_qita);
		edtQiTa.setText(woDe_BanJiBean.getRemark());
		iv_danjia_tixing = (ImageView) this.findViewById(R.id.iv_danjia_tixing);
		iv_danjia_tixing.setOnClickListener(this);
		iv_shijian_tingxing = (ImageView) this.findViewById(R.id.iv_shijian_tixing);
		iv_shijian_tingxing.setOnClickListener(this);
		iv_weizhi_tingxing = (ImageView) this.findViewById(R.id.iv_weizhi);
		iv_weizhi_tingxing.setOnClickListener(this);
		
		iv_xiangqing_tixing = (ImageView) this.findViewById(R.id.iv_xiangqing_tixing);
		iv_xiangqing_tixing.setOnClickListener(this);
		// 班级级别
		rgJiBie = (RadioGroup) this.findViewById(R.id.radioGroup1);
		//场馆
		cb_tian = (CheckBox) this.findViewById(R.id.cb_tian);
		cb_tian.setOnClickListener(this);
		//上门服务
		cb_shangmen = (CheckBox) this.findViewById(R.id.cb_shangmen);
		cb_shangmen.setText(woDe_JiBenZiLiaoBean.getArea()+" - "+"上门服务");
		cb_shangmen.setOnClickListener(this);
		// A template address equal to the home-service marker checks the home-service box and
		// disables the address field; any other value is copied into the address field.
		if(woDe_BanJiBean.getCgAddress().equals("上门服务")){
		cb_ShangMen();
		}else {
		edtDiZhi.setText(woDe_BanJiBean.getCgAddress());
		}
		
		// Splits the template's ages, so "3,5" gives entries "3" and "5", which MyAdapter compares
		// with each age id to pre-check boxes.
		String[] arr = woDe_BanJiBean.getZsAges().split(",");
		for(int i=0;i<arr.length;i++){
			listages.add(arr[i]);
		}
		// Any change to the course count clears the unit price; that fires the price watcher,
		// which then empties the fee.
		edtKeShiZong.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				edtDanJia.setText("");
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				
			}

		});
		rgJiBie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Button ids are set to their list positions below, so findViewById(checkedId)
				// finds the tapped level button.
				radioButton = (RadioButton) findViewById(checkedId);
			}
		});
		// Keeps the unit price a valid amount. Each setText inside this watcher re-enters
		// onTextChanged with the corrected text before the outer call continues.
		edtDanJia.addTextChangedListener(new TextWatcher() {
			  
	            @Override  
	            public void onTextChanged(CharSequence s, int start, int before,  
	                    int count) {  
	              
	                /* 
	                 * 删除“.”后面超过2位后的数据 
	                 */  
	            	if (s.toString().contains(".")) {  
	                    // Trims to two decimals. For "12.345" the length is 6 and "." is at index
	                    // 2, so 6-1-2 = 3 > 2 and the text is cut to index 2+3, giving "12.34".
	                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {  
	                        s = s.toString() 
	                                .subSequence(0,   
	                                        s.toString().indexOf(".") + 3);  
	                        edtDanJia.setText(s);  
	                        edtDanJia.setSelection(s.length()); 
	                    }  
	                }  
	            	/* 
	                 * 只输入了“.”时在前面补0 
	                 */  
	                if (s.toString().trim().substring(0).equals(".")) {  
	                    // A lone "." becomes "0." and the cursor moves after it (position 2).
	                    s = "0" + s;  
	                    edtDanJia.setText(s);  
	                    edtDanJia.setSelection(2);  
	                }  
	                  
	                /* 
	                 * 如果第一个数字为0，第二个不为点，就不允许输入 
	                 */  
	                if (s.toString().startsWith("0")  
	                        && s.toString().trim().length() > 1) {  
	                    // A leading zero must be followed by "." or the text is cut to the zero:
	                    // "05" becomes "0", while "0.5" is kept.
	                    if (!s.toString().substring(1, 2).equals(".")) {  
	                        edtDanJia.setText(s.subSequence(0, 1));  
	                        edtDanJia.setSelection(1);  
	                        return;  
	                    }  
	                }  

	            }  
	              
	            @Override  
	            public void beforeTextChanged(CharSequence s, int start, int count,  
	                    int after) {  
	                  
	            }  
	              
	            @Override  
	            public void afterTextChanged(Editable arg0) {  
	                // Runs after every price edit and prompts for the course count when it is
	                // still empty.
	                if (TextUtils.isEmpty(edtKeShiZong.getText().toString())) {
					ToastUtils.showCustomToast(BanJi_KuaiJieTianJiaActivity.this, "请输入总课时数！");
					edtKeShiZong.requestFocus();
				}
				if (!edtKeShiZong.getText().toString().equals("")&&!edtDanJia.getText().toString().equals("")) {
					
					// The fee is course count times unit price. For example, 10 and 12.5 give
					// "￥125.0". Both fields are parsed as doubles here.
					double price = Double.parseDouble(edtKeShiZong.getText().toString())*Double.parseDouble(edtDanJia.getText().toString());
					edtFeiYong.setText("￥"+ price);
				}else {
					edtFeiYong.setText("");
				}
	                
	              
	            }  
	              
	        });  
		// Lays the level buttons out in rows of three. A new horizontal row starts at every
		// position divisible by 3 and is added to the group when it fills (position % 3 == 2) or
		// when the last item closes a partial row. With 5 levels, row one is added at position 2
		// and row two at position 4.
		LinearLayout layout = null;
		for (int position = 0; position < listWoDe_BanJiMoBanBeans.size(); position++) {

			if (position % 3 == 0) {
				layout = new LinearLayout(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layout.setOrientation(LinearLayout.HORIZONTAL);
			}
			RadioButton tempButton = new RadioButton(this);
			tempButton.setButtonDrawable(R.drawable.btn_radio_fee);
			tempButton.setPadding(8, 8, 8, 8);
			tempButton.setText(listWoDe_BanJiMoBanBeans.get(position)
					.getProName());
			tempButton.setTextColor(R.color.rg_color);
			// The id equals the list position, which the group listener relies on to look the
			// button up again.
			tempButton.setId(position);
			// Pre-checks the template's level, and stores the button in radioButton so val has a
			// level even if the user never taps one.
			if(listWoDe_BanJiMoBanBeans.get(position).getId()==woDe_BanJiBean.getClaProid()){
				tempButton.setChecked(true);
				radioButton = tempButton;
			}
				tempButton.setTextSize(13);

			layout.addView(tempButton, LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			if (position % 3 == 2) {
				rgJiBie.addView(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

			}
			
			if (position % 3 == 0 && (listWoDe_BanJiMoBanBeans.size() - position) == 1) {
				rgJiBie.addView(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

			}
			if (position % 3 == 1 && (listWoDe_BanJiMoBanBeans.size() - position) == 1) {
				rgJiBie.addView(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

			}
		}
		// Installs the same lookup again, now that the group holds its buttons.
		rgJiBie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				radioButton = (RadioButton) findViewById(checkedId);
			}
		});

		rbJiBie = (RadioButton) findViewById(rgJiBie.getCheckedRadioButtonId());

		tvTianjia = (TextView) this.findViewById(R.id.tv_banji_tianjia);
		tvTianjia.setText("确定");
		tvTianjia.setOnClickListener(this);

		mBack.setOnClickListener(this);
		TextView mMore = (TextView) findViewById(R.id.tv_right);
		mMore.setOnClickListener(this);
		ivTianJiaBg.setOnClickListener(this);

		// 加载图片
		// 图片初始化
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		// 年龄段初始化
		gridView = (GridView) findViewById(R.id.gridView1);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) gridView
				.getLayoutParams(); // 取gridView当前的布局参数
		// 强制设置控件的高
		if (CoachApplication.getScreenHeight() < 720) {
			linearParams.height = nianLingDuan_items.size() * 60 / 2;
		} else if (CoachApplication.getScreenHeight() >= 720&&CoachApplication.getScreenHeight()<=1280) {
			linearParams.height = nianLingDuan_items.size() * 75 / 2;
		} else {
			linearParams.height = nianLingDuan_items.size() * 100 / 2;
		}

		gridView.setLayoutParams(linearParams); // 使设置好的布局参数应用到gridView

		// Creates the age adapter once; later calls only refresh it.
		if (adapter == null) {
			adapter = new MyAdapter();
			gridView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		

		mMore.setOnClickListener(this);
		ivTianJiaBg.setOnClickListener(this);

		// 创建弹窗

		creatDialog();
		// Looks up coordinates for the coach's city and area. The callback writes latitude and
		// longitude, which getUpdateRequest sends as they stand when the request is built (0.0 if
		// no result has come back yet).
		MapDistanceUtil.getPoint(woDe_JiBenZiLiaoBean.getCity(),
				woDe_JiBenZiLiaoBean.getArea(), new MapDistanceUtil.OnGetDistanceListener() {
					@Override
					public void OnResult(double latitudeIn, double longitudeIn) {
						latitude = latitudeIn;
						longitude = longitudeIn;
					}
				});
	}

	// 点击事件处理
	@Override
	public void onClick(View v) {
		// One handler for every clickable view on the screen, dispatched by view id.
		switch (v.getId()) {
		case R.id.iv_tianjia_bg:
			Constans.pic_tag = 1;
			// mPopupWindow is built by creatPop in the tag 2 reply, before initUI makes this image
			// clickable.
			mPopupWindow.showAtLocation(ivTianJiaBg, Gravity.NO_GRAVITY, 0, 0);
			break;
		case R.id.tv_xiangmu:
			// Toggles the project popup. While it is open the window is dimmed to 0.7 alpha, and
			// closePopupWindow restores it.
			if (popProject.isShowing()) {
				closePopupWindow();
			} else {
				// 调整屏幕背景从1.0到0.7
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 0.7f;
				getWindow().setAttributes(params);
				popProject.showAsDropDown(r_claNm, 40, 80);
			}
			break;
		case R.id.tv_banji_left_shijian:
			// Tells onDateSet which label the picked date belongs to.
			flag1 = "begin";
			seleteTime();
			break;
		case R.id.tv_banji_right_shijian:
			flag1 = "end";
			seleteTime();
			break;
		case R.id.iv_shijian_tixing:
			// All help icons reuse one dialog; only the message text differs.
			txt.setText("请选择开始招生时间和结束招生时间");
			initDialog();
			break;
		case R.id.iv_danjia_tixing:
			txt.setText("请输入每节课的价格");
			initDialog();
			break;
		case R.id.cb_shangmen://上门1
			// Home-service mode greys the location icon so the map is not offered.
			iv_weizhi_tingxing.setImageResource(R.drawable.list_btn_weizi_grey);
			type=1;
			cb_ShangMen();
			break;
		case R.id.iv_weizhi:
			//地址
			if(type==0){
			Intent intentLocalhost = new Intent(BanJi_KuaiJieTianJiaActivity.this,MapLocalActivity.class);
			startActivityForResult(intentLocalhost, 11);
			}
			break;
		case R.id.cb_tian://场馆0
			iv_weizhi_tingxing.setImageResource(R.drawable.list_btn_weizi);
			type=0;
			cb_Tian();
			break;
		
		case R.id.iv_xiangqing_tixing:
			txt.setText("请输入开课详细说明");
			initDialog();
			break;

		case R.id.tv_banji_tianjia:
			val();
			break;
		case R.id.lay_wodeqianbao_woyaotixian:

			BanJi_KuaiJieTianJiaActivity.this.startActivity(new Intent(
					BanJi_KuaiJieTianJiaActivity.this,WoDeQianBao_TiXian_WuZhangHuActivity.class));
			break;
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.tv_right:
			// Opens the template list and closes this form.
			Intent intent=new Intent(BanJi_KuaiJieTianJiaActivity.this,BanJi_MoBanActivity.class);
			startActivity(intent);
			this.finish();

			break;

		}
	}

	/* 初始化弹出窗体对象 */
	private void creatPop() {

		// Builds the photo-source popup with camera, gallery and cancel entries; each choice
		// dismisses it.
		View view = this.getLayoutInflater().inflate(
				R.layout.sex_popupwindows, null);
		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent openCameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// Creates the image directory, then names the photo with the current time
						// in milliseconds. The path is stored in paths before launching, because
						// the camera result carries no path of its own.
						File file = new File(Constans.DIR_IMAGE);
						file.mkdirs();// 创建文件夹
						File fileFromc = new File(Constans.DIR_IMAGE,
								String.valueOf(System.currentTimeMillis())
										+ ".jpg");
						paths = fileFromc.getPath();
						Uri imageUri = Uri.fromFile(fileFromc);
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								imageUri);
						startActivityForResult(openCameraIntent, 104);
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
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 用户用的相机拍摄照片
		if (requestCode == 104 && !TextUtils.isEmpty(paths)) {
			if (resultCode == Activity.RESULT_OK) {
				// 将图片加载到背景上
				ivTianJiaBg.setImageBitmap(CoachApplication.getimage(paths));
				url = paths;
				flag = true;
			}
		}
		if (requestCode == PHOTO_PICKED_WITH_DATA) {
			if (resultCode == Activity.RESULT_OK) {
				// 获取到用户选择的图片的URI
				Uri uri = data.getData();
				ContentResolver resolver = getContentResolver();
				String fileType = resolver.getType(uri);
				// 根据URI获取保存在SD卡本地的路径
				if (!TextUtils.isEmpty(fileType)
						&& fileType.startsWith("image")) {
					String img_path = UriString(uri);
					ivTianJiaBg.setImageBitmap(CoachApplication
							.getimage(img_path));
					url=img_path;
					flag = true;
				} else {
					ToastUtils.showCustomToast(BanJi_KuaiJieTianJiaActivity.this,
							"图片格式不正确");
				}
			}
		}
		// The map screen returns the chosen address in the "address" extra.
		if (resultCode == Activity.RESULT_OK && requestCode == 11) {
			String str = data.getStringExtra("address");
			edtDiZhi.setText(str);
		}
	}

	/**
	 * Tag 3: loads the template by id, storing the id in the field so the create request can send
	 * it too.
	 */
	public void getRequest() {
		MyPostUtil creat = MyUtils.creat();
		id=getIntent().getIntExtra("id", 0);
		creat.pS("token", SPUtils.getTK());
		creat.pS("id", String.valueOf(id));
		creat.post("http://203.0.113.10:80/coach/web/queryClaTempForId", this, 3,
				this, true);
	}
	/**
	 * Sends the create request (tag 1). The parse-and-format round trips normalise the numbers, so
	 * a count of "08" is sent as "8", and they throw NumberFormatException on text that is not
	 * numeric.
	 */
	private void getUpdateRequest(String claNm,int claProid,String zsNum,String beginTime,String endTime,String courseCount,String coursePrice,String applyFree,String zsAges,String cgName,String cgAddress,String remark,String claHead,String shortClaNm) {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("claNm", claNm);
		creat.pS("claProid",String.valueOf(claProid));
		creat.pS("zsNum",String.valueOf(Integer.parseInt(zsNum)));
		creat.pS("beginTime", beginTime);
		creat.pS("endTime", endTime);
		creat.pS("courseCount",String.valueOf(Integer.parseInt(courseCount)));
		creat.pS("coursePrice",String.valueOf(Double.parseDouble(coursePrice)));
		creat.pS("applyFree",String.valueOf(Double.parseDouble(applyFree)));
		creat.pS("zsAges", zsAges);
		creat.pS("id",String.valueOf(id));
		creat.pS("cgName",cgName);
		creat.pS("latitude",String.valueOf(latitude));
		creat.pS("longitude",String.valueOf(longitude));
		// With a new image, the file is attached and the template's own head value is sent as
		// well; otherwise the path string itself is sent as claHead.
		if(flag){
		creat.pF("file", MyUtils.getImageFileFromPath(claHead));
		creat.pS("claHead", woDe_BanJiBean.getClaHead());
		}else{
			creat.pS("claHead", claHead);
		}
		
		creat.pS("cgArea", woDe_BanJiBean.getCgArea());
		creat.pS("cgAddress", cgAddress);
		creat.pS("remark",remark);
		creat.pS("shortClaNm", shortClaNm);
		creat.pS("city", woDe_JiBenZiLiaoBean.getCity());
		creat.post("http://203.0.113.10:80/coach/web/createCla", this, 1,
				this, true);
	}

	/**
	 * Tag 2: fetches the level list, which initUI turns into radio buttons.
	 */
	public void getRequestCls(String pid) {
		MyPostUtil creat = MyUtils.creat();
		creat.post("http://203.0.113.10:80/coach/web/queryClaPro", this, 2,
				this, true);
	}

	/**
	 * 1 班级创建，完成后直接创建新班级 2 获取班级级别，获取后创建弹窗并查询班级模板
	 */
	@Override
	public void returnJsonResult(String json, int tag) {
		// Every request in this screen reports back here; the tag chooses which step of the load
		// chain or submission this reply completes.
		switch (tag) {
		case 1:
			try {
				JSONObject obj = new JSONObject(json);
				boolean state = obj.getBoolean("state");
				// On success, also closes the activity held in BanJi_TianJiaActivity.instance,
				// sets the shared flagcurrent, and finishes this form. A false state does nothing.
				if (state) {
					ToastUtils
							.showCustomToast(BanJi_KuaiJieTianJiaActivity.this, "班级创建成功！");
					BanJi_TianJiaActivity.instance.finish();
					Constans.flagcurrent="start";
					this.finish();
				
		
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(BanJi_KuaiJieTianJiaActivity.this,
						"班级创建失败！");
				e.printStackTrace();
			}
			break;
		case 2:
			// The popup and the template request follow parsing, because initUI (reached from tag
			// 3) reads this list.
			listWoDe_BanJiMoBanBeans = WoDe_BanJiJiBieBean
					.parseWoDe_BanJiMoBanBean(json);
			creatPop();
			getRequest();
			break;
		case 3:
			// The template is the last piece of data initUI needs.
			woDe_BanJiBean = WoDe_BanJiBean.DanWoDe_BanJiBean(json);
			initUI();
			break;
		case 4:
			try {
				JSONObject object = new JSONObject(json);
				boolean state = object.getBoolean("state");
				if (state) {
					// The profile is parsed with fastjson only when the state is true; its loading
					// then moves on to the level request.
					woDe_JiBenZiLiaoBean = JSON.parseObject(json,
							WoDe_JiBenZiLiaoBean.class);
					getRequestCls(woDe_JiBenZiLiaoBean.getPid());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				JSONObject object = new JSONObject(json);
				boolean state = object.getBoolean("state");
				if (state) {
					// Each entry of the "ages" array becomes a bean with name and id. The local id
					// hides the field of the same name. The profile request starts only after
					// every entry is added.
					JSONArray array = object.getJSONArray("ages");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						String name = jsonObject.getString("name");
						int id = jsonObject.getInt("id");
						Coach_NianLingDuanBean coach_NianLingDuanBean = new Coach_NianLingDuanBean();
						coach_NianLingDuanBean.setName(name);
						coach_NianLingDuanBean.setId(id);
						nianLingDuan_items.add(coach_NianLingDuanBean);
					}
					getInfor();
				}
			} catch (JSONException e) {
				ToastUtils
						.showCustomToast(BanJi_KuaiJieTianJiaActivity.this, "获取数据失败！");
			}
			break;
		}
	}

	// 时间操作的逻辑代码
	// 时间选择
	public String flag1;
	
	/**
	 * Opens a date picker starting at today; this activity receives the chosen date in onDateSet.
	 */
	public void seleteTime() {
		Calendar d = Calendar.getInstance(Locale.CHINA);
		Date myDate = new Date();
		d.setTime(myDate);
		int year = d.get(Calendar.YEAR);
		int month = d.get(Calendar.MONTH);
		int day = d.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dlg = new DatePickerDialog(this, this, year, month,
				day);
		dlg.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, as Calendar expects. The date is written as yyyy-MM-dd into
		// the start or end label, as flag1 says.
		if (flag1.equals("begin")) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, monthOfYear, dayOfMonth);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			tvZuoShiJian.setText(format.format(calendar.getTime()));
		} else if (flag1.equals("end")) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, monthOfYear, dayOfMonth);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			tvYouShiJian.setText(format.format(calendar.getTime()));
		}

	}

	/**
	 * 验证参数
	 */
	private void val() {
		// Refreshes listages from the checkbox state, then joins it. Ids 3 and 5 give "3,5,", and
		// dropping the last character gives "3,5".
		updateListAgesByChilds();
		String ageId = "";
		String agestr = "";
		for (int i = 0; i < listages.size(); i++) {
			ageId += listages.get(i);
		}
		if (!ageId.trim().equals("")) {
			agestr = ageId.trim().substring(0, ageId.trim().length() - 1);
		}
		// Checks run in order of the form, and the first failure shows a toast and stops the
		// submission.
		if (TextUtils.isEmpty(url)) {
			ToastUtils.showCustomToast(this, "请上传图片！");
			return;
		}
		String mingCheng = edtMingCheng.getText().toString().trim();
		if (TextUtils.isEmpty(mingCheng.trim())) {
			ToastUtils.showCustomToast(this, "班级名称不能为空！");
			return;
		}
		String jiBie = radioButton == null ? "" : radioButton.getText().toString().trim();
		if (TextUtils.isEmpty(jiBie.trim())) {
			ToastUtils.showCustomToast(this, "请选择班级级别！");
			return;
		}
		String num = edtNum.getText().toString().trim();
		// The number of places must be a positive integer.
		if ((TextUtils.isEmpty(num.trim()))||Integer.parseInt(num)<=0) {
			ToastUtils.showCustomToast(this, "请输入招生人数，且招生人数至少大于1！");
			return;
		}

		String zuoShijian = tvZuoShiJian.getText().toString().trim();
		if (TextUtils.isEmpty(zuoShijian.trim())) {
			ToastUtils.showCustomToast(this, "请设置开始招生时间！");
			return;
		}
		String youShijian = tvYouShiJian.getText().toString().trim();
		if (TextUtils.isEmpty(youShijian.trim())) {
			ToastUtils.showCustomToast(this, "请设置结束招生时间！");
			return;
		}
		String keShiZong = edtKeShiZong.getText().toString().trim();
		if (TextUtils.isEmpty(keShiZong.trim())||Integer.parseInt(keShiZong)<=0) {
			ToastUtils.showCustomToast(this, "请输入总课时数,且课时总数大于1！");
			return;
		}
		String danJia = edtDanJia.getText().toString().trim();
		if (TextUtils.isEmpty(danJia.trim())||Double.parseDouble(danJia)<=0) {
			ToastUtils.showCustomToast(this, "请输入每课时的价格，且课时单价至少大于0！");
			return;
		}
		String feiYong = edtFeiYong.getText().toString().trim();
		if (TextUtils.isEmpty(feiYong.trim())) {
			ToastUtils.showCustomToast(this, "请输入报名费用！");
			return;
		}
		if (TextUtils.isEmpty(agestr.trim())) {
			ToastUtils.showCustomToast(this, "请选择招生年龄！");
			return;
		}
		String changGuan = edtChangDi.getText().toString().trim();
		if (TextUtils.isEmpty(changGuan.trim())) {
			ToastUtils.showCustomToast(this, "请输入您的场馆名称！");
			return;
		}
		// Venue mode requires a typed address and home service sends the marker text; with neither
		// box checked diZhi stays null.
		String diZhi = null;
		if (cb_tian.isChecked()) {
			diZhi = edtDiZhi.getText().toString().trim();
			if (TextUtils.isEmpty(diZhi.trim())) {
				ToastUtils.showCustomToast(this, "请输入详细地址！");
				return;
			}
		}else if (cb_shangmen.isChecked()) {
			diZhi="上门服务";
		}
		
		String qiTa = edtQiTa.getText().toString().trim();
		if (TextUtils.isEmpty(qiTa.trim())) {
			ToastUtils.showCustomToast(this, "请输入其他信息！");
			return;
		}
		// Converts the level text back into its id; with duplicate names the last match wins.
		for(int i=0;i<listWoDe_BanJiMoBanBeans.size();i++){
			if(listWoDe_BanJiMoBanBeans.get(i).getProName().equals(jiBie)){
				checkid=listWoDe_BanJiMoBanBeans.get(i).getId();
			}
		}
		// The end date must be strictly after the start, so equal dates are rejected.
		boolean booflag=DateTimeTo(zuoShijian,youShijian);
		if(!booflag){
			ToastUtils.showCustomToast(this, "结束时间不能小于或等于开始时间");
			return;
		}
		// The full class name joins project, coach name, level text and the typed name, so
		// "A","B","C","D" give "ABCD". The fee is recomputed as count times price instead of being
		// read from the fee field, which carries a currency sign.
		getUpdateRequest(tv_xiangmu.getText().toString().trim() + woDe_JiBenZiLiaoBean.getName() + radioButton.getText().toString().trim() +mingCheng,checkid, num, zuoShijian, youShijian,
				keShiZong, danJia,Double.parseDouble(edtKeShiZong.getText().toString())*Double.parseDouble(edtDanJia.getText().toString())+"", agestr,changGuan, diZhi, qiTa, url,mingCheng);

	}

	/**
	 * 获取基本资料（tag 4）
	 */
	private void getInfor() {
		// Tag 4: fetches the coach profile with the stored token.
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.post("http://203.0.113.10:80/coach/web/detailOpen", this, 4, this,
				true);
	}

	/**
	 * Tag 5: first request of the load chain, sent without a token.
	 */
	private void getNianLing() {
		MyPostUtil creat = MyUtils.creat();
		creat.post("http://203.0.113.10:80/coach/web/queryWebAges", this, 5, this,
				true);
	}

	/**
	 * Both dialog buttons just dismiss it; the listeners are attached again on each show.
	 */
	private void initDialog() {
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlgm.dismiss();
					}
				});
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlgm.dismiss();

					}
				});
		dlgm.show();
	}

	/**
	 * 时间比较，开始时间早于结束时间时返回true
	 */

	public boolean DateTimeTo(String kaishishijian, String jieshushijian) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		try {
			Date startTime = sdf.parse(kaishishijian);// 开始时间
			Date endTime = sdf.parse(jieshushijian);// 结束时间
			boolean flag = startTime.before(endTime);// 比较两个日期的先后
			if (flag)
				return true;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	// 相册
	protected void doPickPhotoFromGallery() {
		// If no app can handle the pick intent, a toast is shown instead of crashing.
		try {
			final Intent intent = getPhotoPickIntent();
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (final ActivityNotFoundException e) {
			ToastUtils.showCustomToast(BanJi_KuaiJieTianJiaActivity.this,
					"获取相册失败");
		}

	}

	/**
	 * 获取图片的路径
	 */
	@SuppressWarnings("deprecation")
	private String UriString(Uri uri) {
		// Reads the DATA column of the first row returned for the content Uri, which holds the
		// file path. managedQuery leaves the cursor to the activity's lifecycle.
		String[] proj = { MediaStore.Images.Media.DATA };

		Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
		int actual_image_column_index = actualimagecursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualimagecursor.moveToFirst();
		String img_path = actualimagecursor
				.getString(actual_image_column_index);
		return img_path;
	}

	public static Intent getPhotoPickIntent() {// 从SD卡中找
		// ACTION_PICK limited to image types.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setType("image/*");
		return intent;
	}

	/**
	 * Keeps the two address boxes mutually exclusive. The checked box is made unclickable, so
	 * tapping it cannot leave both unchecked.
	 */
	private void cb_ShangMen() {
		edtDiZhi.setEnabled(false);
		cb_shangmen.setClickable(false);
		cb_tian.setClickable(true);
		cb_shangmen.setChecked(true);
		cb_tian.setChecked(false);
	}
	private void cb_Tian() {
		edtDiZhi.setEnabled(true);
		cb_shangmen.setClickable(true);
		cb_tian.setClickable(false);
		cb_tian.setChecked(true);
		cb_shangmen.setChecked(false);
	}

	/**
	 * Rebuilds the submission list from each age bean's check flag, as "id," entries.
	 */
	protected void updateListAgesByChilds() {
		listages.clear();
		for (Coach_NianLingDuanBean item : nianLingDuan_items) {
			if (item != null && item.isCheck()) {
				// 提交数据时集合
				listages.add(item.getId() + ",");
			}
		}
	}

	private MyAdapter adapter;

	/**
	 * Age range checkboxes in the grid; each check state is stored in its bean, which is what val
	 * reads.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return nianLingDuan_items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return nianLingDuan_items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.banji_checkbox_item, null);
				holder = new ViewHolder();
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkbox);
				holder.checkBox.setPadding(8, 8, 8, 8);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Coach_NianLingDuanBean data = nianLingDuan_items.get(position);
			holder.checkBox.setText(data.getName());
			holder.checkBox.setId(data.getId());
			// Pre-checks boxes whose id appears in listages, and marks the bean too so the cap
			// below counts it.
			for(int i=0;i<listages.size();i++){
				if(listages.get(i).equals(""+data.getId())){
					holder.checkBox.setChecked(true);
					data.setCheck(true);
				}
			}

			holder.checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
							if (isChecked) {
								// Counts the ages already checked before accepting a new one. With
								// 2 checked the third is accepted; with 3 the box is unchecked
								// again and a toast says at most three are allowed.
								int count = 0;
								for (Coach_NianLingDuanBean item : nianLingDuan_items) {
									if (item.isCheck()) {
										count++;
									}
								}
								if (count < 3) {
									nianLingDuan_items.get(position).setCheck(isChecked);
								} else {
									ToastUtils.showCustomToast(BanJi_KuaiJieTianJiaActivity.this,
											"最多只能选3项");
									arg0.setChecked(false);
								}
							} else {
								// Unchecking only clears the bean's flag.
								nianLingDuan_items.get(position).setCheck(isChecked);
							}
						}
					});
			return convertView;

		}
	}

	/**
	 * Shared by both adapters: MyAdapter uses checkBox, and ProjectAdapter uses iv and tv_xiangmu.
	 */
	class ViewHolder {
		CheckBox checkBox;
		ImageView iv;
		TextView tv_xiangmu;
	}

	// 图像加载类
	private ImageLoader imageLoder;

	/**
	 * Lists the project names from arr, with a check icon on the one matching tv_xiangmu. Tapping
	 * a row sets that text, redraws the icons and closes the popup.
	 */
	class ProjectAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return arr.length;
		}

		@Override
		public Object getItem(int position) {
			return arr[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.activity_banji_xiangmu, null);
				viewHolder = new ViewHolder();
				viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
				viewHolder.tv_xiangmu = (TextView) convertView
						.findViewById(R.id.tv_xiangmu);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (arr[position].equals(tv_xiangmu.getText().toString())) {
				viewHolder.iv.setImageResource(R.drawable.me_btn_checkok);
			} else {
				viewHolder.iv.setImageResource(R.drawable.me_btn_checkun);
			}
			viewHolder.tv_xiangmu.setText(arr[position]);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tv_xiangmu.setText(arr[position]);
					projectAdapter.notifyDataSetChanged();
					closePopupWindow();
				}
			});
			return convertView;
		}
	}

	/**
	 * 关闭窗口
	 */
	private void closePopupWindow() {
		// Dismisses only when the popup is showing, and restores the full window alpha dimmed when
		// it opened.
		if (popProject.isShowing()) {
			popProject.dismiss();
			// 调整屏幕背景从0.7到1.0
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}
	}

	/**
	 * The dialog's content is set twice; the second call installs the separately inflated view, so
	 * txt and the other fields point to views that are actually shown.
	 */
	private void creatDialog() {
		dlgm = new Dialog(this, R.style.mydlgstyle);
		dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);

		View view = this.getLayoutInflater().inflate(
				R.layout.dialog_daishangxueyuan_tixing, null);
		txt = (TextView) view.findViewById(R.id.textView2);
		txtsave = (TextView) view.findViewById(R.id.tv_save);
		txtqueding = (TextView) view
				.findViewById(R.id.dialog_daishangkexueyuan_queding_banji);
		txtquxiao = (TextView) view
				.findViewById(R.id.dialog_daishangkexueyuan_quxiao_banji);
		dia_title = (TextView) view.findViewById(R.id.textView1);
	    r=(RelativeLayout)view.findViewById(R.id.r);
	    r_grid=(RelativeLayout)view.findViewById(R.id.r_grid);
		
		dlgm.setContentView(view);
	}

	private void createDialog() {
		viewProject = this.getLayoutInflater().inflate(
				R.layout.coach_banji_xiangmu, null);
		listView = (ListView) viewProject.findViewById(R.id.listview);
		popProject = new PopupWindow(viewProject, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		if (projectAdapter == null) {
			projectAdapter = new ProjectAdapter();
			listView.setAdapter(projectAdapter);
		} else {
			projectAdapter.notifyDataSetChanged();
		}
		// Any touch on the popup content closes it. Returning false leaves the event unconsumed,
		// so the list still receives it.
		viewProject.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closePopupWindow();
				return false;
			}
		});
	}

}
