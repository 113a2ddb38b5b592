/*
 * Builds and submits a form for creating a class and remembers an unfinished draft between visits.
 * Startup is a chain of network calls, each started from the previous reply in returnJsonResult:
 * age ranges (tag 4), then the profile (tag 3), then class-type templates (tag 2), and only then
 * are the popups and the UI built. Submitting runs val, which checks every field, geocodes the
 * address with MapDistanceUtil, then either posts the class (tag 1) or opens Class_RuleActivity.
 * After a successful create, the shared dialog asks whether to publish, which posts a state update
 * (tag 5). The shared Constans.woDe_BanJiBean holds the draft: BianJu writes it when leaving,
 * isobject detects it on entry, and setDate restores it.
 */
package com.garlelor.coach.activity.BanJi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlelor.baidumap.MapDistanceUtil;
import com.garlelor.baidumap.MapDistanceUtil.OnGetDistanceListener;
import com.garlelor.coach.activity.map.MapLocalActivity;
import com.garlelor.coach.application.CoachApplication;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.WoDe.WoDe_JiBenZiLiaoActivity;
import com.garlelor.coachapp.activity.WoDeQianBao.WoDeQianBao_TiXian_WuZhangHuActivity;
import com.garlelor.coachapp.bean.Coach_NianLingDuanBean;
import com.garlelor.coachapp.bean.WoDe_BanJiBean;
import com.garlelor.coachapp.bean.WoDe_BanJiJiBieBean;
import com.garlelor.coachapp.bean.WoDe_JiBenZiLiaoBean;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.RadioGroup;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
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

