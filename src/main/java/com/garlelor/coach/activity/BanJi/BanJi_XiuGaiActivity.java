/*
 * Loads one class record and lets the coach edit and resubmit it. It chains four network requests,
 * each started from the previous response in returnJsonResult: age groups (tag 5), coach profile
 * (tag 4), class levels (tag 2), then the class itself (tag 3), after which initUI fills the form.
 * Tapping the update button runs val, which validates the fields in order, geocodes the chosen
 * address, and posts the edit with tag 1; a successful response closes the screen. Shared fields
 * carry state between these steps: the picked image path and flag, the selected level button,
 * ifAct, the age list and the coordinates.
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
import android.view.ViewGroup.LayoutParams;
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
import java.math.BigDecimal;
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
 * 修改班级信息界面
 */
public class BanJi_XiuGaiActivity extends Activity implements
		MyPostUtil.OnJsonResultListener, View.OnClickListener,
		DatePickerDialog.OnDateSetListener {
	/**
	 * Both arrays hold the coach profile's comma-separated project list from getPname; arr drives
	 * ProjectAdapter and the initial project match, arr1 fills listXiangmu for the spinner.
	 */
	String[] arr;
	String[] arr1;

	EditText edtMingCheng;
	EditText edtNum;
	EditText edtKeShiZong;
	EditText edtDanJia;
	EditText edtFeiYong;
	EditText edtChangDi;
	CheckBox cb_activity;
	ImageView ivTianJiaBg;
	EditText edtDiZhi;
	EditText edtQiTa;
	CheckBox cb_tian;
	/**
	 * Starts as the class's loaded ifAct value; the activity checkbox then sets it to 2 when
	 * checked and 1 when unchecked, and getUpdateRequest sends it unchanged.
	 */
	private int ifAct;
	/**
	 * Read from the launching intent's "id" extra (default 0) in getRequest and sent back so the
	 * server updates that class.
	 */
	int id;
	TextView tv_mingzi;
	TextView tv_area;
	/**
	 * Filled only by the geocode callback in val, just before getUpdateRequest reads them.
	 */
	private double latitude;
	private double longitude;
	private Dialog dlgm;
	TextView txt;
	TextView tvTianjia;
	TextView tv_xiangmu;
	RelativeLayout r_claNm;
	private EditText edt_jigou_dizhi;

	CheckBox cb_shangmen;
	WoDe_BanJiBean woDe_BanJiBean;
	WoDe_JiBenZiLiaoBean woDe_JiBenZiLiaoBean;
	RadioButton radioButton;
	RadioButton rbJiBie;
	ImageView iv_danjia_tixing;
	ImageView iv_shijian_tingxing;
	ImageView iv_weizhi_tingxing;
	ImageView iv_xiangqing_tixing;
	/**
	 * Level id sent as claProid, found in val by matching the checked button's text against the
	 * level list.
	 */
	int checkid;
	RadioGroup rgJiBie;
	TextView tvZuoShiJian;
	TextView tvYouShiJian;
	Spinner sp_xiangmu;
	List<WoDe_BanJiJiBieBean> listWoDe_BanJiMoBanBeans = new ArrayList<WoDe_BanJiJiBieBean>();
	private DisplayImageOptions options;
	private ImageLoader imageLoder;
	private String paths;
	private String url;
	/**
	 * Request code for the gallery pick; the camera uses 104 and the map picker uses 11, and
	 * onActivityResult dispatches on these.
	 */
	private int PHOTO_PICKED_WITH_DATA = 1;
	private PopupWindow mPopupWindow;
	/**
	 * Local address mode: 0 means a typed venue address (map button works), 1 means on-site
	 * service; this is separate from the "type" value stored in SPUtils.
	 */
	private int type = 1;
	/**
	 * Holds age ids in two formats: plain ids from zsAges after initUI, and "id," strings after
	 * updateListAgesByChilds runs in val.
	 */
	List<String> listages = new ArrayList<String>();
	private MyAdapter adapter;
	private GridView gridView;
	private ArrayList<Coach_NianLingDuanBean> nianLingDuan_items = new ArrayList<Coach_NianLingDuanBean>();
	/**
	 * True once a new photo was taken or picked, which makes getUpdateRequest upload url as a file
	 * instead of sending it as the image name.
	 */
	private boolean flag = false;
	private PopupWindow popProject;
	View viewProject;
	ListView listView;
	private ProjectAdapter projectAdapter;
	/**
	 * One map per project under key "xiangmu", matching the SimpleAdapter's from-key in initUI.
	 */
	ArrayList<HashMap<String, String>> listXiangmu = new ArrayList<HashMap<String, String>>();
	String diZhi = null;
	/**
	 * Ends up as comma-joined ids without a trailing comma, e.g. "1,3".
	 */
	String agestr = ""; // 获取的年龄段
	private Boolean touchbl = true ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_banji_tianjia);
		// Starts the request chain; initUI runs only after all four responses arrive, so view
		// fields stay null until then.
		getNianLing();
	}

	/**
	 * Builds the hint dialog and keeps its textView2 in txt; onClick sets txt before initDialog
	 * shows the dialog.
	 */
	private void creatDialog() {
		dlgm = new Dialog(this, R.style.mydlgstyle);
		dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);

		View view = getLayoutInflater().inflate(
				R.layout.dialog_daishangxueyuan_tixing, null);
		txt = (TextView) view.findViewById(R.id.textView2);
		dlgm.setContentView(view);
	}

	@SuppressLint("ResourceAsColor")
	private void initUI() {
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		// The title shows the full class name, while the name field below holds only the short
		// name.
		mTitle.setText(woDe_BanJiBean.getClaNm());

		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		ivTianJiaBg = (ImageView) findViewById(R.id.iv_tianjia_bg);

		edtMingCheng = (EditText) findViewById(R.id.edt_banji_mingcheng);
		edtMingCheng.setText(woDe_BanJiBean.getShortClaNm());

		edtNum = (EditText) findViewById(R.id.edt_banji_num);
		edtNum.setText(woDe_BanJiBean.getZsNum() + "");

		tvZuoShiJian = (TextView) findViewById(R.id.tv_banji_left_shijian);

		LinearLayout layoutL;
		LinearLayout layoutL1;
		// Shows layout l and hides l1 in this edit screen.
		layoutL = (LinearLayout) findViewById(R.id.l);
		layoutL.setVisibility(View.VISIBLE);
		layoutL1 = (LinearLayout) findViewById(R.id.l1);
		layoutL1.setVisibility(View.GONE);

		tvZuoShiJian.setOnClickListener(this);
		tvZuoShiJian.setText(woDe_BanJiBean.getBeginTime());

		tv_mingzi = (TextView) findViewById(R.id.tv_mingzi);

		sp_xiangmu = (Spinner) findViewById(R.id.sp_xiangmu);

		tv_xiangmu = (TextView) findViewById(R.id.tv_xiangmu);
		r_claNm = (RelativeLayout) findViewById(R.id.r_claNm);

		tv_xiangmu.setOnClickListener(this);

		// Builds one spinner row per project name.
		arr1 = woDe_JiBenZiLiaoBean.getPname().split(",");
		for (int i = 0; i < arr1.length; i++) {
			HashMap<String, String> map3 = new HashMap<String, String>();
			map3.put("xiangmu", arr1[i]);
			listXiangmu.add(map3);
		}

		// The project is found by splitting the full name on the quoted short name and checking
		// the text before it; e.g. claNm "SwimBasicA" with short name "A" gives "SwimBasic", so
		// project "Swim" matches and the loop stops at the first hit.
		arr = woDe_JiBenZiLiaoBean.getPname().split(",");
		String shortName = woDe_BanJiBean.getShortClaNm();
		String[] claParts = woDe_BanJiBean.getClaNm().split(java.util.regex.Pattern.quote(shortName + ""));

		for (int i = 0; i < arr.length; i++) {
			if (claParts[0].contains(arr[i])) {
				tv_xiangmu.setText(arr[i]);
				break;
			}
		}

		SimpleAdapter adapterCla = new SimpleAdapter(this, listXiangmu,
				R.layout.activity_view_item, new String[] { "xiangmu" },
				new int[] { R.id.tv_xuexiao });

		sp_xiangmu.setAdapter(adapterCla);
		// Every project contained in the full name selects its row, so when several match, the
		// last one stays selected.
		for (int i = 0; i < listXiangmu.size(); i++) {
			if (woDe_BanJiBean.getClaNm().contains(
					listXiangmu.get(i).get("xiangmu"))) {
				sp_xiangmu.setSelection(i, true);
			}
		}
		tv_mingzi.setText(woDe_JiBenZiLiaoBean.getName() + " - ");

		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_area.setText("场馆地址: ");

		tvYouShiJian = (TextView) findViewById(R.id.tv_banji_right_shijian);
		tvYouShiJian.setOnClickListener(this);
		tvYouShiJian.setText(woDe_BanJiBean.getEndTime());

		edtKeShiZong = (EditText) findViewById(R.id.edt_keshi_zong);
		edtKeShiZong.setText(woDe_BanJiBean.getCourseCount() + "");

		edtDanJia = (EditText) findViewById(R.id.edt_banji_danjia);
		edtDanJia.setText(woDe_BanJiBean.getCoursePrice() + "");

		edtFeiYong = (EditText) findViewById(R.id.edt_baoMing_feiyong);
		// The fee is shown with a "￥" prefix; val only checks that it is non-empty, and the posted
		// fee is recomputed from hours and price.
		edtFeiYong.setText("￥" + woDe_BanJiBean.getApplyFree());

		edtChangDi = (EditText) findViewById(R.id.edt_banji_changdi);
		edtChangDi.setText(woDe_BanJiBean.getCgName());

		edtDiZhi = (EditText) findViewById(R.id.edt_banji_dizhi);

		edtQiTa = (EditText) findViewById(R.id.edt_banji_qita);
		edtQiTa.setText(woDe_BanJiBean.getRemark());

		iv_danjia_tixing = (ImageView) findViewById(R.id.iv_danjia_tixing);
		iv_danjia_tixing.setOnClickListener(this);

		iv_shijian_tingxing = (ImageView) findViewById(R.id.iv_shijian_tixing);
		iv_shijian_tingxing.setOnClickListener(this);

		iv_weizhi_tingxing = (ImageView) findViewById(R.id.iv_weizhi);
		iv_weizhi_tingxing.setOnClickListener(this);

		iv_xiangqing_tixing = (ImageView) findViewById(R.id.iv_xiangqing_tixing);
		iv_xiangqing_tixing.setOnClickListener(this);

		rgJiBie = (RadioGroup) findViewById(R.id.radioGroup1);

		cb_tian = (CheckBox) findViewById(R.id.cb_tian);
		cb_tian.setOnClickListener(this);
		cb_shangmen = (CheckBox) findViewById(R.id.cb_shangmen);
		cb_shangmen.setText("上门服务");
		RelativeLayout r_jiaolian = (RelativeLayout) findViewById(R.id.r_jiaolian);
		RelativeLayout r_jigou = (RelativeLayout) findViewById(R.id.r_jigou);
		edt_jigou_dizhi = (EditText) findViewById(R.id.edt_jigou_dizhi);

		cb_shangmen.setOnClickListener(this);
		// Builds the project popup and its adapter; onClick and closePopupWindow read popProject,
		// so this must run before any tap.
		createDialog();
	
		// A stored address equal to the on-site marker puts the form in on-site mode; any other
		// value is shown as a venue address.
		if (woDe_BanJiBean.getCgAddress().equals("上门服务")) {
			cb_ShangMen();
		} else {
			edtDiZhi.setText(woDe_BanJiBean.getCgAddress());
			// Accounts whose SPUtils "type" is "5" edit the address in edt_jigou_dizhi, and the
			// map button, coach row and venue name field are hidden or locked.
			if(SPUtils.getSValues("type").equals("5")){
				r_jigou.setVisibility(View.VISIBLE);
				edt_jigou_dizhi.setText(woDe_BanJiBean.getCgAddress());
				
				iv_weizhi_tingxing.setVisibility(View.GONE);
				r_jiaolian.setVisibility(View.GONE);
				edtChangDi.setEnabled(false);
			}
			iv_weizhi_tingxing.setImageResource(R.drawable.list_btn_weizi);

			// Venue mode is set before cb_Tian so the map button opens the picker.
			type = 0;
			cb_Tian();
		}

		// Loads the saved age ids as plain strings such as "2"; MyAdapter pre-checks boxes by
		// comparing against exactly this form.
		String[] arr = woDe_BanJiBean.getZsAges().split(",");
		for (int i = 0; i < arr.length; i++) {
			listages.add(arr[i]);
		}

		// The watchers are registered after the fields were filled from the bean, so loading does
		// not clear the saved price or fee.
		edtKeShiZong.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Any change to total hours clears the unit price, and that in turn clears the fee
				// through the price watcher.
				edtDanJia.setText("");

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		rgJiBie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				radioButton = (RadioButton) findViewById(checkedId);

			}
		});

		edtDanJia.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps at most two decimals: typing "12.345" leaves 3 digits after the point, so
				// the text is cut to "12.34" and the cursor moves to the end.
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						edtDanJia.setText(s);
						edtDanJia.setSelection(s.length());
					}
				}

				// A bare "." becomes "0." with the cursor after the point.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					edtDanJia.setText(s);
					edtDanJia.setSelection(2);
				}

				// A leading zero not followed by a point is cut back to "0", e.g. "05" becomes
				// "0".
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						edtDanJia.setText(s.subSequence(0, 1));
						edtDanJia.setSelection(1);
						return;
					}
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

				// Runs on every price edit, so the toast repeats while total hours is empty, and
				// focus moves to the hours field.
				if (TextUtils.isEmpty(edtKeShiZong.getText().toString())) {
					ToastUtils.showCustomToast(BanJi_XiuGaiActivity.this, "请输入总课时数！");
					edtKeShiZong.requestFocus();

				}

				if (!edtKeShiZong.getText().toString().equals("")
						&& !edtDanJia.getText().toString().equals("")) {
					// Fee is hours times price rounded half-up to two places, e.g. 10 × 12.5 gives
					// "￥125.0"; if either field is empty the fee is cleared.
					double price = Double.parseDouble(edtKeShiZong.getText()
							.toString())
							* Double.parseDouble(edtDanJia.getText().toString());
					double f1 = new BigDecimal(price).setScale(2,
							BigDecimal.ROUND_HALF_UP).doubleValue();
					edtFeiYong.setText("￥" + f1);

				} else {
					edtFeiYong.setText("");
				}

			}

		});

		rgJiBie = (RadioGroup) findViewById(R.id.radioGroup1);
		LinearLayout layout = null;
		// Level buttons are packed three per row: a new row starts at indices 0, 3, 6..., a full
		// row is added at index 2, 5..., and the last partial row is added when one or two buttons
		// remain, e.g. 4 levels give rows of 3 and 1.
		for (int i = 0; i < listWoDe_BanJiMoBanBeans.size(); i++) {
			if (i % 3 == 0) {
				layout = new LinearLayout(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layout.setOrientation(LinearLayout.HORIZONTAL);

			}

		
			RadioButton tempButton = new RadioButton(this);
			tempButton.setButtonDrawable(R.drawable.btn_radio_fee);
			
			tempButton.setPadding(8, 8, 8, 8);
			tempButton.setText(listWoDe_BanJiMoBanBeans.get(i).getProName());
			tempButton.setTextColor(R.color.rg_color);

			// The button id is the list index, which lets findViewById(checkedId) in the listener
			// return this button.
			tempButton.setId(i);
			// Pre-checks the level whose id equals the class's claProid and records it in
			// radioButton so val sees a level without a tap.
			if(listWoDe_BanJiMoBanBeans.get(i).getId()==woDe_BanJiBean.getClaProid()){
			tempButton.setChecked(true);
			radioButton = tempButton;
			}

			tempButton.setTextSize(13);
			layout.addView(tempButton, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			if (i % 3 == 2) {
				rgJiBie.addView(layout, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

			}

			if (i % 3 == 0 && listWoDe_BanJiMoBanBeans.size() - i == 1) {

				rgJiBie.addView(layout, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

			}

			if (i % 3 == 1 && listWoDe_BanJiMoBanBeans.size() - i == 1) {
				rgJiBie.addView(layout, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

			}

		}
		rgJiBie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				radioButton = (RadioButton) findViewById(checkedId);
			}
		});

		cb_activity = (CheckBox) findViewById(R.id.cb_activity);

		ifAct = woDe_BanJiBean.getIfAct();
		// A stored ifAct of 2 shows the activity box checked; the listener is attached afterwards,
		// so this preset leaves ifAct unchanged.
		if (ifAct == 2) {
			cb_activity.setChecked(true);
		}

		cb_activity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ifAct = 2;
				} else {
					ifAct = 1;
				}
			}
		});
		rbJiBie = (RadioButton) findViewById(rgJiBie.getCheckedRadioButtonId());

		tvTianjia = (TextView) findViewById(R.id.tv_banji_update);
		tvTianjia.setText("确定修改");
		tvTianjia.setOnClickListener(this);

		mBack.setOnClickListener(this);

		TextView mMore = (TextView) findViewById(R.id.tv_right);
		mMore.setVisibility(View.GONE);
		mMore.setOnClickListener(this);
		
		ivTianJiaBg.setOnClickListener(this);
		
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();

		// The existing image is shown from the server upload folder, and url keeps its bare name
		// so an unchanged image is sent back as claHead.
		imageLoder.displayImage(
				"http://203.0.113.10:80/coach/upload/"
						+ woDe_BanJiBean.getClaHead(), ivTianJiaBg, options);
		url = woDe_BanJiBean.getClaHead();

		gridView = (GridView) findViewById(R.id.gridView1);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
		// Grid height scales with the number of age groups and the screen height, e.g. 6 groups on
		// a 1000-pixel-high screen give 6 * 75 / 2 = 225 pixels.
		int height = CoachApplication.getScreenHeight();
		if (height < 720) {
			linearParams.height = nianLingDuan_items.size() * 60 / 2;
		} else if (height >= 720 && height <= 1280) {
			linearParams.height = nianLingDuan_items.size() * 75 / 2;
		} else {
			linearParams.height = nianLingDuan_items.size() * 100 / 2;
		}
		gridView.setLayoutParams(linearParams);

		if (adapter == null) {
			adapter = new MyAdapter();
			gridView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		
		mMore.setOnClickListener(this);
		ivTianJiaBg.setOnClickListener(this);
		// Builds the hint dialog before any hint icon can be tapped, since initDialog and onClick
		// use dlgm and txt.
		creatDialog();

		// 让编辑框失去焦点
		RelativeLayout r_pic = (RelativeLayout) this.findViewById(R.id.r_pic);
		r_pic.setFocusable(true);
		r_pic.setFocusableInTouchMode(true);
		r_pic.requestFocus();
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure with a toast; only when all
	 * pass does it geocode the address, and the post is sent from that callback.
	 */
	private void val() {
		// 获取选择的年龄段
		updateListAgesByChilds();
		// Concatenates the "id," entries and drops the final comma, e.g. ["1,", "3,"] gives
		// "1,3,", then agestr "1,3".
		String ageId = "";
		for (int i = 0; i < listages.size(); i++) {
			ageId += listages.get(i);
		}
		if (!ageId.trim().equals("")) {
			agestr = ageId.trim().substring(0, ageId.trim().length() - 1);
		} else {
			agestr = "";
		}
		// 上传一张班级图片
		if (TextUtils.isEmpty(url)) {
			ToastUtils.showCustomToast(this, "请上传图片！");
			return;
		}

		String mingCheng = edtMingCheng.getText().toString().trim();
		if (TextUtils.isEmpty(mingCheng.trim())) {
			ToastUtils.showCustomToast(this, "班级名称不能为空！");
			return;
		}
		// A null radioButton, meaning no level selected, is treated as an empty level so the check
		// fails with a toast.
		String jiBie = radioButton == null ? "" : radioButton.getText().toString().trim();
		if (TextUtils.isEmpty(jiBie.trim())) {
			ToastUtils.showCustomToast(this, "请选择班级级别！");
			return;
		}
		String num = edtNum.getText().toString().trim();
		// The count must parse to a positive integer; "0" fails.
		if (TextUtils.isEmpty(num.trim()) || Integer.parseInt(num) <= 0) {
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
		if (TextUtils.isEmpty(keShiZong.trim())
				|| Integer.parseInt(keShiZong) <= 0) {
			ToastUtils.showCustomToast(this, "请输入总课时数,且课时总数大于1！");
			return;
		}
		String danJia = edtDanJia.getText().toString().trim();
		// The unit price must parse to a value above zero; the price watcher already limits it to
		// two decimals.
		if (TextUtils.isEmpty(danJia.trim()) || Double.parseDouble(danJia) <= 0) {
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
		
		// The address source depends on the stored account type: for "1" it is the typed address
		// or the on-site marker, depending on which checkbox is checked; for "5" it is the
		// organisation address field.
		String type = SPUtils.getSValues("type");
		if(type.equals("1")){
			if (cb_tian.isChecked()) {
				diZhi = edtDiZhi.getText().toString().trim();
				if (TextUtils.isEmpty(diZhi.trim())) {
					ToastUtils.showCustomToast(this, "请输入详细地址！");
					return;
				}
			} else if (cb_shangmen.isChecked()) {
				diZhi = "上门服务";
			}
		}else if(type.equals("5")){
			diZhi = edt_jigou_dizhi.getText().toString().trim();
			if (TextUtils.isEmpty(diZhi)) {
				ToastUtils.showCustomToast(this, "请输入详细地址！");
				return;
			}
		}

	
		String qiTa = edtQiTa.getText().toString().trim();
		if (TextUtils.isEmpty(qiTa.trim())) {
			ToastUtils.showCustomToast(this, "请输入其他信息！");
			return;
		}
		// Looks up the level id by button text; if names repeat, the last match wins.
		for (int i = 0; i < listWoDe_BanJiMoBanBeans.size(); i++) {

			if (listWoDe_BanJiMoBanBeans.get(i).getProName().equals(jiBie)) {
				checkid = listWoDe_BanJiMoBanBeans.get(i).getId();

			}

		}
		// The end date must be strictly after the start date; the same day fails.
		if (!(DateTimeTo(zuoShijian, youShijian))) {
			ToastUtils.showCustomToast(this, "结束时间不能小于或等于开始时间");
			return;

		}
		//根据地址获取经纬度
		MapDistanceUtil.getPoint(woDe_JiBenZiLiaoBean.getCity(), diZhi, new MapDistanceUtil.OnGetDistanceListener() {
			@Override
			public void OnResult(double lat , double lon) {
				// Coordinates are stored in fields because getUpdateRequest reads them from there,
				// not from its parameters.
				latitude = lat;
				longitude = lon;
				String type = SPUtils.getSValues("type");
				// The full class name is project + coach name + level + short name for type "1",
				// and project + level + short name for type "5".
				if(type.equals("1")){
					getUpdateRequest(tv_xiangmu.getText().toString()
							+ woDe_JiBenZiLiaoBean.getName()
							+ radioButton.getText().toString().trim() + mingCheng,
							checkid, num, zuoShijian, youShijian, keShiZong,
							danJia,
							(Double.parseDouble(edtKeShiZong.getText().toString()) * Double
									.parseDouble(edtDanJia.getText()
											.toString())) + "", agestr, changGuan,
							diZhi, qiTa, url,mingCheng);
				}else if(type.equals("5")){
					getUpdateRequest(tv_xiangmu.getText().toString()
							+ radioButton.getText().toString().trim() + mingCheng,
							checkid, num, zuoShijian, youShijian, keShiZong,
							danJia,
							(Double.parseDouble(edtKeShiZong.getText().toString()) * Double
									.parseDouble(edtDanJia.getText()
											.toString())) + "", agestr, changGuan,
							diZhi, qiTa, url,mingCheng);
				}
					
			}
		});
	

	

	}

	/**
	 * Copies every edited value into one post to the update endpoint, sends the class id, and
	 * handles the response under tag 1.
	 */
	private void getUpdateRequest(String mingCheng, int jiBie, String num,
			String zuoShijian, String youShijian, String keShiZong,
			String danJia, String feiYong, String nianLing, String changGuan,
			String diZhi, String qiTa, String url , String shortClaNm) {

		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("claNm", mingCheng);
		creat.pS("claProid", String.valueOf(jiBie));
		creat.pS("zsNum", String.valueOf(Integer.parseInt(num)));
		creat.pS("beginTime", zuoShijian);
		creat.pS("endTime", youShijian);
		creat.pS("courseCount", String.valueOf(Integer.parseInt(keShiZong)));
		creat.pS("coursePrice", String.valueOf(Double.parseDouble(danJia)));
		// Receives the hours × price product from val, not the "￥"-prefixed text of the fee field.
		creat.pS("applyFree", String.valueOf(Double.parseDouble(feiYong)));
		creat.pS("zsAges", nianLing);
		creat.pS("id", String.valueOf(id));
		creat.pS("shortClaNm",shortClaNm);

		creat.pS("latitude", String.valueOf(latitude));
		creat.pS("longitude", String.valueOf(longitude));
		// For a new photo, the local file is attached as "file" and claHead keeps the old image
		// name; otherwise url itself is sent as claHead.
		if (flag) {
			creat.pF("file", MyUtils.getImageFileFromPath(url));
			creat.pS("claHead", woDe_BanJiBean.getClaHead());
		} else {
			creat.pS("claHead", url);
		}

		creat.pS("ifAct", String.valueOf(ifAct));
		creat.pS("cgName", changGuan);
		creat.pS("cgArea", woDe_BanJiBean.getCgArea());
		creat.pS("cgAddress", diZhi);
		creat.pS("remark", qiTa);
		creat.pS("city", woDe_JiBenZiLiaoBean.getCity());
		creat.post("http://203.0.113.10:80/coach/web/updateCla", this, 1, this,true);

	}

	// 班级级别
	public void getRequestCls(String pid) {

		MyPostUtil creat = MyUtils.creat();

		// Posts with no fields; returnJsonResult tag 2 parses the level list and continues the
		// chain.
		creat.post("http://203.0.113.10:80/coach/web/queryClaPro", this, 2, this,true);

	}

	// 弹出框
	private void creatPop() {
		// Builds the image-source popup: camera, gallery or cancel; each choice dismisses it.
		View view = this.getLayoutInflater().inflate(
				R.layout.sex_popupwindows, null);
		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent openCameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// Creates the image folder, names the photo after the current time in
						// milliseconds, and stores its path in paths so result 104 can load it.
						File file = new File(Constans.DIR_IMAGE);
						file.mkdirs();
						File fileFromc = new File(Constans.DIR_IMAGE, String
								.valueOf(System.currentTimeMillis())
								+ ".jpg");
						paths = fileFromc.getPath();
						Uri imageUri = Uri.fromFile(fileFromc);
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								imageUri); // 照相后把图片保存在path路径下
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

		// A focusable popup with a background drawable set, so it is dismissed on outside touches
		// and the back key.
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_tianjia_bg:
			// Sets the shared pic_tag to 1 before showing the image popup.
			Constans.pic_tag = 1;
			mPopupWindow.showAtLocation(ivTianJiaBg, Gravity.NO_GRAVITY, 0, 0);
			break;
		case R.id.tv_xiangmu:
			// The project popup toggles: when opening, the window is dimmed to 0.7 alpha, and
			// closePopupWindow restores it.
			if (popProject.isShowing()) {
				closePopupWindow();
			} else {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 0.7f;
				getWindow().setAttributes(params);
				popProject.showAsDropDown(r_claNm, 40, 80);
			}
			break;

		case R.id.tv_banji_left_shijian:

			// flag1 tells onDateSet which field receives the picked date.
			flag1 = "begin";
			seleteTime();

			break;
		case R.id.tv_banji_right_shijian:

			flag1 = "end";
			seleteTime();
			break;
		case R.id.iv_shijian_tixing:

			txt.setText("请选择开始招生时间和结束招生时间");
			initDialog();

			break;
		case R.id.iv_danjia_tixing:
			txt.setText("请输入每节课的价格");
			initDialog();

			break;
		case R.id.cb_shangmen:
			// Switches to on-site mode: the map icon turns grey and type 1 stops the map picker
			// from opening.
			iv_weizhi_tingxing.setImageResource(R.drawable.list_btn_weizi_grey);
			type = 1;
			cb_ShangMen();

			break;
		case R.id.iv_weizhi:
			// The map picker opens only in venue mode, and its result arrives as request 11.
			if(type == 0){
			Intent intentLocalhost = new Intent(BanJi_XiuGaiActivity.this ,MapLocalActivity.class);
			startActivityForResult(intentLocalhost, 11);
			}
			break;
		case R.id.cb_tian:
			iv_weizhi_tingxing.setImageResource(R.drawable.list_btn_weizi);
			type = 0;
			cb_Tian();
			break;
		case R.id.iv_xiangqing_tixing:

			txt.setText("请输入开课详细说明");
			initDialog();
			break;
		case R.id.tv_banji_update:
			// Submission goes through val, which posts only if every check passes.
			val();
			break;
		case R.id.lay_wodeqianbao_woyaotixian:
			startActivity(new Intent(this,
					WoDeQianBao_TiXian_WuZhangHuActivity.class));
			break;
		case R.id.ima_title_back:
			finish();
			break;
		}
	}

	private void initDialog() {
		// Both dialog buttons only dismiss; the message was set in txt by the caller.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera result is used only if a path was prepared in creatPop; the image is shown
		// from paths, and flag marks it for upload.
		if ((requestCode == 104) && !TextUtils.isEmpty(paths)
				&& resultCode == Activity.RESULT_OK) {
			ivTianJiaBg.setImageBitmap(CoachApplication.getimage(paths));
			url = paths;
			flag = true;
		}
		// Gallery picks are accepted only when the content type starts with "image"; the file path
		// comes from UriString.
		if ((requestCode == PHOTO_PICKED_WITH_DATA)
				&& resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			ContentResolver resolver = getContentResolver();
			String fileType = resolver.getType(uri);

			if (!TextUtils.isEmpty(fileType)
					&& fileType.startsWith("image")) {
				String img_path = UriString(uri);
				ivTianJiaBg
						.setImageBitmap(CoachApplication.getimage(img_path));
				url = img_path;
				flag = true;
			} else {
				ToastUtils.showCustomToast(this, "图片格式不正确");
				return;
			}

		}
		// The map picker returns its address in the "address" extra, which is written into the
		// venue address field.
		if (resultCode == Activity.RESULT_OK && requestCode == 11) {
			String address = data.getStringExtra("address");
			edtDiZhi.setText(address);
		}
	}

	/**
	 * 获取信息初始化
	 */
	public void getRequest() {
		MyPostUtil creat = MyUtils.creat();
		// Stores the class id in the field so the later update post can send it.
		id = getIntent().getIntExtra("id", 0);
		creat.pS("token", SPUtils.getTK());
		creat.pS("id", String.valueOf(id));
		creat.post("http://203.0.113.10:80/coach/web/queryClaForId", this, 3, this,true);

	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// Tags 5, 4, 2 and 3 form the load chain started in onCreate, in that order, and tag 1 is
		// the update response.
		switch (tag) {
		case 1:
			try {
				JSONObject jsonObject2 = new JSONObject(json);
				boolean state = jsonObject2.getBoolean("state");
				// Only a true state shows success and closes; a false state or bad JSON leaves the
				// screen open without a message.
				if (state) {

					ToastUtils.showCustomToast(BanJi_XiuGaiActivity.this, "修改成功");
					finish();

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2:

			// Levels must be parsed before getRequest because initUI builds the level buttons from
			// this list.
			listWoDe_BanJiMoBanBeans = WoDe_BanJiJiBieBean
					.parseWoDe_BanJiMoBanBean(json);

			creatPop();
			getRequest();
			break;
		case 3:
			// The last step of the load chain; by now ages, profile and levels are present, so
			// initUI can use them all.
			woDe_BanJiBean = WoDe_BanJiBean.DanWoDe_BanJiBean(json);
			initUI();

			break;
		case 4:
			try {
				JSONObject jsonObject = new JSONObject(json);
				boolean state1 = jsonObject.getBoolean("state");
				if (state1) {
					// The profile is parsed only when state is true; otherwise the chain stops
					// here and the form is never filled.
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
				JSONObject jsonObject1 = new JSONObject(json);
				boolean msState = jsonObject1.getBoolean("state");
				if (msState) {
					// Each age entry becomes a bean with name and id; a JSON error shows a failure
					// toast and ends the chain.
					JSONArray jsonArray = jsonObject1.getJSONArray("ages");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						String name = object.getString("name");
						int id = object.getInt("id");
						Coach_NianLingDuanBean bean = new Coach_NianLingDuanBean();
						bean.setName(name);
						bean.setId(id);
						nianLingDuan_items.add(bean);
					}
					getInfor();
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(this, "获取数据失败！");
				return;
			}
			break;
		default:
			break;

		}

	}

	public void seleteTime() {
		// The date picker opens at today's date; onDateSet receives the choice.
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		Date myDate = new Date();
		cal.setTime(myDate);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dlg = new DatePickerDialog(this, this, year, month,
				day);
		dlg.show();

	}

	
	/** 开始招生时间/结束招生时间  */
	private String flag1;
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		// 开始招生时间赋值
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

	private void getNianLing() {
		MyPostUtil creat = MyUtils.creat();
		// First request of the load chain, handled as tag 5.
		creat.post("http://203.0.113.10:80/coach/web/queryWebAges", this, 5, this,true);

	}

	private void getInfor() {
		
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		// Fetches the coach profile with the stored token, handled as tag 4.
		creat.post("http://203.0.113.10:80/coach/web/detailOpen", this, 4, this,true);

	}

	/**
	 * Rebuilds listages from the checked beans in list order as "id," strings, so val can join
	 * them.
	 */
	protected void updateListAgesByChilds() {
		listages.clear();
		for (Coach_NianLingDuanBean item : nianLingDuan_items) {
			if (item != null && item.isCheck()) {
				listages.add(item.getId() + ",");
			}
		}

	}
	
	/**
	 * 日期比较
	 */
	public boolean DateTimeTo(String startTime, String endTime) {
		// Returns true only when start is strictly before end, e.g. "2-01-01" to "2-01-02" is true
		// and equal dates are false; a parse failure returns false.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			Date startTimeDate = sdf.parse(startTime);
			Date endTimeDate = sdf.parse(endTime);
			boolean flag = startTimeDate.before(endTimeDate);
			if (flag) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 选择系统相簿图片 */
	protected void doPickPhotoFromGallery() {
		// If no app can handle the pick intent, a toast is shown instead of a crash.
		try {
			final Intent intent = getPhotoPickIntent();

			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showCustomToast(this, "获取相册失败");
		}
	}

	/**
	 * Reads the file path from the MediaStore data column of the first cursor row.
	 */
	private String UriString(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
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
	 * On-site mode disables the address field and makes the checked box unclickable, so the mode
	 * is changed only by tapping the other box.
	 */
	private void cb_ShangMen() {
		edtDiZhi.setEnabled(false);
		cb_shangmen.setClickable(false);
		cb_tian.setClickable(true);
		cb_shangmen.setChecked(true);
		cb_tian.setChecked(false);
	}

	/**
	 * Venue mode enables the address field and reverses the clickability, keeping exactly one of
	 * the two boxes checked.
	 */
	private void cb_Tian() {
		edtDiZhi.setEnabled(true);
		cb_shangmen.setClickable(true);
		cb_tian.setClickable(false);
		cb_tian.setChecked(true);
		cb_shangmen.setChecked(false);
	}

	// adapter
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return nianLingDuan_items.size();
		}

		@Override
		public Object getItem(int position) {

			return nianLingDuan_items.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Inflates a checkbox cell once and reuses it through ViewHolder; label, id and check
			// state come from the age bean at this position.
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.banji_checkbox_item, null);
				viewHolder = new ViewHolder();
				viewHolder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkbox);
				viewHolder.checkBox.setPadding(8, 8, 8, 8);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final Coach_NianLingDuanBean data = nianLingDuan_items
					.get(position);

			viewHolder.checkBox.setText(data.getName());
			viewHolder.checkBox.setId(data.getId());
			// Pre-checks a box only when listages holds the plain id string, which is the format
			// loaded from zsAges in initUI.
			for (int i = 0; i < listages.size(); i++) {
				if (listages.get(i).equals(data.getId() + "")) {
					viewHolder.checkBox.setChecked(true);
					data.setCheck(true);
				}
			}

			viewHolder.checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							if (isChecked) {
								// Counts beans that were already checked before this change, so a
								// fourth check is reverted with a toast and the bean keeps false.
								int count = 0;
								for (Coach_NianLingDuanBean item : nianLingDuan_items) {
									if (item.isCheck())
										count++;
								}
								if (count >= 3) {
									ToastUtils.showCustomToast(
											BanJi_XiuGaiActivity.this,
											"最多只能选3项");
									buttonView.setChecked(false);
									return;
								}
							}

							// Writes the final state to the bean, which updateListAgesByChilds
							// later reads.
							nianLingDuan_items.get(position).setCheck(isChecked);

						}
					});

			return convertView;
		}

	}

	/**
	 * Shared by both adapters: MyAdapter uses checkBox, and ProjectAdapter uses tv_xiangmu and iv.
	 */
	class ViewHolder {
		TextView tv_xiangmu;
		ImageView iv;

		CheckBox checkBox;
	}

	/*** 选择项目 ******/
	class ProjectAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Lists the project names from arr.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null ;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.activity_banji_xiangmu, null);
				viewHolder = new ViewHolder();
				viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
				viewHolder.tv_xiangmu = (TextView) convertView.findViewById(R.id.tv_xiangmu);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Marks the row whose name equals the current project text as selected.
			if (arr[position].equals(tv_xiangmu.getText().toString() )) {
				viewHolder.iv.setImageResource(R.drawable.me_btn_checkok);
			} else {
				viewHolder.iv.setImageResource(R.drawable.me_btn_checkun);
			}
			viewHolder.tv_xiangmu.setText(arr[position]);

			
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Picking a row sets the project text, redraws the list so the check mark
					// moves, and closes the popup.
					tv_xiangmu.setText(arr[position]);
					projectAdapter.notifyDataSetChanged();
					closePopupWindow();
				}
			});
			return convertView;
		}
	}
	
	/**
	 * 分类创建弹窗
	 */
	private void createDialog() {
		// Builds the project popup around a list backed by ProjectAdapter; the popup is focusable
		// and sized to its content.
		viewProject = getLayoutInflater().inflate(R.layout.coach_banji_xiangmu,	null);
		listView = (ListView) viewProject.findViewById(R.id.listview);
		
		// 创建PopupWindow对象
		popProject = new PopupWindow(viewProject, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, true);
		
		// 判断是否需要添加或更新适配器
		if (projectAdapter == null) {
			projectAdapter = new ProjectAdapter();
			listView.setAdapter( projectAdapter);
		} else
			projectAdapter.notifyDataSetChanged();
		
		// Any touch on the popup's root view closes it; returning false lets the touch continue to
		// the list.
		viewProject.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				closePopupWindow();

				return false;
			}
		});
	}
	/**
	 * 关闭PopupWindow
	 */
	private void closePopupWindow(){
		// Dismisses only when the popup is showing and restores full window alpha, undoing the
		// dimming from onClick.
		if(popProject.isShowing()){
			popProject.dismiss();
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1.0f;
			getWindow().setAttributes(params);
		}
	}
	
	
}
