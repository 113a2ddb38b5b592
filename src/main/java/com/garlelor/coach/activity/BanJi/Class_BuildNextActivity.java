/*
 * Collects the enrolment details for a new class, checks them and forwards them, together with the
 * earlier step's extras, to Class_ServiceActivity. The enrolment type starts as year-round and is
 * switched by two mutually exclusive checkboxes; only the time-period type requires the two dates.
 * Clicks on the date fields record which field to fill and open a date picker, whose callback
 * writes the chosen date back. Text watchers keep the per-lesson price at no more than two
 * decimals and recompute the displayed fee from lesson count times price.
 */
package com.garlelor.coach.activity.BanJi;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelor.coachapp.BaseActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.ToastUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 创建班级的第二步 :信息录入
 */
public class Class_BuildNextActivity extends BaseActivity implements
		View.OnClickListener, DatePickerDialog.OnDateSetListener {
	/**
	 * Kept mutually exclusive by cb_perennial1 and cb_common, which also set enrolType.
	 */
	private CheckBox cb_perennial, cb_time;
	// 左起始时间
	TextView tvZuoShiJian;
	// 右结束时间
	TextView tvYouShiJian;
	EditText edtKeShiZong;
	EditText edtDanJia;
	EditText edtNum;
	EditText edtFeiYong;
	EditText edtQiTa;
	//判断点击的是左start还是右end
	public String flag;

	// 0 表示时间段。1表示常年
	private int enrolType;  

	/**
	 * Assigned in initUI to the most recently created screen.
	 */
	public static Class_BuildNextActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Pan mode is set before super.onCreate so it applies when the layout is attached.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_buildnext);
		initUI();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		// The checkbox state is set again inside the handler, so tapping an already checked box
		// leaves it checked.
		case R.id.cb_perennial:
			cb_perennial1();
			
			break;
		case R.id.tv_back:
			finish();

			break;
		case R.id.cb_time:
			cb_common();
			
			break;
		// textView6 selects the time-period mode in the same way as cb_time.
		case R.id.textView6:
			cb_common();

			break;
		// 选择起始时间
		case R.id.tv_banji_left_shijian:
			flag = "begin";
			seleteTime();
			break;
		// 选择结束时间
		case R.id.tv_banji_right_shijian:
			flag = "end";
			seleteTime();
			break;
		case R.id.tv_next:
			var();
			break;
		}
	}

	/**
	 * Validates the fields in a fixed order and shows a toast for the first failure; dates are
	 * checked only when enrolType is 0. Only when every check passes does it start the next
	 * screen.
	 */
	private void var() {
		// 起始时间
		String zuoShijian = tvZuoShiJian.getText().toString().trim();
		if (TextUtils.isEmpty(zuoShijian.trim()) && enrolType == 0) {
			ToastUtils.showCustomToast(Class_BuildNextActivity.this, "请设置开始招生时间！");
		} else {
			// 结束时间
			String youShijian = tvYouShiJian.getText().toString().trim();
			if (TextUtils.isEmpty(youShijian.trim()) && enrolType == 0) {
				ToastUtils.showCustomToast(Class_BuildNextActivity.this, "请设置结束招生时间！");
			} else if (!DateTimeTo(zuoShijian, youShijian) && enrolType == 0) {
				ToastUtils.showCustomToast(Class_BuildNextActivity.this, "结束时间不能小于或等于开始时间");
			} else {
				// 招生名额
				String num = edtNum.getText().toString().trim();
				if (!TextUtils.isEmpty(num.trim()) && Integer.parseInt(num) > 0) {
					// 课时总数
					String keShiZong = edtKeShiZong.getText().toString().trim();
					if (!TextUtils.isEmpty(keShiZong.trim())
							&& Integer.parseInt(keShiZong) > 0) {
						// 每课时的单价
						String danJia = edtDanJia.getText().toString().trim();
						// Written as not less than or equal to 0, so a price of 0 or below fails.
						if (!TextUtils.isEmpty(danJia.trim())
								&& !(Double.parseDouble(danJia) <= 0.0)) {
							// 报名费用
							String feiYong = edtFeiYong.getText().toString()
									.trim();
							// The fee field holds text such as "￥125.0" set by the price watcher,
							// so only its presence is checked here.
							if (TextUtils.isEmpty(feiYong.trim())) {
								ToastUtils.showCustomToast(
										Class_BuildNextActivity.this, "请输入报名费用！");
							} else {
								// 其他信息
								String qiTa = edtQiTa.getText().toString()
										.trim();
								if (TextUtils.isEmpty(qiTa.trim())) {
									ToastUtils.showCustomToast(
											Class_BuildNextActivity.this,
											"请输入其他信息！");
								} else {
									Intent intent = new Intent(
											Class_BuildNextActivity.this,
											Class_ServiceActivity.class);
									Bundle bundle = new Bundle();
									// Values from the earlier step are read from this screen's own
									// intent and passed on unchanged; claProid falls back to -1
									// when absent.
									bundle.putString("claNm", getIntent()
											.getStringExtra("claNm"));
									bundle.putInt("claProid",
											getIntent().getIntExtra("claProid", -1));
									bundle.putString("zsNum", num);
									// Dates are passed as the field text in both modes, so in
									// year-round mode they may be empty.
									bundle.putString("beginTime", zuoShijian);
									bundle.putString("endTime", youShijian);
									bundle.putString("courseCount", keShiZong);
									bundle.putString("pname", getIntent()
											.getStringExtra("pname"));
									bundle.putString("coursePrice", danJia);
									// Recomputed from the raw field text without rounding, unlike
									// the two-decimal fee shown on screen; for 3 lessons at 0.1 it
									// may carry binary floating-point digits.
									bundle.putString("applyFree", Double.parseDouble(edtKeShiZong.getText().toString())
											* Double.parseDouble(edtDanJia.getText().toString())+"");
									bundle.putString("zsAges", getIntent()
											.getStringExtra("zsAges"));
									bundle.putString("cgName", getIntent()
											.getStringExtra("cgName"));
									bundle.putString("url", getIntent()
											.getStringExtra("url"));
									bundle.putString("remark", qiTa);
									bundle.putString("cgAddress", getIntent()
											.getStringExtra("cgAddress"));
									bundle.putString("shortClaNm", getIntent()
											.getStringExtra("shortClaNm"));
									bundle.putInt("enrolType", enrolType);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							}
						} else {
							ToastUtils.showCustomToast(
									Class_BuildNextActivity.this,
									"请输入每课时的价格，且课时单价至少大于0！");
						}
					} else {
						ToastUtils.showCustomToast(Class_BuildNextActivity.this,
								"请输入总课时数,且课时总数大于0！");
					}
				} else {
					ToastUtils.showCustomToast(Class_BuildNextActivity.this,
							"请输入招生人数，且招生人数至少大于0！");
				}
			}
		}
	}

	public void initUI() {
		ImageView ima_title_back = (ImageView) findViewById(R.id.ima_title_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		TextView tv_back = (TextView) findViewById(R.id.tv_back);
		TextView tv_next = (TextView) findViewById(R.id.tv_next);
		TextView textView6 = (TextView) findViewById(R.id.textView6);
		textView6.setOnClickListener(this);
		RelativeLayout r = (RelativeLayout) findViewById(R.id.r);

		cb_perennial = (CheckBox) findViewById(R.id.cb_perennial);

		cb_time = (CheckBox) findViewById(R.id.cb_time);
		// 左时间
		tvZuoShiJian = (TextView) findViewById(R.id.tv_banji_left_shijian);
		tvZuoShiJian.setOnClickListener(this);
		// 右时间
		tvYouShiJian = (TextView) findViewById(R.id.tv_banji_right_shijian);
		tvYouShiJian.setOnClickListener(this);

		tv_next.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		// 课时总数
		edtKeShiZong = (EditText) findViewById(R.id.edt_keshi_zong);
		// 招生人数
		edtNum = (EditText) findViewById(R.id.edt_banji_num);
		// 其他信息
		edtQiTa = (EditText) findViewById(R.id.edt_banji_qita);

		tv_title.setText("创建班级-招生信息");
		ima_title_back.setOnClickListener(this);

		// Taking focus on the container keeps the EditTexts from holding focus when the screen
		// opens.
		r.setFocusable(true);
		r.setFocusableInTouchMode(true);
		r.requestFocus();

		// 课时总数变化时清空课时单价
		edtKeShiZong.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing the price runs the price watcher, which then clears the fee, so a
				// changed lesson count never leaves a stale fee. edtDanJia is assigned later in
				// initUI but before any text change can fire.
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

		// 课时单价
		edtDanJia = (EditText) findViewById(R.id.edt_banji_danjia);
		edtDanJia.setOnClickListener(this);
		edtDanJia.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					// Cuts anything past two decimals: "12.345" has its dot at index 2 and 6-1-2=3
					// digits after it, so it becomes "12.34".
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						edtDanJia.setText(s);
						edtDanJia.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					edtDanJia.setText(s);
					edtDanJia.setSelection(2);
				}

				// A leading zero may only be followed by a dot: "05" is reset to "0".
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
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
			public void afterTextChanged(Editable s) {
				// Typing a price while the lesson count is empty warns and moves focus back to the
				// count.
				if (TextUtils.isEmpty(edtKeShiZong.getText().toString())) {
					ToastUtils.showCustomToast(Class_BuildNextActivity.this,
							"请输入总课时数！");
					edtKeShiZong.requestFocus();
				}

				if ((!edtKeShiZong.getText().toString().equals(""))
						&& (!edtDanJia.getText().toString().equals(""))) {

					// For 10 lessons at 12.5 the fee is 125.0, shown as "￥125.0"; BigDecimal
					// rounds half-up to two decimals first.
					double price = Double.parseDouble(edtKeShiZong.getText()
							.toString())
							* Double.parseDouble(edtDanJia.getText().toString());

					BigDecimal b = new BigDecimal(price);
					double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
					edtFeiYong.setText("￥" + f1);
				} else {
					edtFeiYong.setText("");
				}
			}
		});
		// 报名费用
		edtFeiYong = (EditText) findViewById(R.id.edt_baoMing_feiyong);

		cb_perennial.setOnClickListener(this);
		cb_time.setOnClickListener(this);
		instance = this;
		
		cb_perennial1();
		
	}
	

	/**
	 * Opens the picker at today's date; the chosen date arrives in onDateSet.
	 */
	public void seleteTime() {
		//设置时间
		Calendar d = Calendar.getInstance(Locale.CHINA);
		Date myDate = new Date();
		d.setTime(myDate);
		int year = d.get(Calendar.YEAR);
		int month = d.get(Calendar.MONTH);
		int day = d.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dlg = new DatePickerDialog(Class_BuildNextActivity.this, this, year, month, day);
	    dlg.show();
	}

	/**
	 * 设置日期的interface
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker months are zero-based, the same as Calendar.set expects, so no adjustment is
		// needed before formatting.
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

	/**
	 * 比较两个 yyyy-MM-dd 格式的日期，结束日期晚于开始日期时返回 true
	 * 
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public boolean DateTimeTo(String startTime, String endTime) {
		// Both strings must be in yyyy-MM-dd form, as written by onDateSet.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			Date startTimeDate = sdf.parse(startTime);
			Date endTimeDate = sdf.parse(endTime);
			// Strictly before, so the same start and end day returns false.
			boolean flag = startTimeDate.before(endTimeDate);

			if (flag) {

				return true;
			}

		} catch (ParseException e) {
			// A parse failure falls through to return false.
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * Year-round mode: disables both date fields so no picker can be opened. Called at the end of
	 * initUI as the initial state, after the fields it touches are assigned.
	 */
	private void cb_perennial1() {
		enrolType = 1;
		tvZuoShiJian.setEnabled(false);
		cb_time.setChecked(false);
		cb_perennial.setChecked(true);
		tvYouShiJian.setEnabled(false);
	}

	/**
	 * Time-period mode: enables the date fields and makes var require both dates with the end
	 * after the start.
	 */
	private void cb_common() {
		enrolType = 0;
		tvZuoShiJian.setEnabled(true);
		cb_time.setChecked(true);
		cb_perennial.setChecked(false);
		tvYouShiJian.setEnabled(true);
	}
}