public class BanJi_TianJiaActivity extends Activity
implements OnClickListener,OnJsonResultListener, OnDateSetListener {

	View viewProject;
	private GridView gridView;
	 private MyAdapter adapter;
	ImageView ivTianJiaBg;	
	RadioButton radioButton;
	RadioGroup rgJiBie;
	private Dialog dlgm;
	/**
	 * Address mode: 0 means a venue address typed here or picked on the map, 1 means home service.
	 * It starts at 1, is saved into the draft, and iv_weizhi opens the map only while it is 0.
	 */
	private int type=1;
	private ProjectAdapter projectAdapter;	
	private PopupWindow mPopupWindow;
	private PopupWindow popProject;
	RadioGroup rgNianling;
	/**
	 * Class-type templates from the tag 2 reply; JiBieLeiXing turns each into a radio button, and
	 * val and BianJu map the checked button's text back to a template id.
	 */
	List<WoDe_BanJiJiBieBean> listWoDe_BanJiMoBanBeans = new ArrayList<WoDe_BanJiJiBieBean>();
	/**
	 * Age ranges from the tag 4 reply. Each bean's check flag is the source of truth for the age
	 * selection and is read by updateListAgesByChilds.
	 */
	private ArrayList<Coach_NianLingDuanBean> nianLingDuan_items = new ArrayList<Coach_NianLingDuanBean>();
	RadioButton rbJiBie;
	EditText edtMingCheng;
	EditText edtNum;
	EditText edtKeShiZong;
	EditText edtDanJia;
	EditText edtFeiYong;
	EditText edtChangDi;
	EditText edtDiZhi;
	EditText edtQiTa;
	EditText edt_jigou_dizhi;
	TextView tvZuoShiJian;
	TextView tvYouShiJian;
	TextView tvTianjia;
	TextView tvRight;
	CheckBox cb_activity;
	CheckBox cb_tian;
	CheckBox cb_shangmen;
	TextView txt;
	TextView txtsave;
	TextView txtqueding;
	/**
	 * True only while the dialog is showing the incomplete-profile notice; its buttons then leave
	 * the screen instead of just closing the dialog.
	 */
	private boolean Isaduit = false;
	/**
	 * True only after a class has been created and the dialog is asking whether to publish it; it
	 * switches the meaning of the dialog's second button pair.
	 */
	private boolean IsOnce = false;
	/**
	 * Set by onClick to "begin" or "end" before the date picker opens, so onDateSet knows which
	 * field to fill.
	 */
	public String flag;
	TextView txtquxiao;
	/**
	 * Selected age ids. updateListAgesByChilds fills it with entries like "3," and setDate fills
	 * it with bare ids split from the draft.
	 */
	List<String> listages = new ArrayList<String>();
	ImageView iv_danjia_tixing;
	ImageView iv_shijian_tingxing;
	ImageView iv_weizhi_tingxing;
	ImageView iv_xiangqing_tixing;
	TextView dia_title;
	RelativeLayout r;
	RelativeLayout r_grid;
	TextView tv_mingzi;
	RelativeLayout r_claNm;
	TextView tv_banji_leixing;
	TextView tv_area;
	WoDe_JiBenZiLiaoBean woDe_JiBenZiLiaoBean;
	Spinner spxiangmu;
	/**
	 * File path the camera is told to write to; onActivityResult reads it for request 104 because
	 * the camera returns no data when EXTRA_OUTPUT is set.
	 */
	private String paths;
	/**
	 * Request code for the gallery picker; it differs from the camera's 104 and the map's 11, so
	 * onActivityResult can tell the results apart.
	 */
	private int  PHOTO_PICKED_WITH_DATA=1;	
	/**
	 * Local path of the chosen class image. val refuses to continue while it is empty, and
	 * getRequest uploads the file at this path.
	 */
	private String url;
	String agestr, address;
	TextView tv_xiangmu;
	ListView listView;
	/**
	 * Project names, split on commas from the profile's getPname in initUI; the first entry is the
	 * default and ProjectAdapter lists them all.
	 */
	String[] arr;
	static BanJi_TianJiaActivity instance;
	/**
	 * Id returned by a successful create; the publish confirmation passes it to getUpdateClaState.
	 */
	int cls_Id;
	/**
	 * Template id of the chosen class type. It is found by matching the checked radio button's
	 * text against template names, and stays unchanged if no name matches.
	 */
	int checkid;
	ArrayList<HashMap<String, String>> listXiangmu = new ArrayList<HashMap<String,String>>();
	String diZhi = null;
	/**
	 * 1 means the submit button posts the class; 2 means the rule link hands the same validated
	 * values to Class_RuleActivity. onClick sets it just before calling val.
	 */
	private Integer ifAct = 1;
	private Boolean touchbl = true;
	/**
	 * Filled by the geocoding callback in val just before the request or Intent is built, so both
	 * always carry the coordinates for the current address.
	 */
	private double latitude;
	private double longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_banji_tianjia);
		instance=this;	
		// Only starts the load chain; initUI runs later from the tag 2 reply, because it needs the
		// profile, the age list and the templates.
		getNianLing();
	}


	/**
	 * Creates the single dialog shared by every notice and question on this screen. Both views are
	 * looked up in the inflated view that becomes the content, so r and r_grid can be toggled to
	 * switch between a plain message and a yes/no question.
	 */
	private void creatDialog() {
		
		dlgm = new Dialog(BanJi_TianJiaActivity.this,R.style.mydlgstyle);		
		dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);
		View view = getLayoutInflater().inflate(R.layout.dialog_daishangxueyuan_tixing, null);
		txt = (TextView) view.findViewById(R.id.textView2);
		txtsave = ((TextView) view.findViewById(R.id.tv_save));
		txtqueding = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_queding_banji);
		txtquxiao = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_quxiao_banji);
		dia_title = (TextView) view.findViewById(R.id.textView1);
		r = (RelativeLayout) view.findViewById(R.id.r);
		r_grid = (RelativeLayout) view.findViewById(R.id.r_grid);
		dlgm.setContentView(view);			
	}
	
	@SuppressLint("ResourceAsColor") 
	private void initUI() {
		mTitle = (TextView) findViewById(R.id.tv_title);	
		// Here `type` is a local string, the account type from preferences, not the int
		// address-mode field. "1" and "5" select different layouts and validation later.
		String type = SPUtils.getSValues("type");
		mTitle.setText("创建班级");		
		creatDialog();
		ImageView ima_title_back = (ImageView) findViewById(R.id.ima_title_back);
		ivTianJiaBg = (ImageView) findViewById(R.id.iv_tianjia_bg);
		edtMingCheng = (EditText) findViewById(R.id.edt_banji_mingcheng);
		edtNum = (EditText) findViewById(R.id.edt_banji_num);
		tvZuoShiJian = (TextView) findViewById(R.id.tv_banji_left_shijian);
		tvZuoShiJian.setOnClickListener(this);
		tvYouShiJian = (TextView) findViewById(R.id.tv_banji_right_shijian);
		tv_mingzi = (TextView) findViewById(R.id.tv_mingzi);
		tv_xiangmu = (TextView) findViewById(R.id.tv_xiangmu);
		r_claNm = (RelativeLayout) findViewById(R.id.r_claNm);
		findViewById(R.id.tv_rule).setOnClickListener(this);
		tv_xiangmu.setOnClickListener(this);
		spxiangmu = (Spinner) findViewById(R.id.sp_xiangmu);
		// getPname must return at least one name, because arr[0] is read without a check.
		arr = woDe_JiBenZiLiaoBean.getPname().split(",");
		tv_xiangmu.setText(arr[0]);
		createDialog();
		tv_mingzi.setText(woDe_JiBenZiLiaoBean.getName()+" - ");
		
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
		cb_tian = (CheckBox) findViewById(R.id.cb_tian);
		cb_tian.setOnClickListener(this);
		cb_shangmen = (CheckBox) findViewById(R.id.cb_shangmen);
		cb_shangmen.setText("上门服务");
		cb_shangmen.setOnClickListener(this);
		iv_xiangqing_tixing.setOnClickListener(this);
		rgJiBie = (RadioGroup) findViewById(R.id.radioGroup1);
		// Any change to the total course count clears the unit price. That fires the price
		// watcher, which blanks the fee, so the fee is never left computed from an old count.
		edtKeShiZong.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			   edtDanJia.setText("");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});	
		edtDanJia = (EditText) findViewById(R.id.edt_banji_danjia);
		edtDanJia.setOnClickListener(this);
		// Rewrites the unit price as it is typed. Each setText re-enters this watcher, and the
		// loop stops once the text passes every rule.
		edtDanJia.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.toString().contains(".")) {
					// Keeps at most two decimals. For "12.345" the dot is at 2 and 6-1-2 = 3 > 2,
					// so the text is cut to its first 2+3 characters, "12.34".
					if(s.length()-1-s.toString().indexOf(".")>2){
						s = s.toString().subSequence(0, s.toString().indexOf(".")+3);
						edtDanJia.setText(s);
						edtDanJia.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor after it.
				if(s.toString().trim().substring(0).equals(".")){
					s = "0"+s;
					edtDanJia.setText(s);
					edtDanJia.setSelection(2);
				}
				// Blocks a leading zero followed by a digit. "05" has no dot at index 1, so it is
				// cut back to "0".
				if(s.toString().startsWith("0")&&s.toString().trim().length()>1){
					if(!s.toString().substring(1, 2).equals(".")){
						edtDanJia.setText(s.subSequence(0, 1));
						edtDanJia.setSelection(1);
						return;
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			// Warns when the total count is empty. If both fields hold numbers, shows count ×
			// price rounded half-up to two places, e.g. 10 × 12.5 → "￥125.0". Otherwise it clears
			// the fee.
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(edtKeShiZong.getText().toString())){
					ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "请输入总课时数！");
					edtKeShiZong.requestFocus();
				}
				if(!edtKeShiZong.getText().toString().equals("")&&!edtDanJia.getText().toString().equals("")){
					
					double price = Double.parseDouble(edtKeShiZong.getText().
							 toString())*Double.parseDouble(edtDanJia.getText().toString());					
					// BigDecimal is built from the double's exact binary value, so the rounding
					// applies to that value, not to the decimal text that was typed.
					BigDecimal price2=new BigDecimal(price).setScale(2, RoundingMode.HALF_UP);								
					double f1 = price2.doubleValue();
					edtFeiYong.setText("￥"+f1);
				}else{
					edtFeiYong.setText("");
				}
			}
		});	
		edtFeiYong = (EditText) findViewById(R.id.edt_baoMing_feiyong);
		edtChangDi = (EditText) findViewById(R.id.edt_banji_changdi);
		edtDiZhi = (EditText) findViewById(R.id.edt_banji_dizhi);
		edtQiTa = (EditText) findViewById(R.id.edt_banji_qita);	
		RelativeLayout r_jiaolian = (RelativeLayout) findViewById(R.id.r_jiaolian);
		RelativeLayout r_jigou  = (RelativeLayout) findViewById(R.id.r_jigou);
		// Account type "5" hides the coach row, fixes the venue name to the profile name and shows
		// an organization address field prefilled from the profile. val reads that field instead
		// of edtDiZhi.
		if(type.equals("5")){
			r_jiaolian.setVisibility(View.GONE);			
			edtChangDi.setEnabled(false);
			edtChangDi.setText(woDe_JiBenZiLiaoBean.getName());
			r_jigou.setVisibility(View.VISIBLE);
			edt_jigou_dizhi = (EditText) findViewById(R.id.edt_jigou_dizhi);
			edt_jigou_dizhi.setText(woDe_JiBenZiLiaoBean.getAddress());
		}	
		
    	tvRight = (TextView) findViewById(R.id.tv_right);
    	tvRight.setVisibility(View.GONE);
    	tvRight.setText("快捷创建");
    	tvRight.setOnClickListener(this);		
		JiBieLeiXing();
		tvTianjia = (TextView) findViewById(R.id.tv_banji_tianjia);
		tvTianjia.setOnClickListener(this);
		ima_title_back.setOnClickListener(this);
		
		TextView mMore = (TextView) findViewById(R.id.tv_right);
		
        gridView =(GridView)findViewById(R.id.gridView1);//初始化gridView控件
		
		// The grid height is half the age count times a size chosen by screen height. For example,
		// 8 ages on a 1280-pixel-high screen give 8*75/2 = 300.
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams(); //取控件gridView当前的布局参数
		int height = CoachApplication.getScreenHeight();				
		if(height<720){
			linearParams.height = nianLingDuan_items.size()*60/2;
		}else if(height>=720&&height<=1280){
			linearParams.height = nianLingDuan_items.size()*75/2;
		}else{
			linearParams.height = nianLingDuan_items.size()*100/2;
		}
		gridView.setLayoutParams(linearParams);
		if (adapter == null) {
			adapter = new MyAdapter();
            gridView.setAdapter(adapter);
          }else {
	       adapter.notifyDataSetChanged();
          }
		mMore.setOnClickListener(this);
		ivTianJiaBg.setOnClickListener(this);
		
		// An empty profile pid shows a dialog that can't be dismissed. Isaduit makes its buttons
		// either open the profile editor or just finish this screen.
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
		// If another screen asked for a switch, the shared draft is replaced with an empty bean
		// before the draft check, and the radio buttons are rebuilt without a selection.
		if(Constans.switchover.equals("switchover")){
			Constans.woDe_BanJiBean = new WoDe_BanJiBean();	
			Constans.switchover = "isno";
	        if(radioButton != null){
	        	radioButton.setText(null);
	        }
	        JiBieLeiXing();
		}
		// Offers to resume the draft only if some field differs from its default; see isobject.
		isobject(Constans.woDe_BanJiBean);
		
		// Moves focus to the image row so that no EditText holds focus when the form first
		// appears.
		RelativeLayout r_pic = (RelativeLayout)findViewById(R.id.r_pic);
		r_pic.setFocusable(true);
		r_pic.setFocusableInTouchMode(true);
		r_pic.requestFocus();

	}
	
	
	TextView mTitle;
	/**
	 * Check-box grid of age ranges. The check state lives in the beans, and at most three may be
	 * checked.
	 */
	class MyAdapter extends BaseAdapter {

		
		@Override
		public int getCount() {
			return  nianLingDuan_items.size();
		}

		@Override
		public Object getItem(int position) {
			return  nianLingDuan_items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder viewHolder;
			if(convertView==null){
				convertView=getLayoutInflater().inflate(R.layout.banji_checkbox_item, null);
				viewHolder=new ViewHolder();				
				viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);	
				viewHolder.checkBox.setPadding(8, 8, 8, 8);						
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();	
			}

			final  Coach_NianLingDuanBean data = nianLingDuan_items.get(position);

			viewHolder.checkBox.setText(data.getName());
			// The check box's view id is set to the age id. That is the value compared with
			// listages when a draft is restored.
			viewHolder.checkBox.setId(data.getId());
			 // Re-checks a box when its age id equals an entry in listages. Entries built by
			 // updateListAgesByChilds end with a comma, so only the bare ids restored by setDate
			 // match here.
			 for(int i =0; i < listages.size(); i++){
				 if(listages.get(i).equals(data.getId()+"")){
					 viewHolder.checkBox.setChecked(true);
				 }
			 }
			
			viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			 
			 @Override
			 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {			

							
				 //已选满三项时取消当前勾选
				 if (isChecked) {
						int count = 0;
						for(Coach_NianLingDuanBean item: nianLingDuan_items) {
							if (item.isCheck()){
								count++;
							}
							
						}
						// The count is taken before this bean is marked, so with three already
						// checked a fourth tick is undone and the bean stays unchecked.
						if(count>=3) {
							ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "最多只能选3项");
							buttonView.setChecked(false);
							return;
						}
					} 
				 
				 // The bean at this row is the only record of the choice; val and BianJu read it
				 // through updateListAgesByChilds.
				 nianLingDuan_items.get(position).setCheck(isChecked);	
			 }
		  });
			
			return convertView;
		}

	}
	
	
	/**
	 * One holder type serves both adapters: MyAdapter uses checkBox, and ProjectAdapter uses iv
	 * and tv_xiangmu.
	 */
	class ViewHolder{
		CheckBox checkBox;
		ImageView iv;
		TextView tv_xiangmu;
	}
	
	/**
	 * Rebuilds the class-type radio buttons from the templates, two per horizontal row. Button ids
	 * are list indexes 0..n-1. When the draft holds a template id, the matching button is
	 * pre-checked and stored in radioButton.
	 */
	@SuppressLint("ResourceAsColor") 
	private void JiBieLeiXing() {
		rgJiBie.removeAllViews();
			// A claProid of zero or less means the draft has no class type yet, so no button is
			// pre-checked.
			if(Constans.woDe_BanJiBean.getClaProid()<=0){	
				LinearLayout layout = null;
				for(int i =0;i<listWoDe_BanJiMoBanBeans.size();i++) {
				    // A new row starts at every even index. A row is attached after its second
				    // button, or right away if it holds the last button. With 5 templates the rows
				    // are [0,1], [2,3], [4].
				    if(i%2==0) {
				        layout = new LinearLayout(BanJi_TianJiaActivity.this);
				        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				        layout.setOrientation(LinearLayout.HORIZONTAL);
				    }
				    RadioButton tempButton = new RadioButton(BanJi_TianJiaActivity.this);
				    tempButton.setButtonDrawable(R.drawable.btn_radio_fee);
				    tempButton.setPadding(12, 12, 64, 12);
				    tempButton.setText(listWoDe_BanJiMoBanBeans.get(i).getProName());	
				    tempButton.setTextColor(R.color.textcolor_d);
				    tempButton.setId(i);				    
				    tempButton.setTextSize(14);
				    layout.addView(tempButton,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    if(i%2==1) {
				        rgJiBie.addView(layout,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    }
				    if(i%2 == 0 && (listWoDe_BanJiMoBanBeans.size() - i) == 1) {
				        rgJiBie.addView(layout,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    }
				}
			// Every change of selection stores the newly checked button in radioButton, which val
			// requires before it will submit.
			rgJiBie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					radioButton = (RadioButton) findViewById(checkedId);
				}
			});
			rbJiBie = (RadioButton) findViewById(rgJiBie.getCheckedRadioButtonId());
		}else{			
			LinearLayout layout = null;
			for(int i =0;i<listWoDe_BanJiMoBanBeans.size();i++) {
			    if(i%2==0) {
			        layout = new LinearLayout(BanJi_TianJiaActivity.this);
			        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			        layout.setOrientation(LinearLayout.HORIZONTAL);
			    }
			    RadioButton tempButton = new RadioButton(BanJi_TianJiaActivity.this);
			    tempButton.setButtonDrawable(R.drawable.btn_radio_fee);
			    tempButton.setPadding(12, 12, 64, 12);
			    tempButton.setText(listWoDe_BanJiMoBanBeans.get(i).getProName());	
			    tempButton.setTextColor(R.color.rg_color);
			    tempButton.setId(i);	
			    
			    // Template ids are compared with the draft's claProid, not with the button index
			    // set as the view id.
			    if(listWoDe_BanJiMoBanBeans.get(i).getId()==Constans.woDe_BanJiBean.getClaProid()){
			    	tempButton.setChecked(true);
			    	radioButton = tempButton;
			    }				    
			    tempButton.setTextSize(14);
			    layout.addView(tempButton,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			    if(i%2==1) {
			        rgJiBie.addView(layout,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			    }
			    if(i%2 == 0 && (listWoDe_BanJiMoBanBeans.size() - i) == 1) {
			        rgJiBie.addView(layout,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			    }
			}
		rgJiBie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				radioButton = (RadioButton) findViewById(checkedId);
			}
		});
		rbJiBie = (RadioButton) findViewById(rgJiBie.getCheckedRadioButtonId());		
	}
	}


	/**
	 * Binds all four dialog buttons and shows the dialog. The plain pair serves the notice mode
	 * (Isaduit), and the _banji pair serves the yes/no mode, whose meaning depends on IsOnce. The
	 * flags are reset before dismissal, so the next use starts from the default meaning.
	 */
	private void initDialog() {
		
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// In incomplete-profile mode, cancelling leaves this screen, because a class can't
				// be created without a complete profile.
				if(Isaduit){
					finish();
				}
				Isaduit = false;
				dlgm.dismiss();		
			}
		});
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In incomplete-profile mode, confirming opens the profile editor and closes this
				// screen.
				if(Isaduit){
					Intent intent = new Intent(BanJi_TianJiaActivity.this,WoDe_JiBenZiLiaoActivity.class);
					startActivity(intent);
					finish();
				}
				Isaduit = false;
			   dlgm.dismiss();		
			}

		});
		
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao_banji).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// After a create, "no" keeps the class unpublished: it marks flagcurrent "nostart"
				// and leaves.
				if(IsOnce){
					ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "成功创建班级");
					Constans.flagcurrent = "nostart";
					finish();
				}else{
					// In draft mode, "no" throws the draft away and rebuilds the class types so
					// nothing is pre-checked; the null check covers the case where no type was
					// ever chosen.
					Constans.woDe_BanJiBean = new WoDe_BanJiBean();	
					
					// 防止空指针异常
					if(radioButton != null){
						radioButton.setText(null);
					}
					
			        JiBieLeiXing();
				}
				IsOnce = false;
				dlgm.dismiss();	
				
			}
		});
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding_banji).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// After a create, "yes" publishes the new class through tag 5. In draft mode,
				// "yes" copies the saved draft back into the form.
				if(IsOnce){

					getUpdateClaState(cls_Id);
					
				}else{
				   setDate();
				}
			   dlgm.dismiss();		
			}
		});
		dlgm.show();	
	}
	
	/**
	 * Checks the form top to bottom and stops at the first failure with a toast. If all checks
	 * pass, it geocodes the address and then acts on ifAct. Everything after the geocoding runs in
	 * the MapDistanceUtil callback.
	 */
	private void val() {
		updateListAgesByChilds();
		agestr = "";
		String ageId = "";
		for(int i =0; i < listages.size(); i++){
		    ageId += listages.get(i);
		}
		if(!ageId.trim().equals("")){
			// The concatenated ids end with a comma, which is dropped, e.g. "3,5,7," → "3,5,7".
			agestr = ageId.trim().substring(0,ageId.trim().length()-1);
		 }	   
		if(TextUtils.isEmpty(url)){
			ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "请上传图片！");			
		}else{
			final String mingCheng = edtMingCheng.getText().toString().trim();
			if(TextUtils.isEmpty(mingCheng.trim())){
				ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "班级名称不能为空！");
			}else{
				if(radioButton == null){
					ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "请选择班级类型！");	
				}else{
					final String num = edtNum.getText().toString().trim();
					// A non-numeric count throws from parseInt here rather than showing a toast.
					// Zero or a negative number gets the toast.
					if(TextUtils.isEmpty(num.trim())||Integer.parseInt(num)<=0){
						ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "请输入招生人数，且招生人数至少大于1！");
					}else {
						final String zuoShijian = tvZuoShiJian.getText().toString().trim();
						if(TextUtils.isEmpty(zuoShijian.trim())){
							ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "请设置开始招生时间！");
						}else{
							final String youShijian = tvYouShiJian.getText().toString().trim();
							if(TextUtils.isEmpty(youShijian.trim())){
								ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "请设置结束招生时间！");
							}else{
								final String keShiZong = edtKeShiZong.getText().toString().trim();
								if(TextUtils.isEmpty(keShiZong.trim())||Integer.parseInt(keShiZong)<=0){
									ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "请输入总课时数,且课时总数大于1！");
								}else{
									final String danJia = edtDanJia.getText().toString().trim();
									if(TextUtils.isEmpty(danJia.trim())||Double.parseDouble(danJia)<=0){
										ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "请输入每课时的价格，且课时单价至少大于0！");
									}else{
										final String feiYong = edtFeiYong.getText().toString().trim();
										if(TextUtils.isEmpty(feiYong.trim())){
											ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "请输入报名费用！");	
										}else{									
											if(TextUtils.isEmpty(agestr) || TextUtils.isEmpty(agestr.trim())){
												ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "请选择招生年龄！");
											}else{
												final String changGuan = edtChangDi.getText().toString().trim();
												if(TextUtils.isEmpty(changGuan.trim())){
													ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "请输入您的场馆名称！");
												}else{
													// Account type "1" needs a typed address in venue
													// mode and uses the fixed home-service text
													// otherwise. Type "5" always needs the organization
													// address.
													String type = 	SPUtils.getSValues("type");
													if(type.equals("1")){
														if(cb_tian.isChecked()){
															diZhi = edtDiZhi.getText().toString().trim();
															if(TextUtils.isEmpty(diZhi.trim())){
																ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "请输入详细地址！");
																return;
															}
														}else if(cb_shangmen.isChecked()){
															diZhi = "上门服务";
														}
													}else if(type.equals("5")){
														diZhi = edt_jigou_dizhi.getText().toString().trim();
														if(TextUtils.isEmpty(diZhi)){
															ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "请输入详细地址！");
															return;
														}
													}

													final String qiTa = edtQiTa.getText().toString().trim();
													if(TextUtils.isEmpty(qiTa.trim())){
														ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "请输入其他信息！");
													}else{
														// Finds the template id by the checked button's
														// text. If names repeat, the last match wins.
														String  jiBie=radioButton.getText().toString().trim();
														for(int i=0;i<listWoDe_BanJiMoBanBeans.size();i++){
															if(listWoDe_BanJiMoBanBeans.get(i).getProName().equals(jiBie)){
																checkid = listWoDe_BanJiMoBanBeans.get(i).getId();
															}
														}
														// DateTimeTo returns false for equal dates and for
														// unparseable ones, so either case stops here.
														if(DateTimeTo(zuoShijian, youShijian)==false){
															ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "结束时间不能小于或等于开始时间");
														}else{													
															// The address is geocoded within the profile's city.
															// Neither the request nor the rule screen is started
															// until the coordinates come back.
															MapDistanceUtil.getPoint(woDe_JiBenZiLiaoBean.getCity(), diZhi, new OnGetDistanceListener() {
																
																@Override
																public void OnResult(double lat, double lan) {
																
																	latitude=lat;
																	longitude=lan;
																	String type = 	SPUtils.getSValues("type");
																	
																	// Type "1" builds the full class name as project +
																	// coach name + class type + short name; type "5"
																	// leaves out the coach name. The fee sent is the
																	// unrounded product of count and price, e.g. "10"
																	// and "12.5" give "125.0".
																	if(ifAct == 1){
																		if(type.equals("1")){
																			getRequest(tv_xiangmu.getText().toString()+woDe_JiBenZiLiaoBean.getName()+radioButton.getText().toString().trim()+mingCheng, checkid, num, zuoShijian, youShijian, keShiZong, danJia, Double.parseDouble(edtKeShiZong.getText().toString())*Double.parseDouble(edtDanJia.getText().toString())+"", agestr, changGuan, diZhi, qiTa, url,mingCheng);
																		}else if(type.equals("5")){
																			getRequest(tv_xiangmu.getText().toString()+radioButton.getText().toString().trim()+mingCheng, checkid, num, zuoShijian, youShijian, keShiZong, danJia, Double.parseDouble(edtKeShiZong.getText().toString())*Double.parseDouble(edtDanJia.getText().toString())+"", agestr, changGuan, diZhi, qiTa, url,mingCheng);
																		}
																	
																	}else if(ifAct == 2){
																		// Sends the same validated values to the rule screen
																		// as extras, including the coordinates just
																		// received, instead of posting them here.
																		Intent intent = new Intent(BanJi_TianJiaActivity.this, Class_RuleActivity.class);
																		Bundle bundle = new Bundle();
																		if(type.equals("1")){
																			bundle.putString("claNm", tv_xiangmu.getText().toString()+woDe_JiBenZiLiaoBean.getName()+radioButton.getText().toString().trim()+mingCheng);																			
																		}else if(type.equals("5")){
																			bundle.putString("claNm", tv_xiangmu.getText().toString()+radioButton.getText().toString().trim()+mingCheng);																			
																		}																		
																		bundle.putInt("claProid", checkid);
																		bundle.putString("zsNum", num);
																		bundle.putString("beginTime", zuoShijian);
																		bundle.putString("endTime", youShijian);
																		bundle.putString("courseCount", keShiZong);
																		bundle.putString("coursePrice", danJia);
																		bundle.putString("applyFree", Double.parseDouble(edtKeShiZong.getText().toString())*Double.parseDouble(edtDanJia.getText().toString())+"");
																		bundle.putString("zsAges", agestr);
																		bundle.putString("cgName", changGuan);
																		bundle.putString("url", url);
																		bundle.putString("cgArea", woDe_JiBenZiLiaoBean.getArea());																		
																		bundle.putString("cgAddress", diZhi);
																		bundle.putString("remark", qiTa);
																		bundle.putString("shortClaNm",mingCheng);		
																		bundle.putString("city", woDe_JiBenZiLiaoBean.getCity());	
																		bundle.putDouble("latitude", latitude);
																		bundle.putDouble("longitude", longitude);
																		intent.putExtras(bundle);
																		startActivity(intent);
																	}
																}
															});						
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
		}
		
	}
	
	
	/**
	 * Sends the new class as a multipart post with tag 1, so the reply comes back in
	 * returnJsonResult case 1. Area, city and coordinates come from fields, not from the
	 * parameters.
	 */
	private void getRequest(String claNm,int claProid,String zsNum,String beginTime,String endTime,String courseCount,String coursePrice
			,String applyFree,String zsAges,String cgName,String cgAddress,String remark,String urls,String shortClaNm) {
		MyPostUtil mp = MyUtils.creat();
		mp.pS("token",SPUtils.getTK());
		mp.pS("claNm",claNm);
		mp.pS("claProid",String.valueOf(claProid));
		// Parsing and reformatting normalizes the numbers, e.g. "007" is sent as "7" and "12.50"
		// as "12.5".
		mp.pS("zsNum",String.valueOf(Integer.parseInt(zsNum)));
		mp.pS("beginTime",beginTime);
		mp.pS("endTime",endTime);
		mp.pS("courseCount", String.valueOf(Integer.parseInt(courseCount)));
		mp.pS("coursePrice", String.valueOf(Double.parseDouble(coursePrice)));
		mp.pS("applyFree",String.valueOf(Double.parseDouble(applyFree)));
		mp.pS("zsAges",zsAges);
		mp.pS("cgName",cgName);
		// The class image is sent as a file part, read from the local path in url.
		mp.pF("file", MyUtils.getImageFileFromPath(urls));
		mp.pS("cgArea",woDe_JiBenZiLiaoBean.getArea());
		mp.pS("cgAddress",cgAddress);
		mp.pS("remark",remark);
		mp.pS("shortClaNm",shortClaNm);
		mp.pS("city", woDe_JiBenZiLiaoBean.getCity());	
		mp.pS("latitude",String.valueOf(latitude));
		mp.pS("longitude", String.valueOf(longitude));
		// Always "1" here, because only the submit path reaches this method.
		mp.pS("ifAct", String.valueOf(ifAct));
		mp.post("http://203.0.113.10:80/coach/web/createCla", this, 1, this,true);
	}

	
	/**
	 * Loads the class-type templates with tag 2; that reply builds the popups and the whole UI.
	 */
	public void getRequestCls(String pid) {
		MyPostUtil mp = MyUtils.creat();
		mp.post("http://203.0.113.10:80/coach/web/queryClaPro", this, 2, this,true);
	}
	
	
	/**
	 * Builds the image-source popup. The camera writes to a new file whose path is kept in paths,
	 * the gallery goes through doPickPhotoFromGallery, and every choice closes the popup.
	 */
	@SuppressLint("InflateParams")
	private void creatPop() {
	
		View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
	    view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File file = new File(Constans.DIR_IMAGE);
				file.mkdirs();	
		        // The file name is the current time in milliseconds, so each shot gets a new file
		        // under Constans.DIR_IMAGE, which mkdirs creates first.
		        File fileFromc = new File(Constans.DIR_IMAGE,String.valueOf(System.currentTimeMillis()) + ".jpg");
		        paths = fileFromc.getPath();
		        Uri imageUri = Uri.fromFile(fileFromc);  		        
		        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(openCameraIntent, 104);
				mPopupWindow.dismiss();
			}
		});
	    view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View v) {
				
				doPickPhotoFromGallery();

				mPopupWindow.dismiss();
			}
		});
		view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				mPopupWindow.dismiss();			
			}
		});
	   mPopupWindow= new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
	    // With a background set, the focusable popup closes when the user touches outside it.
	    mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);

	}
	
	/**
	 * One handler for every clickable view on the screen, chosen by view id.
	 */
	@Override
	public void onClick(View v) {
		
	
		switch (v.getId()) {
		case R.id.iv_tianjia_bg:
        	Constans.pic_tag = 1;
			mPopupWindow.showAtLocation(ivTianJiaBg, Gravity.NO_GRAVITY, 0, 0);
			break;
		case R.id.tv_banji_leixing:         //班级类别
			initDialog();
			dia_title.setText("班级类别");
			r.setVisibility(View.GONE );
			r_grid.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_xiangmu:
			// Toggles the project list. Showing it dims the window to 0.7 alpha, and
			// closePopupWindow sets it back to 1.
			if(popProject.isShowing()){
				closePopupWindow();
			}else{
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 0.7f;
				getWindow().setAttributes(params);
				popProject.showAsDropDown(r_claNm,40,80);
			}
			break;
   		case R.id.tv_banji_left_shijian:    //选择时间
			flag = "begin";
			seleteTime();		
               	break;		
		case R.id.tv_banji_right_shijian:
			flag = "end";
			seleteTime();		
			break;	
		case R.id.iv_shijian_tixing:// 时间提醒
			dia_title.setText("温馨提醒");
			r.setVisibility(View.VISIBLE);
			r_grid.setVisibility(View.GONE);
			txt.setText("请选择开始招生时间和结束招生时间");
			initDialog();
			break;
		case R.id.edt_banji_danjia:// 总课时数
			ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "请输入总课时数！");
			edtKeShiZong.requestFocus();
			break;
		case R.id.iv_danjia_tixing:// 单价提醒
			r.setVisibility(View.VISIBLE);
			r_grid.setVisibility(View.GONE);
			dia_title.setText("温馨提醒");
			txt.setText("请输入每节课的价格");
			initDialog();					
			break;
		case R.id.cb_shangmen:
			  iv_weizhi_tingxing.setImageResource(R.drawable.list_btn_weizi_grey);
			  // Choosing home service sets type 1, greys the map icon so it no longer opens the
			  // map, and locks the address field through cb_ShangMen.
			  type = 1;
			  cb_ShangMen();
			break;
		case R.id.iv_weizhi:
			// The map picker opens only in venue mode. It answers with request code 11, handled in
			// onActivityResult.
			if(type == 0){
			Intent intentLocalhost = new Intent(BanJi_TianJiaActivity.this,MapLocalActivity.class);
			startActivityForResult(intentLocalhost, 11);
			}
			break;	
		case R.id.cb_tian:
			iv_weizhi_tingxing.setImageResource(R.drawable.list_btn_weizi);
			type = 0;
			cb_Tian();
             break;
		case R.id.iv_xiangqing_tixing:// 详情提醒
			dia_title.setText("温馨提醒");
			r.setVisibility(View.VISIBLE);
			r_grid.setVisibility(View.GONE);
			txt.setText("请输入开课详细说明");
			initDialog();
			break;
		case R.id.tv_rule:
			// The rule link runs the same validation as submit but, with ifAct 2, ends in
			// Class_RuleActivity instead of a post.
			ifAct = 2;
			val();
			break;
		case R.id.tv_banji_tianjia://添加
			
			ifAct = 1;
			val();
			
			break;
		case R.id.lay_wodeqianbao_woyaotixian:
			startActivity(new Intent(BanJi_TianJiaActivity.this, WoDeQianBao_TiXian_WuZhangHuActivity.class));
			break;
		case R.id.ima_title_back:
				// Leaving via the title back button saves the form into the shared draft first, so
				// the next visit can offer to resume.
				BianJu();
			finish();
			break;		
		case R.id.tv_right:
			Intent intent = new Intent(this, BanJi_MoBanActivity.class);
			startActivity(intent);
			break;		
		default:
			break;	
		}
	}

	
	// 上门服务
	private void cb_ShangMen() {
		edtDiZhi.setEnabled(false);
		// Exactly one of the two address check boxes is checked, and the checked one is made
		// unclickable so it can't be unticked to leave neither chosen.
		cb_shangmen.setClickable(false);
		cb_tian.setClickable(true);
		cb_shangmen.setChecked(true);
		cb_tian.setChecked(false);
	}
	// 场馆
	private void cb_Tian() {
		edtDiZhi.setEnabled(true);
		cb_shangmen.setClickable(true);
		cb_tian.setClickable(false);
		cb_tian.setChecked(true);
		cb_shangmen.setChecked(false);
	}

	/**
	 * Copies the current form into the shared draft. Numeric fields are only written when their
	 * text is non-empty, so empty fields keep the draft's previous values.
	 */
	private void BianJu() {	
			updateListAgesByChilds();
			Constans.woDe_BanJiBean.setShortClaNm(edtMingCheng.getText().toString());
			if(!TextUtils.isEmpty(edtNum.getText().toString())){
			  Constans.woDe_BanJiBean.setZsNum(Integer.parseInt(edtNum.getText().toString()));
			}
			Constans.woDe_BanJiBean.setBeginTime(tvZuoShiJian.getText().toString());
			Constans.woDe_BanJiBean.setEndTime(tvYouShiJian.getText().toString());
			if(!TextUtils.isEmpty(edtKeShiZong.getText().toString())){
			Constans.woDe_BanJiBean.setCourseCount(Integer.parseInt(edtKeShiZong.getText().toString()));
			}	
			if(!TextUtils.isEmpty(edtDanJia.getText().toString())){
			Constans.woDe_BanJiBean.setCoursePrice(Double.parseDouble(edtDanJia.getText().toString()));
			}
			// The fee is recomputed as price × count rather than parsed, because the fee field
			// holds text with a "￥" prefix.
			if(!TextUtils.isEmpty(edtFeiYong.getText().toString())){
				double d = Double.parseDouble(edtDanJia.getText().toString())*Integer.parseInt(edtKeShiZong.getText().toString());
			Constans.woDe_BanJiBean.setApplyFree(d);
			}
			Constans.woDe_BanJiBean.setCgName(edtChangDi.getText().toString());
			Constans.woDe_BanJiBean.setCgAddress(edtDiZhi.getText().toString());
			Constans.woDe_BanJiBean.setRemark(edtQiTa.getText().toString());
			Constans.woDe_BanJiBean.setType(type);
			Constans.woDe_BanJiBean.setClaHead(url);		 
			if(radioButton != null){
				for(int i=0;i<listWoDe_BanJiMoBanBeans.size();i++){
					if(listWoDe_BanJiMoBanBeans.get(i).getProName().equals(radioButton.getText().toString().trim())){
						checkid = listWoDe_BanJiMoBanBeans.get(i).getId();
					}
				}
				// The class type is stored only when a template was found, so an earlier valid
				// claProid is not overwritten with 0.
				if(checkid>0){
				    Constans.woDe_BanJiBean.setClaProid(checkid);
				}
			}
			 String ageId = "";
			 String agestr = "";
			 for(int i =0; i < listages.size(); i++){
			    ageId += listages.get(i);
			 }
			 // Builds the age string like val does: "3,5," → "3,5". It is a local, so the agestr
			 // field is not changed.
			 if(!ageId.trim().equals("")){
					agestr = ageId.trim().substring(0,ageId.trim().length()-1);
			 }	
			 Constans.woDe_BanJiBean.setZsAges(agestr);	
	   }

	/**
	 * Opens a date picker starting at today. The chosen date arrives in onDateSet and is routed by
	 * flag.
	 */
	public void seleteTime() {
		Calendar d = Calendar.getInstance(Locale.CHINA);
		Date myDate = new Date();
		d.setTime(myDate);
		int year = d.get(Calendar.YEAR);
		int month = d.get(Calendar.MONTH);
		int day = d.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dlg = new DatePickerDialog(this, this, year, month, day);
		dlg.show();
	}	
	
	@Override
	public void onDateSet(DatePicker view, int year,
			int monthOfYear, int dayOfMonth) {
		if(flag.equals("begin")){
			Calendar calendar = Calendar.getInstance();
			// The picker's month is zero-based, the same as Calendar.set, so no adjustment is
			// needed before formatting as yyyy-MM-dd.
			calendar.set(year, monthOfYear, dayOfMonth);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			tvZuoShiJian.setText(format.format(calendar.getTime()));
		}else if (flag.equals("end")) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, monthOfYear, dayOfMonth);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			tvYouShiJian.setText(format.format(calendar.getTime()));
		}
	}
	
	/**
	 * Handles three results: 104 is the camera shot at paths, PHOTO_PICKED_WITH_DATA is a gallery
	 * pick, and 11 is a map address. Each image result shows the picture and stores its path in
	 * url.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// paths must be set, since it is the camera's only way to say where the image went.
		if(requestCode == 104 && !TextUtils.isEmpty(paths) && resultCode == RESULT_OK){
						
			 ivTianJiaBg.setImageBitmap(CoachApplication.getimage(paths));
			 url = paths;	 
			 }
		

		if (requestCode == PHOTO_PICKED_WITH_DATA && resultCode == RESULT_OK) {
			   // 获取图片的url地址  
			  Uri  uri=data.getData();
			 ContentResolver resolver=getContentResolver();
			 String fileType=resolver.getType(uri);
			 // Accepts only content whose MIME type starts with "image"; anything else gets a
			 // toast, and url is left as it was.
			 if(!TextUtils.isEmpty(fileType)&&fileType.startsWith("image")){
				 
				 String img_path=UriString(uri);				 
				 ivTianJiaBg.setImageBitmap(CoachApplication.getimage(img_path));
				 url = img_path;
				 
           }else{
			ToastUtils.showCustomToast(this, "图片格式不正确");			
		 }		
		}
		if (resultCode == RESULT_OK) {
			// The map screen returns the address under the "address" extra, which fills the venue
			// address field.
			if(requestCode==11){
				String str = (String) data.getStringExtra("address");
		         edtDiZhi.setText(str);
		       }
		 }
	}
	
	
	/**
	 * Turns a gallery content Uri into a file path by querying the media DATA column and reading
	 * its first row.
	 */
	private String UriString(Uri uri){
		  // 定义要获取的数据   
        String[] proj = {MediaStore.Images.Media.DATA};   
        // 获取存在该uri的cursor   
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);   
        // 这个方法查询sharedCursor   
        int actual_image_column_index=actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);   
        actualimagecursor.moveToFirst();   
        String img_path=actualimagecursor.getString(actual_image_column_index);
        return img_path;
	}

	/**
	 * Single callback for every post, routed by tag: 1 is create, 2 is templates, 3 is profile, 4
	 * is ages, 5 is publish. Tags 4→3→2 form the startup chain.
	 */
	@Override
	public void returnJsonResult(String json, int tag) {
		switch (tag) {
		case 1:          //班级创建
			try {
				JSONObject obj = new JSONObject(json);
				boolean state = obj.getBoolean("state");
				// On success the draft is reset, so the created class won't be offered for resume.
				if(state){
					Constans.woDe_BanJiBean = new WoDe_BanJiBean();
					radioButton.setText(null);
					int id = obj.getInt("id");
					r.setVisibility(View.GONE );
					r_grid.setVisibility(View.VISIBLE);
					// Keeps the new class id for the publish request that the follow-up question
					// may send.
					cls_Id = id;
					dlgm.setCancelable(false);
					dlgm.setCanceledOnTouchOutside(false);
					txtqueding.setText("是");
					txtquxiao.setText("否");
					txtsave.setText("是否立即发布?");
					// Turns the shared dialog into the "publish now?" question. IsOnce makes its
					// _banji buttons publish or leave.
					IsOnce = true;
					initDialog();					
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "班级创建失败！");
				e.printStackTrace();
			}
			break;
		case 2://班级类型的接口
			// The UI is built only now, because initUI needs the templates, the profile and the
			// ages loaded earlier in the chain.
			listWoDe_BanJiMoBanBeans = WoDe_BanJiJiBieBean.parseWoDe_BanJiMoBanBean(json);
			creatPop();
			initUI();
			break;
		case 3://教练信息的接口			
			try {
				JSONObject obj = new JSONObject(json);
				boolean state = obj.getBoolean("state");
				if(state){
					// The profile is parsed with fastjson into the bean that initUI and val read:
					// name, pid, city, area and project names.
					woDe_JiBenZiLiaoBean = JSON.parseObject(json,WoDe_JiBenZiLiaoBean.class);
					getRequestCls(woDe_JiBenZiLiaoBean.getPid());
				}
			} catch (JSONException e) {				
				e.printStackTrace();
			}							
			break;
		case 4://查询年龄段
			
			try {
				JSONObject jsonObject = new JSONObject(json);
				Boolean ageStat = jsonObject.getBoolean("state");
				if(ageStat){
					JSONArray jsonArray = jsonObject.getJSONArray("ages");
					// Each age range becomes a bean with its name and id and starts unchecked.
					for(int i = 0; i < jsonArray.length(); i ++){
						JSONObject object = jsonArray.getJSONObject(i);
						String name = object.getString("name");
						int id = object.getInt("id");
						Coach_NianLingDuanBean bean = new Coach_NianLingDuanBean();
						bean.setName(name);
						bean.setId(id);							
						nianLingDuan_items.add(bean);							
					}
					// The profile request is sent only after the ages load successfully; a false
					// state stops the startup chain here.
					getInfor();
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "获取数据失败！");
			}
			break;
		case 5://修改班级状态
			
			try {
				JSONObject obj = new JSONObject(json);
				Boolean state = obj.getBoolean("state");
				if(state){
					ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "恭喜您已发布成功，并开始招生啊!");
					// flagcurrent "start" records that the class was published, as opposed to
					// "nostart" when the user declines.
					Constans.flagcurrent = "start";
					finish();
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(BanJi_TianJiaActivity.this, "发布失败！");
			}
			
			
			 break;
		default:
			break;
		}		
	}
	
	/**
	 * Loads the coach profile with tag 3, the second step of the startup chain.
	 */
	private void getInfor() {			
			MyPostUtil mp = MyUtils.creat();
			mp.pS("token",SPUtils.getTK());
			mp.post("http://203.0.113.10:80/coach/web/detailOpen", this, 3, this,true);
   }

	/**
	 * First step of the startup chain: loads the age ranges with tag 4.
	 */
	private void getNianLing() {		
		MyPostUtil mp = MyUtils.creat();
		mp.post("http://203.0.113.10:80/coach/web/queryWebAges", this, 4, this,true);
	}
	
	   /**
	    * True only when both texts parse as yyyy-MM-dd and the start is strictly earlier. Equal
	    * days or a parse failure give false.
	    */
	   public boolean DateTimeTo(String startTime,String endTime){  
           SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);  
           Date startTimeDate;
			try {
				startTimeDate = sdf.parse(startTime);
			    Date endTimeDate = sdf.parse(endTime);
			    boolean flag = startTimeDate.before(endTimeDate);
			      if(flag==true){
			    	  return true;
			      }
			} catch (ParseException e) {
				e.printStackTrace();
			}  
         return false;
       }  	   
	/**
	 * Opens the image picker for the result code PHOTO_PICKED_WITH_DATA. If no app can handle it,
	 * a toast is shown instead.
	 */
	protected void doPickPhotoFromGallery() {
		try {
			// Launch picker to choose photo
			final Intent intent = getPhotoPickIntent();
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showCustomToast(this, "获取相册失败");
		}
	}

	/**
	 * A pick Intent limited to the image MIME type.
	 */
	public static Intent getPhotoPickIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setType("image/*");
		return intent;
	}


	/**
	 * Shows the "continue last draft?" question if any draft field differs from its default. The
	 * type field counts as edited when it is not 1, the activity's starting address mode. Type "5"
	 * skips the venue name, because that is always filled from the profile.
	 */
	private void isobject(WoDe_BanJiBean woDe_BanJiBean) {
		String type = 	SPUtils.getSValues("type");
		 
		if(type.equals("1")){
		 if(woDe_BanJiBean.getApplyFree()>0||TextUtils.isEmpty(woDe_BanJiBean.getBeginTime())==false||TextUtils.isEmpty(woDe_BanJiBean.getCgAddress())==false||
				TextUtils.isEmpty(woDe_BanJiBean.getCgName())==false||TextUtils.isEmpty(woDe_BanJiBean.getClaHead())==false
				||TextUtils.isEmpty(woDe_BanJiBean.getEndTime())==false||TextUtils.isEmpty(woDe_BanJiBean.getRemark())==false
				||TextUtils.isEmpty(woDe_BanJiBean.getShortClaNm())==false||TextUtils.isEmpty(woDe_BanJiBean.getZsAges())==false
				||woDe_BanJiBean.getCompleteCount()>0||woDe_BanJiBean.getCourseCount()>0||woDe_BanJiBean.getCoursePrice()>0||woDe_BanJiBean.getClaProid()>0
				||woDe_BanJiBean.getZsNum()>0||woDe_BanJiBean.getType()!=1){
				
			 r.setVisibility(View.GONE );
			 r_grid.setVisibility(View.VISIBLE);
			 txtqueding.setText("是");
			 txtquxiao.setText("否");									
			 txtsave.setText("上次创建班级未完成,是否继续编辑?");													
			 dlgm.setCancelable(false);
			 dlgm.setCanceledOnTouchOutside(false);
			 initDialog();							    	
		  }	
		}else if(type.equals("5")){
			  if(woDe_BanJiBean.getApplyFree()>0||TextUtils.isEmpty(woDe_BanJiBean.getBeginTime())==false||TextUtils.isEmpty(woDe_BanJiBean.getCgAddress())==false
			     ||TextUtils.isEmpty(woDe_BanJiBean.getClaHead())==false||TextUtils.isEmpty(woDe_BanJiBean.getEndTime())==false||TextUtils.isEmpty(woDe_BanJiBean.getRemark())==false
			     ||TextUtils.isEmpty(woDe_BanJiBean.getShortClaNm())==false||TextUtils.isEmpty(woDe_BanJiBean.getZsAges())==false
			     ||woDe_BanJiBean.getCompleteCount()>0||woDe_BanJiBean.getCourseCount()>0||woDe_BanJiBean.getCoursePrice()>0||woDe_BanJiBean.getClaProid()>0
			     ||woDe_BanJiBean.getZsNum()>0||woDe_BanJiBean.getType()!=1){
				    
				  r.setVisibility(View.GONE );
				  r_grid.setVisibility(View.VISIBLE);
				  txtqueding.setText("是");
				  txtquxiao.setText("否");					
				  txtsave.setText("上次创建班级未完成,是否继续编辑?");												
				  dlgm.setCancelable(false);
				  dlgm.setCanceledOnTouchOutside(false);
				  initDialog();									    
			  }  
	   }
	}
	
	
	/**
	 * Copies every non-default draft field back into the form, then rebuilds the class types so
	 * the saved one is pre-checked. Setting the count before the price matters, because the count
	 * watcher clears the price.
	 */
	private void setDate() {
		if(TextUtils.isEmpty(Constans.woDe_BanJiBean.getClaHead())==false){
	  	     ivTianJiaBg.setImageBitmap(CoachApplication.getimage
	  	     (Constans.woDe_BanJiBean.getClaHead()));
		     url = Constans.woDe_BanJiBean.getClaHead();
		               }
		if(TextUtils.isEmpty(Constans.woDe_BanJiBean.getShortClaNm())==false){
	            edtMingCheng.setText(Constans.woDe_BanJiBean.getShortClaNm());
		          }
		if(Constans.woDe_BanJiBean.getZsNum()>0){
	           edtNum.setText(Constans.woDe_BanJiBean.getZsNum()+"");
		          }
		if(TextUtils.isEmpty(Constans.woDe_BanJiBean.getBeginTime())==false){
	           tvZuoShiJian.setText(Constans.woDe_BanJiBean.getBeginTime());
		       }           
		if(TextUtils.isEmpty(Constans.woDe_BanJiBean.getEndTime())==false){
	          tvYouShiJian.setText(Constans.woDe_BanJiBean.getEndTime());
		         }
		if(Constans.woDe_BanJiBean.getCourseCount()>0){
	        edtKeShiZong.setText(Constans.woDe_BanJiBean.getCourseCount()+"");
		 }
		if(Constans.woDe_BanJiBean.getCoursePrice()>0){
	      edtDanJia.setText(Constans.woDe_BanJiBean.getCoursePrice()+"");
		 }
		if(Constans.woDe_BanJiBean.getApplyFree()>0){
	        edtFeiYong.setText(Constans.woDe_BanJiBean.getApplyFree()+"");			        		
		         }
		if(TextUtils.isEmpty(Constans.woDe_BanJiBean.getCgName())==false){
	               edtChangDi.setText(Constans.woDe_BanJiBean.getCgName());
		                }
		if(TextUtils.isEmpty(Constans.woDe_BanJiBean.getCgAddress())==false){
	               edtDiZhi.setText(Constans.woDe_BanJiBean.getCgAddress());
		             }
		if(TextUtils.isEmpty(Constans.woDe_BanJiBean.getRemark())==false){
	                edtQiTa.setText(Constans.woDe_BanJiBean.getRemark());
		              }
		if(TextUtils.isEmpty(Constans.woDe_BanJiBean.getZsAges())==false){
	               // Saved ages are bare ids, so the refresh re-checks those boxes in
	               // MyAdapter.getView.
	               String[] arr = Constans.woDe_BanJiBean.getZsAges().split(",");
	                for(int i = 0; i < arr.length; i ++){
	            	        listages.add(arr[i]);                		          	
	                            }			
		                      adapter.notifyDataSetChanged();
		                                            }
		                // Restores the address mode together with its check boxes and map icon;
		                // type 0 is venue, 1 is home service.
		                if(Constans.woDe_BanJiBean.getType()==0){
			                 type = 0;
			                 iv_weizhi_tingxing.setImageResource(R.drawable.list_btn_weizi);
			                 cb_Tian();
		                                                  }else if(Constans.woDe_BanJiBean.getType()==1){
		                                                	 type = 1;			              
		                    							 cb_ShangMen();
		                   }
		              JiBieLeiXing();	
	}

	/**
	 * Publishes a created class by id with tag 5; returnJsonResult then records the state and
	 * closes the screen.
	 */
	public  void getUpdateClaState(int id) {
		MyPostUtil mp = MyUtils.creat();
		mp.pS("token", SPUtils.getTK());
		mp.pS("id", id+"");
		mp.post("http://203.0.113.10:80/coach/web/updateClaState", this, 5, this,true);	
	}
	
	/**
	 * Rebuilds listages from the checked beans. Each id gets a trailing comma, so the joined
	 * string needs its last character removed.
	 */
	protected void updateListAgesByChilds() {
		listages.clear();
		for (Coach_NianLingDuanBean item : nianLingDuan_items) {
			if(item == null) {
				continue;
			}
			if (item.isCheck()) {
			  listages.add(item.getId()+",");
		   }
		}
	}

	
	
	/**
	 * Back is handled on the key-down event: the form is saved into the draft and the screen
	 * finishes. The event is still passed to super.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		    
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() != KeyEvent.ACTION_UP) {
				BianJu();
				finish();
			}
		}

		return super.dispatchKeyEvent(event);
	}
	
	/***
	 * 选择班级name
	 */
	private void createDialog() {

		// Builds the project-name popup over arr. A touch on its content closes it and restores
		// the window's alpha.
		viewProject =  getLayoutInflater().inflate(R.layout.coach_banji_xiangmu, null);
		listView = (ListView) viewProject.findViewById(R.id.listview);
		popProject = new PopupWindow(viewProject, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		if(projectAdapter == null){
			projectAdapter = new ProjectAdapter();
			listView.setAdapter(projectAdapter);
		}else{
			projectAdapter.notifyDataSetChanged();
		}
		
		viewProject.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closePopupWindow();
				return false;
			}
		});
	}
	
	/**
	 * Closes the project popup and restores full window alpha, doing nothing if it isn't showing.
	 */
	private void closePopupWindow() {
		if(popProject.isShowing()){
			popProject.dismiss();
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}
	}
	
	/**
	 * Lists the project names in arr, marking the one equal to the current project text. Tapping a
	 * row selects it and closes the popup.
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

			ViewHolder viewHolder;
			
			if(convertView==null){
				convertView=getLayoutInflater().inflate(R.layout.activity_banji_xiangmu, null);
				viewHolder=new ViewHolder();
				viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
				viewHolder.tv_xiangmu = (TextView) convertView.findViewById(R.id.tv_xiangmu);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();	
			}
			
			if(arr[position].equals(tv_xiangmu.getText().toString())){
				viewHolder.iv.setImageResource(R.drawable.me_btn_checkok);
			}else{
				viewHolder.iv.setImageResource(R.drawable.me_btn_checkun);
			}
			
			viewHolder.tv_xiangmu.setText(arr[position]);
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					// The new text becomes the selection that the refresh marks, and val puts it
					// at the start of the class name.
					tv_xiangmu.setText(arr[position]);
					projectAdapter.notifyDataSetChanged();
					closePopupWindow();
				}
			});
			return convertView;
		}

	}
	
}
