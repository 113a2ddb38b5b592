/*
 * Builds a form for saving a class template and submits it to the server. Loading is a chain of
 * POSTs whose tags route the replies through returnJsonResult: the age-band list (tag 4), then the
 * user's profile (tag 3), then the class levels for the profile's pid (tag 2). Only then are the
 * photo popup and the form views built, so every view field stays null until the third reply
 * arrives. Saving runs val(), which checks the fields in a fixed order and posts the template (tag
 * 1). A success reply closes this screen and the BanJi_TianJiaActivity instance.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlelor.coach.activity.map.MapLocalActivity;
import com.garlelor.coach.application.CoachApplication;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.WoDe.WoDe_JiBenZiLiaoActivity;
import com.garlelor.coachapp.activity.WoDeQianBao.WoDeQianBao_TiXian_WuZhangHuActivity;
import com.garlelor.coachapp.bean.Coach_NianLingDuanBean;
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
 * Serves as its own click listener, its network result listener and its date-picker callback. The
 * shared fields below hold the views, the server lists and the choices between callbacks.
 */
public class BanJi_MoBanChuangActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener, DatePickerDialog.OnDateSetListener{
    private MyAdapter adapter;
    /**
     * Project names taken from the profile's comma-separated pname. ProjectAdapter reads this
     * array, and initUI fills the project label with its first entry.
     */
    String[] arr;
    CheckBox cb_shangmen; 
    CheckBox cb_tian;
    /**
     * Id of the class level whose proName matches the chosen radio button. val() sets it just
     * before the request is posted.
     */
    int checkid;
    TextView dia_title;
    private Dialog dlgm;
    EditText edtChangDi;
    EditText edtDanJia;
    EditText edtDiZhi;
    EditText edtFeiYong;    
    EditText edtKeShiZong;
    EditText edtMingCheng;  
    EditText edtNum;
    EditText edtQiTa;
    /**
     * Either "begin" or "end". It is set just before the date picker opens so that onDateSet knows
     * which label to fill.
     */
    public String flag;
    private GridView gridView;
    ImageView ivTianJiaBg;    
    ListView listView;
    private PopupWindow mPopupWindow;
    /**
     * File path the camera is told to write to. It is stored before the camera starts so that
     * onActivityResult can load the image when request code 104 returns.
     */
    private String paths;
    private PopupWindow popProject;
    private ProjectAdapter projectAdapter;
    RelativeLayout r;
    RelativeLayout r_claNm;
    RelativeLayout r_grid;
    RelativeLayout r_pic;
    RadioButton radioButton;
    RadioButton rbJiBie;
    RadioGroup rgJiBie;
    RadioGroup rgNianling;
    Spinner sp_xiangmu;
    TextView tvRight;
    TextView tvTianjia;
    TextView tvYouShiJian;
    TextView tvZuoShiJian;
    TextView tv_area;
    TextView tv_banji_leixing;
    TextView tv_mingzi;
    TextView tv_xiangmu;
    TextView txt;
    TextView txtqueding;
    TextView txtquxiao;
    TextView txtsave;
    /**
     * Path of the last chosen picture, from either the camera or the gallery.
     */
    private String url;
    View viewProject;
    WoDe_JiBenZiLiaoBean woDe_JiBenZiLiaoBean;
    
    
    /**
     * Request code for the gallery pick. onActivityResult matches on it.
     */
    private int PHOTO_PICKED_WITH_DATA = 1;//相册
	ImageView iv_danjia_tixing;
    ImageView iv_shijian_tingxing;
    ImageView iv_weizhi_tingxing;
    ImageView iv_xiangqing_tixing;
    /**
     * Class levels parsed from the tag-2 reply. initUI builds one radio button per entry, and
     * val() looks up checkid by proName here.
     */
    List<WoDe_BanJiJiBieBean> listWoDe_BanJiMoBanBeans = new ArrayList<WoDe_BanJiJiBieBean>();
    /**
     * Age bands from the tag-4 reply. MyAdapter shows them as checkboxes and keeps each item's
     * check flag.
     */
    private ArrayList<Coach_NianLingDuanBean> nianLingDuan_items = new ArrayList<Coach_NianLingDuanBean>(); 
    /**
     * Venue mode: 1 means door service (cb_shangmen) and 0 means own venue (cb_tian). The map
     * picker opens only when it is 0. The local String named type in initUI and val is a separate
     * variable that hides this field.
     */
    private int type = 1;
    /**
     * True while the profile-incomplete prompt is showing. The dialog's plain confirm and cancel
     * buttons then leave the screen instead of only closing the dialog.
     */
    private boolean Isaduit = false;
    
    /**
     * Filled by updateListAgesByChilds with one "id," entry for each checked age band.
     */
    List<String> listages = new ArrayList<String>();
    ArrayList<HashMap<String, String>> listXiangmu = new ArrayList<HashMap<String, String>>();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The first request starts the load chain. The views are wired later, in initUI, once the
		// tag-2 reply arrives.
		super.onCreate(savedInstanceState);
		
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_banji_tianjia);
        getNianLing();
	}
	
	/**
	 * Builds the reusable dialog. The layout is inflated here by hand so that its child views can
	 * be stored in fields. That same inflated tree then becomes the dialog content, so
	 * dlgm.findViewById and these fields point at the same views.
	 */
	private void creatDialog(){
		dlgm = new Dialog(this, R.style.mydlgstyle);
		dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);
		View view = getLayoutInflater().inflate(
				R.layout.dialog_daishangxueyuan_tixing, null);
		txt = (TextView) view.findViewById(R.id.textView2);
		dia_title = (TextView) view.findViewById(R.id.textView1);
		txtsave = (TextView) view.findViewById(R.id.tv_save);
		txtqueding = (TextView) view
				.findViewById(R.id.dialog_daishangkexueyuan_queding_banji);
		txtquxiao = (TextView) view
				.findViewById(R.id.dialog_daishangkexueyuan_quxiao_banji);
		r = (RelativeLayout) view.findViewById(R.id.r);
		r_grid = (RelativeLayout) view.findViewById(R.id.r_grid);
		dlgm.setContentView(view);
	}
	
	/**
	 * Wires every form view, builds the level radio rows and the age grid, and applies the profile
	 * rules. It needs woDe_JiBenZiLiaoBean, listWoDe_BanJiMoBanBeans and nianLingDuan_items to be
	 * filled already, which is why only the tag-2 reply calls it.
	 */
	@SuppressLint("ResourceAsColor")
	private void initUI() {
		/** 标题名设置 */
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
    	mTitle.setText("创建班级模板");
    	creatDialog();
    	
		/** 返回键 */
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		ivTianJiaBg = (ImageView) findViewById(R.id.iv_tianjia_bg);
		
		edtMingCheng = (EditText) findViewById(R.id.edt_banji_mingcheng);
		edtNum = (EditText) findViewById(R.id.edt_banji_num);
		tvZuoShiJian = (TextView) findViewById(R.id.tv_banji_left_shijian);
		tvZuoShiJian.setOnClickListener(this);
		tvYouShiJian = (TextView) findViewById(R.id.tv_banji_right_shijian);
		
		tv_mingzi = (TextView) findViewById(R.id.tv_mingzi);
		tv_area = (TextView) findViewById(R.id.tv_area);
		LinearLayout l = (LinearLayout) findViewById(R.id.l);
		// Uses the raw View constants: 0 is VISIBLE and 8 is GONE.
		l.setVisibility(0);
		LinearLayout l1 = (LinearLayout) findViewById(R.id.l1);
		l1.setVisibility(8);
		
		sp_xiangmu = (Spinner) findViewById(R.id.sp_xiangmu);
		tv_mingzi.setText(woDe_JiBenZiLiaoBean.getName()+" - ");		
		tv_xiangmu = (TextView) findViewById(R.id.tv_xiangmu);
		tv_xiangmu.setOnClickListener(this);
		
		TextView tv_save = (TextView) findViewById(R.id.tv_banji_update);
		tv_save.setBackgroundColor(getResources().getColor(R.color.textcolor_y));
		tv_save.setText("保存");
		tv_save.setOnClickListener(this);
		// Splits the comma-separated project list. The first project is shown as the default
		// choice. For example, "Swim,Tennis" shows "Swim" first.
		arr = woDe_JiBenZiLiaoBean.getPname().split(",");
		tv_xiangmu.setText(arr[0]);
		// Builds the project drop-down after arr is set, because ProjectAdapter counts arr.length.
		createDialog();
		tvYouShiJian.setOnClickListener(this);
		edtKeShiZong = (EditText) findViewById(R.id.edt_keshi_zong);
		
		iv_danjia_tixing = (ImageView) findViewById(R.id.iv_danjia_tixing);
		iv_danjia_tixing.setOnClickListener(this);
		
		iv_shijian_tingxing = (ImageView) findViewById(R.id.iv_shijian_tixing);
		iv_shijian_tingxing.setOnClickListener(this);
		
		iv_weizhi_tingxing = (ImageView) findViewById(R.id.iv_weizhi);
		tv_banji_leixing = (TextView) findViewById(R.id.tv_banji_leixing);
		tv_banji_leixing.setOnClickListener(this);
		iv_weizhi_tingxing.setOnClickListener(this);
		
		iv_xiangqing_tixing = (ImageView) findViewById(R.id.iv_xiangqing_tixing);
		r_pic = (RelativeLayout) findViewById(R.id.r_pic);
		r_pic.setVisibility(View.GONE);
		r_claNm = (RelativeLayout) findViewById(R.id.r_claNm);

		iv_xiangqing_tixing.setOnClickListener(this);
		cb_tian = (CheckBox) findViewById(R.id.cb_tian);
		cb_tian.setOnClickListener(this);
		cb_shangmen = (CheckBox) findViewById(R.id.cb_shangmen);
		cb_shangmen.setText(woDe_JiBenZiLiaoBean.getArea()+" - "+"上门服务");
		cb_shangmen.setOnClickListener(this);		
		// Any edit to the total hours clears the unit price. That in turn fires the price watcher,
		// which then empties the fee because the price is blank.
		edtKeShiZong.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 每次输入总课时的时候都要将每课时价格清空				
				edtDanJia.setText("");
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		edtDanJia = (EditText) findViewById(R.id.edt_banji_danjia);	
		
		edtDanJia.setOnClickListener(this);
		
		// Cleans the unit price as it is typed. It rewrites the text inside onTextChanged, which
		// fires this watcher again for the corrected text.
		edtDanJia.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps at most two decimal places. For "12.345", the dot is at index 2 and there
				// are 6 − 1 − 2 = 3 digits after it, so the text is cut to indexOf+3 = 5
				// characters, giving "12.34".
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						edtDanJia.setText(s);
						edtDanJia.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor placed after both characters.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					edtDanJia.setText(s);
					edtDanJia.setSelection(2);
				}

				// A leading zero not followed by a dot is cut back to just "0". For example, "05"
				// becomes "0", while "0.5" is kept.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						edtDanJia.setText(s.subSequence(0, 1));
						edtDanJia.setSelection(1);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Recomputes the fee as hours × price each time the price changes. For example, 10 and
			// 12.5 give "￥125.0". If either field is empty, the fee is cleared instead.
			@Override
			public void afterTextChanged(Editable s) {
				
				if(TextUtils.isEmpty(edtKeShiZong.getText().toString())){
					ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "请输入总课时数！");
					edtKeShiZong.requestFocus();
				}
				if (edtKeShiZong.getText().toString().equals("")
						|| edtDanJia.getText().toString().equals("")) {
					
					edtFeiYong.setText("");
					
				} else {
					double Price = Double.parseDouble(edtKeShiZong.getText()
							.toString())
							* Double.parseDouble(edtDanJia.getText().toString());
					edtFeiYong.setText("￥" + Price);
				}
			}
		});
		edtFeiYong = (EditText) findViewById(R.id.edt_baoMing_feiyong);
		edtChangDi = (EditText) findViewById(R.id.edt_banji_changdi);
		edtDiZhi = (EditText) findViewById(R.id.edt_banji_dizhi);
		
		edtQiTa = (EditText) findViewById(R.id.edt_banji_qita);
		
		rgJiBie = (RadioGroup) findViewById(R.id.radioGroup1);
		tvRight = (TextView) findViewById(R.id.tv_right);
		tvRight.setOnClickListener(this);
		//新建一个linearlayout用来装载自适应的radiobutton
				LinearLayout layout = null;
				// Puts the level radio buttons three to a horizontal row. Each button's id is its
				// list index. A row is added to the group when its third slot fills (i % 3 == 2)
				// or when the last item ends a partial row. With 5 levels, the first row is added
				// at i = 2 and the second at i = 4 (i % 3 == 1 and size − i == 1).
				for(int i = 0; i < listWoDe_BanJiMoBanBeans.size(); i++)
				{	
					//每三个radiobutton组成一行
					if(i % 3 == 0){
						layout = new LinearLayout(this);
						LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
						layout.setOrientation(LinearLayout.HORIZONTAL);//设置内部组件水平显示
					}
					
					RadioButton tempButton = new RadioButton(this);
					tempButton.setButtonDrawable(R.drawable.btn_radio_fee);
					 
					tempButton.setPadding(12, 12, 12, 12);
					tempButton.setText(listWoDe_BanJiMoBanBeans.get(i).getProName());
					tempButton.setTextColor(R.color.rg_color);
					tempButton.setId(i);
					tempButton.setTextSize(13);
					
					LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					layout.addView(tempButton,rllp);
					
					//把原本的radiobutton换成自适应的linearlayout
					// 也就是把三个radioButton组成的LinerLayout当成一个RadioButton
					if(i % 3 == 2)
						rgJiBie.addView(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					if(i % 3 == 0 && listWoDe_BanJiMoBanBeans.size() - i == 1){
						rgJiBie.addView(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						}
					if(i % 3 == 1 && listWoDe_BanJiMoBanBeans.size() - i == 1){
						rgJiBie.addView(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					}
				
				}
				

		// Stores the checked button. val() reads its text both as the level name and for the class
		// name.
		rgJiBie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int id) {
				radioButton = (RadioButton) findViewById(id);
			}
		});		
		rbJiBie = (RadioButton) findViewById(rgJiBie.getCheckedRadioButtonId());
		tvTianjia = (TextView) findViewById(R.id.tv_banji_tianjia);
		tvTianjia.setText("保存");
		tvTianjia.setOnClickListener(this);		
		
		mBack.setOnClickListener(this);
		TextView mMore = (TextView) findViewById(R.id.tv_right);
		gridView = (GridView) findViewById(R.id.gridView1);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams(); // 取控件gridView当前的布局参数

		// Sizes the age grid by screen height: 60, 75 or 100 pixels per two items, using integer
		// division. For example, 5 items on a 1280-pixel screen give 5 × 75 / 2 = 187.
		int height=CoachApplication.getScreenHeight();
		if (height < 720) {
			linearParams.height        = nianLingDuan_items.size()*60/2;
		}else if(height >= 720 && height <= 1280){
			linearParams.height        = nianLingDuan_items.size()*75/2;
		}else {
			linearParams.height = nianLingDuan_items.size()*100/2;
		}	
		
		gridView.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件gridView
		if(adapter==null){
			adapter = new MyAdapter();
			gridView.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
		
		
		mMore.setOnClickListener(this);
		ivTianJiaBg.setOnClickListener(this);
		
		
		// An empty pid means the profile is incomplete. The dialog is made non-cancelable and
		// Isaduit is set, so both of its buttons leave this screen.
		if(woDe_JiBenZiLiaoBean.getPid().equals("")){
			dlgm.setCancelable(false);
			dlgm.setCanceledOnTouchOutside(false);
			dia_title.setText("温馨提醒");
			r.setVisibility(View.VISIBLE);
			r_grid.setVisibility(View.GONE);
			txt.setText("请您完善资料，才能创建班级");
			Isaduit = true;
			initDialog();
		}
		// User type "5" hides the coach section. It fills the venue name from the profile and
		// locks it, and shows the institution address. The class name sent later also depends on
		// this value.
		String type = SPUtils.getSValues("type");
		RelativeLayout r_jiaolian = (RelativeLayout) findViewById(R.id.r_jiaolian);
		RelativeLayout r_jigou = (RelativeLayout) findViewById(R.id.r_jigou);
		if(type.equals("5")){
			r_jiaolian.setVisibility(View.GONE);
			edtChangDi.setEnabled(false);
			edtChangDi.setText(woDe_JiBenZiLiaoBean.getName());
			r_jigou.setVisibility(View.VISIBLE);
			EditText edt_jigou_dizhi = (EditText) findViewById(R.id.edt_jigou_dizhi);
			edt_jigou_dizhi.setText(woDe_JiBenZiLiaoBean.getAddress());
		}
	}
	
	
	/**
	 * Re-registers all four dialog buttons and then shows the dialog. The callers set the title,
	 * text and which section (r or r_grid) is visible, so each prompt reuses the same dialog.
	 */
	private void initDialog() {	
		
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						
						// On cancel, a pending profile prompt closes this screen. Any other prompt
						// only closes the dialog.
						if (Isaduit == true) {							
							finish();
						}
						Isaduit = false;
						dlgm.dismiss();
					}
				});

		dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// On confirm, a pending profile prompt opens the profile editor and closes
						// this screen.
						if (Isaduit == true) {
							Intent intent = new Intent(BanJi_MoBanChuangActivity.this,
									WoDe_JiBenZiLiaoActivity.class);
							startActivity(intent);
							finish();
						}
						Isaduit = false;
						dlgm.dismiss();
					}
				});
		// The "no" answer of the save prompt in the r_grid section leaves without saving.
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao_banji).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						finish();
						dlgm.dismiss();
					}
				});
		// The "yes" answer runs the same validation and submission as the save button.
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding_banji).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						val();
						dlgm.dismiss();
					}
				});

		dlgm.show();
	}
	
	
	
	/**
	 * Validates the form in a fixed order and stops at the first failure with a toast. If every
	 * check passes, it posts the template.
	 */
	private void val(){
		updateListAgesByChilds();
		String ageId = "";
		String agestr = "";
		// Joins the checked age ids and drops the trailing comma. For example, "3," and "7," give
		// "3,7". If nothing is checked, agestr stays empty and the age check below fails.
		for (int i = 0; i < listages.size(); i++) {
			ageId = ageId + listages.get(i);
		}
		if (!ageId.trim().equals(""))
			agestr = ageId.trim().substring(0, ageId.trim().length() - 1);
		final String mingCheng = edtMingCheng.getText().toString().trim();
		String type = SPUtils.getSValues("type");
			if (radioButton==null) {
				ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "请选择班级类型！");
				return;
			} else {				
				final String num = edtNum.getText().toString().trim();
				// The head count must be a positive integer. Only values ≤ 0 are rejected.
				if (TextUtils.isEmpty(num.trim())||Integer.parseInt(num)<=0) {
					ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "请输入招生人数，且招生人数至少大于1！");
					return;
				} else {				
					final String zuoShijian = tvZuoShiJian.getText().toString().trim();
						if (TextUtils.isEmpty(zuoShijian.trim())) {
							ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "请设置开始招生时间！");
							return;
						} else {							
							final String youShijian = tvYouShiJian.getText().toString().trim();
								if (TextUtils.isEmpty(youShijian.trim())) {
									ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "请设置结束招生时间！");
									return;
								} else {									
									final String keShiZong = edtKeShiZong.getText().toString().trim();
										if (TextUtils.isEmpty(keShiZong.trim())||Integer.parseInt(keShiZong)<=0) {
											ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "请输入总课时数,且课时总数大于1！");
											return;
										} else {												
											String danJia = edtDanJia.getText().toString().trim();
												if (TextUtils.isEmpty(danJia.trim())||Double.parseDouble(danJia)<=0) {
													ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "请输入每课时的价格，且课时单价至少大于0！");
													return;
												} else {														
													String feiYong = edtFeiYong.getText().toString().trim();
														if (TextUtils.isEmpty(feiYong.trim())) {
															ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "请输入报名费用！");
															return;
														} else {															
															if (TextUtils.isEmpty(agestr.trim())) {
																ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "请选择招生年龄！");
																return;
															} else {
																final String changGuan = edtChangDi.getText().toString().trim();
																if (TextUtils.isEmpty(changGuan.trim())) {
																	ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "请输入您的场馆名称！");
																	return;
																} else {
																	// diZhi is the typed address when cb_tian is
																	// checked, or the fixed "上门服务" text when cb_shangmen
																	// is checked. If neither is checked, it stays null.
																	String diZhi = null;
																	if (cb_tian.isChecked()) {																		
																			diZhi = edtDiZhi.getText().toString().trim();																		
																		if (TextUtils.isEmpty(diZhi.trim())) {
																			ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "请输入详细地址！");
																			return;
																		}																		
																	}else if(cb_shangmen.isChecked()){
																			diZhi = "上门服务";
																	}																	
																	String qiTa = edtQiTa.getText().toString().trim();
																	if (TextUtils.isEmpty(qiTa.trim())) {
																		ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "请输入其他信息！");
																		return;
																	} else {
																		final String jiBie = radioButton .getText().toString().trim();
																		// Finds the level id by its display name. If two
																		// levels share a name, the last match wins.
																		for(int i=0;i<listWoDe_BanJiMoBanBeans.size();i++){
																			if(listWoDe_BanJiMoBanBeans.get(i).getProName().equals(jiBie)){
																				checkid = listWoDe_BanJiMoBanBeans.get(i).getId();
																			}
																		}		
																		// The end date must be strictly later than the start
																		// date. An equal date or an unparsable date fails.
																		if(!DateTimeTo(zuoShijian, youShijian)){
																			ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "结束时间不能小于或等于开始时间");
																			return;
																		}		
																		
																		// The class name is built differently per user type.
																		// For type "1" it is project + profile name + level
																		// + short name; for type "5" the profile name is
																		// left out. The fee is recomputed from hours × price
																		// instead of being read from the "￥"-prefixed fee
																		// field. Any other type sends nothing.
																		if(type.equals("1")){																			
																			getRequest(tv_xiangmu.getText().toString()+woDe_JiBenZiLiaoBean.getName()+radioButton.getText().toString().trim()+ mingCheng, checkid, num, zuoShijian, youShijian,
																					keShiZong, danJia, Double.parseDouble(edtKeShiZong.getText().toString())*Double.parseDouble(edtDanJia.getText().toString())+"", agestr, changGuan, diZhi, qiTa,url,mingCheng);
																		}else if(type.equals("5")){																			
																			getRequest(tv_xiangmu.getText().toString()+radioButton.getText().toString().trim()+ mingCheng, checkid, num, zuoShijian, youShijian,
																					keShiZong, danJia, Double.parseDouble(edtKeShiZong.getText().toString())*Double.parseDouble(edtDanJia.getText().toString())+"", agestr, changGuan, diZhi, qiTa,url,mingCheng);
																		}																			
																				
																	}
																}
															}
														}
													}
												}
											}
										}
								}
							}
						}

	
	/**
	 * Posts the template under tag 1. The counts and prices are parsed and then turned back into
	 * strings, so "08" is sent as "8" and a price of "10" as "10.0". The venue area and city come
	 * from the loaded profile.
	 */
	private void getRequest(String claNm,int claProid,String zsNum,String beginTime,String endTime,String courseCount,String coursePrice,String applyFree,String zsAges,String cgName,String cgAddress,String remark,String attachment,String shortClaNm){
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("claNm", claNm);
		creat.pS("claProid", claProid+"");
		creat.pS("zsNum", Integer.parseInt(zsNum)+"");
		creat.pS("beginTime", beginTime);
		creat.pS("endTime", endTime);
		creat.pS("courseCount", Integer.parseInt(courseCount)+"");
		creat.pS("coursePrice", Double.parseDouble(coursePrice)+"");
		creat.pS("applyFree", Double.parseDouble(applyFree)+"");
		creat.pS("zsAges", zsAges);
		creat.pS("cgName", cgName);
		creat.pS("cgArea", woDe_JiBenZiLiaoBean.getArea());
		creat.pS("cgAddress", cgAddress);
		creat.pS("remark", remark);
		creat.pS("shortClaNm", shortClaNm);
		creat.pS("city", woDe_JiBenZiLiaoBean.getCity());
		creat.post("http://203.0.113.1:80/coach/web/addClaTemp", this, 1, this, true);
	}
	
	
	/**
	 * Asks for the class levels of the given pid. The tag-2 reply builds the UI.
	 */
	public void getRequestCls(String pid){
		MyPostUtil creat = MyUtils.creat();
		creat.pS("pid", pid+"");
		creat.post("http://203.0.113.1:80/coach/web/queryClaPro", this, 2, this, true);
	}
	
	
	/**
	 * Builds the photo-source popup with three actions: camera, gallery and cancel. Each action
	 * dismisses the popup.
	 */
	private void creatPop() {
		View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File file=new File(Constans.DIR_IMAGE);
				file.mkdirs();
				// The camera file is named after the current time in milliseconds, inside
				// Constans.DIR_IMAGE. mkdirs creates that folder first if it is missing.
				File fileFromc = new File(Constans.DIR_IMAGE,String.valueOf(System.currentTimeMillis()) + ".jpg");
				paths=fileFromc.getPath();
				Uri imageUri = Uri.fromFile(fileFromc);
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						imageUri);
				startActivityForResult(openCameraIntent, 104);
				mPopupWindow.dismiss();
			}
		});
		
		view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doPickPhotoFromGallery(); // 从相册中去获取
				mPopupWindow.dismiss();
			}
		});
		
		view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Setting a background drawable is what lets the focusable popup be dismissed by outside
		// touches and the back key.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_tianjia_bg:
			Constans.pic_tag = 1;
			mPopupWindow.showAtLocation(ivTianJiaBg, Gravity.NO_GRAVITY, 0, 0);
			break;
		case R.id.tv_banji_leixing:
			initDialog();
			dia_title.setText("班级类别");
			r.setVisibility(View.GONE);
			r_grid.setVisibility(View.VISIBLE);	
			break;
		case R.id.tv_xiangmu:
			if (popProject.isShowing()) {
				closePopupWindow();
			} else {
				// Dims the window to 0.7 while the project list is open. closePopupWindow restores
				// it to 1.
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 0.7f;
				getWindow().setAttributes(params);
				popProject.showAsDropDown(r_claNm, 40, 80);				
			}
			break;
		case R.id.tv_banji_left_shijian:
			
			flag = "begin";
			seleteTime();
			break;
		case R.id.tv_banji_right_shijian:
			flag = "end";
			seleteTime();
			break;
		case R.id.iv_shijian_tixing:
			dia_title.setText("温馨提醒");
			r.setVisibility(View.VISIBLE);
			r_grid.setVisibility(View.GONE);	
			txt.setText("请选择开始招生时间和结束招生时间");
			initDialog();
			break;
		case R.id.edt_banji_danjia:
			ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "请输入总课时数！");
			edtKeShiZong.requestFocus();
			break;
		case R.id.iv_danjia_tixing:
			r.setVisibility(View.VISIBLE);
			r_grid.setVisibility(View.GONE);	
			dia_title.setText("温馨提醒");
			txt.setText("请输入每节课的价格");
			initDialog();
			break;
		case R.id.cb_shangmen:
			iv_weizhi_tingxing.setImageResource(R.drawable.list_btn_weizi_grey);			
			type = 1;
			cb_ShangMen();
			break;
		case R.id.iv_weizhi:
			// The map picker opens only in own-venue mode (type == 0). The picked address comes
			// back under request code 11.
			if (type == 0) {
				Intent intentLocalhost = new Intent(BanJi_MoBanChuangActivity.this,MapLocalActivity.class);
				startActivityForResult(intentLocalhost, 11);// 请求码11用于接收地图选点返回的地址
			}
			
			break;
		case R.id.cb_tian:			
			iv_weizhi_tingxing.setImageResource(R.drawable.list_btn_weizi);			
			type = 0;
			cb_Tian();		
			break;
		case R.id.iv_xiangqing_tixing:
			dia_title.setText("温馨提醒");
			r.setVisibility(View.VISIBLE);
			r_grid.setVisibility(View.GONE);
			txt.setText("请输入开课详细说明");
			
			initDialog();
			break;	
		case R.id.tv_banji_update:
			val();
			break;
		case R.id.lay_wodeqianbao_woyaotixian:
			startActivity(new Intent(BanJi_MoBanChuangActivity.this, WoDeQianBao_TiXian_WuZhangHuActivity.class));
			break;
		// Back does not leave immediately. It asks whether to save the template, in a dialog that
		// can only be closed by its yes or no buttons.
		case R.id.ima_title_back:
			r.setVisibility(View.GONE);
			r_grid.setVisibility(View.VISIBLE);
			txtqueding.setText("是");
			txtquxiao.setText("否");	
			txtsave.setText("是否保存模板?");
			dlgm.setCancelable(false);
			dlgm.setCanceledOnTouchOutside(false);
			initDialog();
			break;
		case R.id.tv_right:			
			Intent intent = new Intent(BanJi_MoBanChuangActivity.this,BanJi_MoBanActivity.class);
			startActivity(intent);
			finish();
			break;		
		default:
			break;
		}		
	}
	
	/**
	 * Opens a date picker set to today. flag must be set beforehand, because onDateSet uses it to
	 * pick the target label.
	 */
	public void seleteTime() {
		Calendar d = Calendar.getInstance(Locale.CHINA);
		Date myDate = new Date();
		d.setTime(myDate);
		int year = d.get(Calendar.YEAR);
		int month = d.get(Calendar.MONTH);
		int day = d.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dlg = new DatePickerDialog(this,this,year,month, day);
		dlg.show();
	}
	
	/**
	 * Builds the project drop-down list. Any touch on its content closes it. Returning false lets
	 * the touch still reach the list row, whose click selects a project.
	 */
	private void createDialog(){
		viewProject = getLayoutInflater().inflate( R.layout.coach_banji_xiangmu, null);
		listView = (ListView) viewProject.findViewById(R.id.listview);
		popProject = new PopupWindow(viewProject,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		
		if(projectAdapter==null){
			projectAdapter = new ProjectAdapter();
			listView.setAdapter(projectAdapter);
		}else {
			projectAdapter.notifyDataSetChanged();
		} 
		viewProject.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
					closePopupWindow();
				return false;
			}
		});
			
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		
		// The month passed in is zero-based, which matches Calendar.set. The date is shown as
		// yyyy-MM-dd, the same pattern DateTimeTo later parses.
		if (flag.equals("begin")) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, monthOfYear, dayOfMonth);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			tvZuoShiJian.setText(format.format(calendar.getTime()));
		} else if (flag.equals("end")) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, monthOfYear, dayOfMonth);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			tvYouShiJian.setText(format.format(calendar.getTime()));
		}
	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera result is used only if a target path was recorded and the capture succeeded.
		if (requestCode==104&&!TextUtils.isEmpty(paths)&&resultCode==Activity.RESULT_OK) {
			ivTianJiaBg.setImageBitmap(CoachApplication.getimage(paths));
			url = paths;
		}
		if (resultCode == Activity.RESULT_OK && requestCode == 11) {
			//地图选点返回的地址
			String address = data.getStringExtra("address");
			edtDiZhi.setText(address);
		}
		// The gallery result is accepted only when the content type starts with "image". Otherwise
		// a format toast is shown.
		if (requestCode==PHOTO_PICKED_WITH_DATA&&resultCode==Activity.RESULT_OK) {
			Uri uri = data.getData();
			ContentResolver resolver = getContentResolver();
			String fileType = resolver.getType(uri);
			if (!TextUtils.isEmpty(fileType) &&fileType.startsWith("image")) {
				String img_path = UriString(uri);
				ivTianJiaBg.setImageBitmap(CoachApplication.getimage(img_path));
				url = img_path;
			}else {
				ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "图片格式不正确");
			}
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		switch (tag) {
		case 1:
			try {
				JSONObject object = new JSONObject(json);
				boolean state = object.getBoolean("state");
				// On success, this screen and the BanJi_TianJiaActivity instance both close. A
				// false state leaves the form open without a message.
				if(state){
					BanJi_TianJiaActivity.instance.finish();
					finish();
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "班级创建模板失败！");
				e.printStackTrace();
			}
			break;
		case 2:
			// The levels are stored before initUI runs, because initUI builds the radio rows from
			// them.
			listWoDe_BanJiMoBanBeans = WoDe_BanJiJiBieBean.parseWoDe_BanJiMoBanBean(json);
				creatPop();
			initUI();
			break;
		case 3:
			try {
				JSONObject jsonObject = new JSONObject(json);
				boolean state = jsonObject.getBoolean("state");
				if(state){
					// The same JSON reply is also mapped onto the profile bean. Its pid then
					// drives the level request.
					woDe_JiBenZiLiaoBean = JSON.parseObject(json, WoDe_JiBenZiLiaoBean.class);
					getRequestCls(woDe_JiBenZiLiaoBean.getPid());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 4:
			try {
				JSONObject jsonObject = new JSONObject(json);
				boolean state = jsonObject.getBoolean("state");
				if(state){
					JSONArray jsonArray = jsonObject.getJSONArray("ages");
					// Each age entry supplies a name and an id. The items are appended, so a
					// repeated load would add duplicates.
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
				ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "获取数据失败！");
			}
			
			break;
		default:
			break;
		}
	}
	
	private void getInfor(){
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());		
		creat.post("http://203.0.113.1:80/coach/web/detailOpen", this,3, this, true);
	}
	
	private void getNianLing(){
		MyPostUtil creat = MyUtils.creat();		 	
		creat.post("http://203.0.113.1:80/coach/web/queryWebAges", this,4, this, true);
	}
	
	/**
	 * Returns true only when both strings parse as yyyy-MM-dd and the start date is strictly
	 * before the end date. A parse error is logged and treated as false.
	 */
	public boolean DateTimeTo(String startTime,String endTime) {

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
	
	/**
	 * 从相册中取图片
	 */
	protected void doPickPhotoFromGallery() {
		try {
			final Intent intent = getPhotoPickIntent();
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "获取相册失败");
		}
	}

	/**
	 * 封装请求Gallery的intent
	 */
	public static Intent getPhotoPickIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setType("image/*");
		return intent;
	}
 
	 /**
	  * Resolves a gallery Uri to a file path by reading the MediaStore DATA column of the first
	  * row.
	  */
	 private String UriString(Uri uri) {
			String[] proj = {MediaStore.Images.Media.DATA};
		       //查询所选图片的文件路径
			Cursor actualimagecursor = managedQuery(uri,proj,null,null,null);
		   //获得图片路径所在列的索引
			int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		   //将光标移至开头
			actualimagecursor.moveToFirst();
			String img_path = actualimagecursor.getString(actual_image_column_index);
			return img_path;
	}

	 /**
	  * Selects door service. The address field is locked, and the checked box is made unclickable
	  * so it cannot be unticked. As a result, after the first tap exactly one of the two boxes
	  * stays checked.
	  */
	 private void cb_ShangMen(){
		edtDiZhi.setEnabled(false);
		cb_shangmen.setClickable(false);
		cb_tian.setClickable(true);
		
		cb_shangmen.setChecked(true);
		cb_tian.setChecked(false);
	}
	/**
	 * Selects own venue. This mirrors cb_ShangMen: the address field is enabled and cb_tian stays
	 * checked until cb_shangmen is tapped.
	 */
	private void cb_Tian(){
		edtDiZhi.setEnabled(true);
		cb_shangmen.setClickable(true);
		cb_tian.setClickable(false);
		
		cb_tian.setChecked(true);
		cb_shangmen.setChecked(false);
	}
	
	/** 收集已勾选的年龄段id，每项以逗号结尾 */
	protected void updateListAgesByChilds() {
		listages.clear();
		for (Coach_NianLingDuanBean item : nianLingDuan_items) {
			if (item != null && item.isCheck()) {
				listages.add(item.getId() + ",");
			}
		}
	}
	
	
	/**
	 * Shows the age bands as checkboxes. Each item's check flag in nianLingDuan_items is the state
	 * val() later reads.
	 */
	class MyAdapter extends BaseAdapter{
         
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
	  public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if(convertView==null){
				convertView = getLayoutInflater().inflate(R.layout.banji_checkbox_item, null);
				viewHolder = new ViewHolder();
				viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
				viewHolder.checkBox.setPadding(8, 8, 8, 8);  
				convertView.setTag(viewHolder);
			}else {			
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final Coach_NianLingDuanBean data = nianLingDuan_items.get(position);		
			viewHolder.checkBox.setText(data.getName());
			viewHolder.checkBox.setId(data.getId());
			for (int i = 0; i < listages.size(); i++) {
				if (listages.get(i).equals(data.getId()+"")) {
					viewHolder.checkBox.setChecked(true);	
					nianLingDuan_items.get(position).setCheck(true);
				}
			}
			viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					// Caps the selection at three. When three items are already checked, the new
					// tick is undone with a toast. The undo re-enters this listener with isChecked
					// false, which leaves that item unchecked.
					if(isChecked){
						int xx= 0;
						for(Coach_NianLingDuanBean item:nianLingDuan_items){
							if(item.isCheck()){
								xx++;
							}
						}
						if(xx>=3){//限定选择三个以内的
							 ToastUtils.showCustomToast(BanJi_MoBanChuangActivity.this, "最多只能选3项");
							 buttonView.setChecked(false);
							 return;
						}
					}
					nianLingDuan_items.get(position).setCheck(isChecked);	
					
				}
			});			
			return convertView;
		}  
	  }
	 
	
	/**
	 * Lists the project names from arr. The entry equal to the current tv_xiangmu text gets the
	 * checked icon.
	 */
	class ProjectAdapter extends BaseAdapter{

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder= null;
			if(convertView==null){
				convertView = getLayoutInflater().inflate(R.layout.activity_banji_xiangmu, null);
				viewHolder = new ViewHolder();
				viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
				viewHolder.tv_xiangmu = (TextView) convertView.findViewById(R.id.tv_xiangmu);
				convertView.setTag(viewHolder);				
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if(arr[position].equals(tv_xiangmu.getText().toString())){
				viewHolder.iv.setImageResource(R.drawable.me_btn_checkok);
			}else {
				viewHolder.iv.setImageResource(R.drawable.me_btn_checkun);
			}
			viewHolder.tv_xiangmu.setText(arr[position]);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Selecting a row updates the label and redraws the list so that the check
					// icon moves. Then the popup is closed.
					tv_xiangmu.setText(arr[position]);
					projectAdapter.notifyDataSetChanged();
					closePopupWindow();
				}
			});
			return convertView;
		}
		
	}
	
	/**
	 * Dismisses the project list and restores full window opacity. It does nothing if the list is
	 * not showing, so repeated calls are harmless.
	 */
	private void closePopupWindow(){
		if(popProject.isShowing()){
			popProject.dismiss();
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);						
		}	
	}
	
	/**
	 * Shared holder for both adapters. ProjectAdapter fills iv and tv_xiangmu, and MyAdapter fills
	 * checkBox.
	 */
	class ViewHolder{
		ImageView iv;
		TextView tv_xiangmu;
		CheckBox checkBox;
	}
}
