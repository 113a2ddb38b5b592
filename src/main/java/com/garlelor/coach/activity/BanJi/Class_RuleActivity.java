/*
 * Lets a coach attach up to five discount amounts to a new class, one for each enrollment-count
 * level that the server returns, and then submits the class. onCreate reads the lesson unit price
 * from the launching Intent, wires the five EditText watchers that show the discounted price live,
 * and requests the level list. returnJsonResult then fills listLevel, and setData labels or hides
 * the five rows. Pressing tv_startcourse runs val, which checks tier order, builds favourableprice
 * and calls getRequest with the Intent's extras. For a type-1 class, a successful reply opens a
 * dialog whose confirm button publishes the class through getUpdateClaState, using the id stored
 * in cls_Id.
 */
package com.garlelor.coach.activity.BanJi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.RuleBean;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Class_RuleActivity extends Activity implements View.OnClickListener,
		MyPostUtil.OnJsonResultListener, RadioGroup.OnCheckedChangeListener {
	TextView tv_startcourse;
	EditText et_onemoney, et_twomoney, et_threemoney, et_fourmoney,
			et_fivemoney;
	TextView tv_oneprice, tv_twoprice, tv_threeprice, tv_fourprice,
			tv_fiveprice;
	/**
	 * Lesson unit price from the "coursePrice" extra; each watcher subtracts the typed discount
	 * from it to show the discounted price.
	 */
	private double price;
	/**
	 * Resolved tier amounts built by val; an empty field inherits the previous tier's value, and
	 * the first tier falls back to "0".
	 */
	private String oneMoney, TwoMoney, threeMoney, fourMoney, fiveMoney;
	/**
	 * Discount payload sent as levelMoney, one "levelId,amount;" pair per level in list order; val
	 * rebuilds it from empty on each submit.
	 */
	private String favourableprice = "";
	private RadioGroup radioGroup;
	private RadioButton radio_self, radio_other;
	private String claNm, shortClaNm, zsNum, beginTime, endTime, courseCount;
	private int claProid;// 班级级别
	private String coursePrice, applyFree;
	private String zsAges;// 招收年龄
	private String cgName;
	private String cgAddress;
	private String cgArea, city;
	private String remark;
	private double latitude, longitude;
	TextView txtqueding, txtquxiao;
	TextView tv_onepeople, tv_twopeople, tv_threepeople, tv_fourpeople,
			tv_fivepeople;
	/**
	 * Levels from the discount-level reply in server order; index i pairs with the i-th EditText
	 * and people label.
	 */
	private List<RuleBean> listLevel = new ArrayList<RuleBean>();
	private String url;
	private int type = 1;// 活动判断类型 1是自营 2是推广
	/**
	 * Built once in creatDialog and reused; only initDialog shows it, after a type-1 class is
	 * created.
	 */
	private Dialog dlgm;
	TextView dia_title;
	TextView txt;
	TextView txtsave;
	/**
	 * Class id returned by the create reply; the dialog's publish button sends it to
	 * getUpdateClaState.
	 */
	private int cls_Id;
	RelativeLayout r, r_grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_class_rule);
		initUI();
		// Fetches the discount levels; setData runs only when that reply arrives, so the rows keep
		// their layout defaults until then.
		CourseLevle();

	}

	/**
	 * 初始化布局
	 */
	private void initUI() {
		creatDialog();
		((TextView) findViewById(R.id.tv_title)).setText("创建班级-参与活动");
		ImageView ima_title_back = (ImageView) findViewById(R.id.ima_title_back);
		tv_startcourse = (TextView) findViewById(R.id.tv_startcourse);

		et_onemoney = (EditText) findViewById(R.id.et_onemoney);
		et_twomoney = (EditText) findViewById(R.id.et_twomoney);
		et_threemoney = (EditText) findViewById(R.id.et_threemoney);
		et_fourmoney = (EditText) findViewById(R.id.et_fourmoney);
		et_fivemoney = (EditText) findViewById(R.id.et_fivemoney);

		tv_oneprice = (TextView) findViewById(R.id.tv_oneprice);
		tv_twoprice = (TextView) findViewById(R.id.tv_twoprice);
		tv_threeprice = (TextView) findViewById(R.id.tv_threeprice);
		tv_fourprice = (TextView) findViewById(R.id.tv_fourprice);
		tv_fiveprice = (TextView) findViewById(R.id.tv_fiveprice);

		tv_onepeople = (TextView) findViewById(R.id.tv_onepeople);
		tv_twopeople = (TextView) findViewById(R.id.tv_twopeople);
		tv_threepeople = (TextView) findViewById(R.id.tv_threepeople);
		tv_fourpeople = (TextView) findViewById(R.id.tv_fourpeople);
		tv_fivepeople = (TextView) findViewById(R.id.tv_fivepeople);

		radio_self = (RadioButton) findViewById(R.id.radio_self);
		radio_other = (RadioButton) findViewById(R.id.radio_other);

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		radioGroup.setOnCheckedChangeListener(this);

		tv_startcourse.setOnClickListener(this);
		ima_title_back.setOnClickListener(this);

		Intent intent = getIntent();
		// Double.parseDouble throws if the extra is missing or not numeric, so the launching
		// screen must always supply it.
		price = Double.parseDouble(intent.getStringExtra("coursePrice"));
		latitude = intent.getDoubleExtra("latitude", 0);
		longitude = intent.getDoubleExtra("longitude", 0);

		// Registered after price is set, because each watcher reads price on every keystroke.
		TextChange();

	}

	/**
	 * 监听Edittext
	 */
	private void TextChange() {
		// 第一个
		et_onemoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Digit cleanup runs first; if it rewrites the field, setText re-enters this
				// watcher with the corrected text.
				text_onclick(s, et_onemoney);

				if (!TextUtils.isEmpty(et_onemoney.getText().toString())) {
					// Example: price 50 and a typed discount of 12.5 give 37.5, shown as "37.5" in
					// tv_oneprice.
					double money = price
							- Double.parseDouble(et_onemoney.getText()
									.toString());

					// 设置保留小数位
					BigDecimal b = new BigDecimal(money);
					// new BigDecimal(double) holds the exact binary value, so rounding HALF_UP to
					// 2 places gives the display value, e.g. 37.456 becomes 37.46.
					double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();

					// The test uses the unrounded difference; with price 50, a discount of 49.5
					// leaves 0.5, which is rejected.
					if (money < 1) {
						ToastUtils.showCustomToast(Class_RuleActivity.this,
								"优惠后课时单价大于或等于1");

						// Clearing the field fires this watcher again with empty text, which
						// blanks tv_oneprice through the else branch.
						et_onemoney.setText("");
					} else {
						tv_oneprice.setText("" + f1);
					}

				} else {
					tv_oneprice.setText("");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 第二个

		et_twomoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				text_onclick(s, et_twomoney);
				if (!TextUtils.isEmpty(et_twomoney.getText().toString())) {

					double money = price
							- Double.parseDouble(et_twomoney.getText()
									.toString());
					// 设置保留小数位
					BigDecimal b = new BigDecimal(money);
					double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();

					if (money < 1) {
						ToastUtils.showCustomToast(Class_RuleActivity.this,
								"优惠后课时单价大于或等于1");
						et_twomoney.setText("");
					} else {
						tv_twoprice.setText("" + f1);
					}
				} else {
					tv_twoprice.setText("");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 第三个
		et_threemoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				text_onclick(s, et_threemoney);
				if (!TextUtils.isEmpty(et_threemoney.getText().toString())) {
					double money = price
							- Double.parseDouble(et_threemoney.getText()
									.toString());
					// 设置保留小数位
					BigDecimal b = new BigDecimal(money);
					double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();

					if (money < 1) {
						ToastUtils.showCustomToast(Class_RuleActivity.this,
								"优惠后课时单价大于或等于1");
						et_threemoney.setText("");
					} else {
						tv_threeprice.setText("" + f1);
					}
				} else {
					tv_threeprice.setText("");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 第四个
		et_fourmoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				text_onclick(s, et_fourmoney);
				if (!TextUtils.isEmpty(et_fourmoney.getText().toString())) {
					double money = price
							- Double.parseDouble(et_fourmoney.getText()
									.toString());
					// 设置保留小数位
					BigDecimal b = new BigDecimal(money);
					double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();

					if (money < 1) {
						ToastUtils.showCustomToast(Class_RuleActivity.this,
								"优惠后课时单价大于或等于1");
						et_fourmoney.setText("");
					} else {
						tv_fourprice.setText("" + f1);
					}
				} else {
					tv_fourprice.setText("");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 第五个
		et_fivemoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				text_onclick(s, et_fivemoney);
				if (!TextUtils.isEmpty(et_fivemoney.getText().toString())) {
					double money = price
							- Double.parseDouble(et_fivemoney.getText()
									.toString());
					// 设置保留小数位
					BigDecimal b = new BigDecimal(money);
					double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();

					if (money < 1) {
						ToastUtils.showCustomToast(Class_RuleActivity.this,
								"优惠后课时单价大于或等于1");
						et_fivemoney.setText("");
					} else if (!TextUtils.isEmpty(et_fourmoney.getText()
							.toString())
							&& Double.parseDouble(et_fivemoney.getText()
									.toString()) < Double
									.parseDouble(et_fourmoney.getText()
											.toString())) {
						// Only the fifth watcher compares against its neighbour as you type; a
						// fifth discount below the fourth is cleared at once, and val does not
						// check that pair again.
						ToastUtils.showCustomToast(Class_RuleActivity.this,
								"后一档要高于前一档");
						et_fivemoney.setText("");

					} else {
						tv_fiveprice.setText("" + f1);
					}
				} else {
					tv_fiveprice.setText("");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		// The back arrow closes the screen without sending anything; tv_startcourse starts
		// validation and submission.
		switch (v.getId()) {
		case R.id.ima_title_back:
			Class_RuleActivity.this.finish();
			break;
		case R.id.tv_startcourse:
			val();
			break;

		default:
			break;
		}

	}

	/**
	 * 验证
	 */
	private void val() {
		// Checks each filled pair of tiers except five against four, and the first pair where a
		// later discount is strictly lower wins: its later field is cleared and nothing is sent.
		// Equal amounts pass. Example: one=5 and three=3 clear et_threemoney, and one click
		// reports only that pair.
		if (!TextUtils.isEmpty(et_onemoney.getText().toString())
				&& !TextUtils.isEmpty(et_twomoney.getText().toString())
				&& Double.parseDouble(et_twomoney.getText().toString()) < Double
						.parseDouble(et_onemoney.getText().toString())) {
			ToastUtils.showCustomToast(Class_RuleActivity.this, "后一档要高于前一档");
			et_twomoney.setText("");
		} else if (!TextUtils.isEmpty(et_onemoney.getText().toString())
				&& !TextUtils.isEmpty(et_threemoney.getText().toString())
				&& Double
						.parseDouble(et_threemoney.getText().toString()) < Double
						.parseDouble(et_onemoney.getText().toString())) {
			ToastUtils.showCustomToast(Class_RuleActivity.this, "后一档要高于前一档");
			et_threemoney.setText("");

		} else if (!TextUtils.isEmpty(et_twomoney.getText().toString())
				&& !TextUtils.isEmpty(et_threemoney.getText().toString())
				&& Double.parseDouble(et_threemoney.getText().toString()) < Double
						.parseDouble(et_twomoney.getText().toString())) {
			ToastUtils.showCustomToast(Class_RuleActivity.this, "后一档要高于前一档");
			et_threemoney.setText("");

		} else if (!TextUtils.isEmpty(et_onemoney.getText().toString())
				&& !TextUtils.isEmpty(et_fourmoney.getText().toString())
				&& Double.parseDouble(et_fourmoney.getText().toString()) < Double
						.parseDouble(et_onemoney.getText().toString())) {
			ToastUtils.showCustomToast(Class_RuleActivity.this, "后一档要高于前一档");
			et_fourmoney.setText("");

		} else if (!TextUtils.isEmpty(et_twomoney.getText().toString())
				&& !TextUtils.isEmpty(et_fourmoney.getText().toString())
				&& Double.parseDouble(et_fourmoney.getText().toString()) < Double
						.parseDouble(et_twomoney.getText().toString())) {
			ToastUtils.showCustomToast(Class_RuleActivity.this, "后一档要高于前一档");
			et_fourmoney.setText("");

		} else if (!TextUtils.isEmpty(et_threemoney.getText().toString())
				&& !TextUtils.isEmpty(et_fourmoney.getText().toString())
				&& Double.parseDouble(et_fourmoney.getText().toString()) < Double
						.parseDouble(et_threemoney.getText().toString())) {
			ToastUtils.showCustomToast(Class_RuleActivity.this, "后一档要高于前一档");
			et_fourmoney.setText("");

		} else if (!TextUtils.isEmpty(et_onemoney.getText().toString())
				&& !TextUtils.isEmpty(et_fivemoney.getText().toString())
				&& Double.parseDouble(et_fivemoney.getText().toString()) < Double
						.parseDouble(et_onemoney.getText().toString())) {
			ToastUtils.showCustomToast(Class_RuleActivity.this, "后一档要高于前一档");
			et_fivemoney.setText("");

		} else if (!TextUtils.isEmpty(et_twomoney.getText().toString())
				&& !TextUtils.isEmpty(et_fivemoney.getText().toString())
				&& Double.parseDouble(et_fivemoney.getText().toString()) < Double
						.parseDouble(et_twomoney.getText().toString())) {
			ToastUtils.showCustomToast(Class_RuleActivity.this, "后一档要高于前一档");
			et_fivemoney.setText("");

		} else if (!TextUtils.isEmpty(et_threemoney.getText().toString())
				&& !TextUtils.isEmpty(et_fivemoney.getText().toString())
				&& Double.parseDouble(et_fivemoney.getText().toString()) < Double
						.parseDouble(et_threemoney.getText().toString())) {
			ToastUtils.showCustomToast(Class_RuleActivity.this, "后一档要高于前一档");
			et_fivemoney.setText("");

		} else {
			// Reset so that repeated submits do not append to an earlier payload.
			favourableprice = "";
			// All five ids are read below, so fewer than five loaded levels stops the submit with
			// a load-failure toast.
			if (listLevel.size() < 5) {
				ToastUtils.showCustomToast(Class_RuleActivity.this, "优惠档位加载失败");
				return;
			}
			// 先判断各自的id
			if (!TextUtils.isEmpty(et_onemoney.getText().toString())) {
				// Example with level ids 1 to 5 and fields "5", "", "8", "", "": the result is
				// "1,5;2,5;3,8;4,8;5,8;", because each empty tier copies the amount before it.
				favourableprice += listLevel.get(0).getId() + ","
						+ et_onemoney.getText().toString() + ";";
				oneMoney = et_onemoney.getText().toString();
			} else {
				oneMoney = "0";
				favourableprice += listLevel.get(0).getId() + "," + oneMoney
						+ ";";
			}
			if (!TextUtils.isEmpty(et_twomoney.getText().toString())) {
				favourableprice += listLevel.get(1).getId() + ","
						+ et_twomoney.getText().toString() + ";";
				TwoMoney = et_twomoney.getText().toString();
			} else {
				// The fallback chain runs through the previous tier's resolved value, not its raw
				// field, so one empty tier passes a value down across several empty ones.
				TwoMoney = oneMoney;
				favourableprice += listLevel.get(1).getId() + "," + TwoMoney
						+ ";";
			}
			if (!TextUtils.isEmpty(et_threemoney.getText().toString())) {
				favourableprice += listLevel.get(2).getId() + ","
						+ et_threemoney.getText().toString() + ";";
				threeMoney = et_threemoney.getText().toString();
			} else {
				threeMoney = TwoMoney;
				favourableprice += listLevel.get(2).getId() + "," + threeMoney
						+ ";";
			}
			if (!TextUtils.isEmpty(et_fourmoney.getText().toString())) {
				favourableprice += listLevel.get(3).getId() + ","
						+ et_fourmoney.getText().toString() + ";";
				fourMoney = et_fourmoney.getText().toString();
			} else {
				fourMoney = threeMoney;
				favourableprice += listLevel.get(3).getId() + "," + fourMoney
						+ ";";
			}
			if (!TextUtils.isEmpty(et_fivemoney.getText().toString())) {
				favourableprice += listLevel.get(4).getId() + ","
						+ et_fivemoney.getText().toString() + ";";

			} else {
				fiveMoney = fourMoney;
				favourableprice += listLevel.get(4).getId() + "," + fiveMoney
						+ ";";
			}
			// With all fields empty every amount is "0", so with level ids 1 to 5 the payload
			// matches this literal; only self-run classes (type 1) must give at least one
			// discount, and type 2 may send all zeros.
			if (type == 1
					&& (TextUtils.isEmpty(favourableprice)
					|| favourableprice.equals("1,0;2,0;3,0;4,0;5,0;")))
			{
				ToastUtils.showCustomToast(Class_RuleActivity.this, "请至少填一档以上");
				favourableprice = "";
			} else {
				// The class details come from extras of the screen that launched this one; a
				// missing "claProid" becomes -1.
				Intent intent = getIntent();
				getRequest(intent.getStringExtra("claNm"),
						intent.getIntExtra("claProid", -1),
						intent.getStringExtra("zsNum"),
						intent.getStringExtra("beginTime"),
						intent.getStringExtra("endTime"),
						intent.getStringExtra("courseCount"),
						intent.getStringExtra("coursePrice"),
						intent.getStringExtra("applyFree"),
						intent.getStringExtra("zsAges"),
						intent.getStringExtra("cgName"),
						intent.getStringExtra("cgAddress"),
						intent.getStringExtra("remark"),
						intent.getStringExtra("url"),
						intent.getStringExtra("shortClaNm"),
						intent.getStringExtra("cgArea"),
						intent.getStringExtra("city"));

			}

		}

	}

	/**
	 * 查询课程优惠档位
	 */
	private void CourseLevle() {
		// Tag 1 matches the case in returnJsonResult that parses the level list.
		MyPostUtil post = MyUtils.creat();
		post.pS("token", SPUtils.getTK());
		post.post("http://203.0.113.10:80/coach/web/queryCourseDiscountLevelList", this,
				1, this, true);
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply is ignored for every tag, so the user gets no message in that case.
		if (!MyUtils.isEmptyString(json)) {
			switch (tag) {
			case 1:
				try {
					JSONObject obj = new JSONObject(json);
					if (obj.getBoolean("state")) {
						JSONArray array = obj
								.getJSONArray("courseDiscountLevelList");

						// Each entry is appended, so the list only holds one copy because
						// CourseLevle runs once, from onCreate.
						for (int i = 0; i < array.length(); i++) {
							JSONObject item = array.getJSONObject(i);
							RuleBean rule = new RuleBean();

							rule.setCount(item.getInt("count"));
							rule.setId(item.getInt("id"));

							listLevel.add(rule);
						}

					}
					// Runs even when state is false; with an empty list, setData hides all five
					// rows.
					setData();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			case 2:
				try {
					JSONObject obj = new JSONObject(json);
					boolean state = obj.getBoolean("state");
					if (state) {
						// 这里弹出发布课程

						if (type == 1) {
							// The server's id for the new class is kept for the publish request.
							cls_Id = obj.getInt("id");
							r.setVisibility(View.GONE);
							r_grid.setVisibility(View.VISIBLE);
							// The dialog can't be dismissed by back or an outside tap, so the user
							// must choose publish or cancel.
							dlgm.setCancelable(false);
							dlgm.setCanceledOnTouchOutside(false);
							txtqueding.setText("发布");
							txtquxiao.setText("取消");
							txtsave.setText("是否发布课程\n选择取消,该课程将保存至未发布");
							initDialog();

						} else if (type == 2) {
							ToastUtils.showCustomToast(Class_RuleActivity.this,
									"该课程已提交平台审核中");
							// A promotion class skips the publish dialog: it sets flagcurrent to
							// "notstart" and finishes both BanJi_TianJiaActivity.instance and this
							// screen.
							Constans.flagcurrent = "notstart";
							BanJi_TianJiaActivity.instance.finish();
							this.finish();
						}
					} else {
						ToastUtils.showCustomToast(Class_RuleActivity.this,
								obj.getString("msg"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 5:
				try {
					JSONObject data = new JSONObject(json);
					boolean flag = data.getBoolean("state");
					// Only a true state finishes both screens with flagcurrent "start"; a false
					// state leaves the screen open with no message, and a parse failure shows the
					// publish-failed toast.
					if (flag) {
						ToastUtils.showCustomToast(Class_RuleActivity.this,
								"恭喜您已发布成功，并开始招生啊!");
						Constans.flagcurrent = "start";
						BanJi_TianJiaActivity.instance.finish();
						this.finish();
					}

				} catch (JSONException e) {

					ToastUtils.showCustomToast(Class_RuleActivity.this, "发布失败！");
				}
				break;
			}
		}

	}

	/**
	 * 设置数据
	 */
	private void setData() {
		// The same pattern repeats for all five slots: slot i shows its count when the list has
		// more than i entries and is hidden otherwise.
		if (listLevel.size() > 0 && !TextUtils.isEmpty(listLevel.get(0).getCount() + "")) {
			tv_onepeople.setText(listLevel.get(0).getCount() + "");
			if (listLevel.size() == 1) {
				// The last loaded level gets the "以上" suffix. Example: counts 5, 10 and 20 show
				// "5", "10" and "20以上", and rows four and five are hidden.
				tv_onepeople.setText(listLevel.get(0).getCount() + "以上");
			}
		} else {
			// Hiding the EditText leaves it empty, so val treats that tier as unfilled.
			et_onemoney.setVisibility(View.GONE);
			tv_onepeople.setVisibility(View.GONE);
		}
		if (listLevel.size() > 1 && !TextUtils.isEmpty(listLevel.get(1).getCount() + "")) {
			tv_twopeople.setText(listLevel.get(1).getCount() + "");
			if (listLevel.size() == 2) {
				tv_twopeople.setText(listLevel.get(1).getCount() + "以上");
			}
		} else {
			et_twomoney.setVisibility(View.GONE);
			tv_twopeople.setVisibility(View.GONE);
		}

		if (listLevel.size() > 2 && !TextUtils.isEmpty(listLevel.get(2).getCount() + "")) {
			tv_threepeople.setText(listLevel.get(2).getCount() + "");
			if (listLevel.size() == 3) {
				tv_threepeople.setText(listLevel.get(2).getCount() + "以上");
			}
		} else {
			et_threemoney.setVisibility(View.GONE);
			tv_threepeople.setVisibility(View.GONE);
		}

		if (listLevel.size() > 3 && !TextUtils.isEmpty(listLevel.get(3).getCount() + "")) {
			tv_fourpeople.setText(listLevel.get(3).getCount() + "");
			if (listLevel.size() == 4) {
				tv_fourpeople.setText(listLevel.get(3).getCount() + "以上");
			}

		} else {
			et_fourmoney.setVisibility(View.GONE);
			tv_fourpeople.setVisibility(View.GONE);
		}

		if (listLevel.size() > 4 && !TextUtils.isEmpty(listLevel.get(4).getCount() + "")) {
			tv_fivepeople.setText(listLevel.get(4).getCount() + "");
			if (listLevel.size() == 5) {
				tv_fivepeople.setText(listLevel.get(4).getCount() + "以上");
			}
		} else {
			et_fivemoney.setVisibility(View.GONE);
			tv_fivepeople.setVisibility(View.GONE);
		}

	}

	/**
	 * 监听小数点后输入位数小于两位
	 * 
	 * @param s
	 * @param et
	 */
	private void text_onclick(CharSequence s, EditText et) {
		// Keeps at most two digits after the point; "12.345" becomes "12.34", with the cursor
		// moved to the end.
		if (s.toString().contains(".")) {
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0,
						s.toString().indexOf(".") + 3);
				// setText triggers the watcher again, this time with text that passes, so the
				// rewrite stops after one round.
				et.setText(s);
				et.setSelection(s.length());
			}
		}
		// A lone "." is cleared, because it can't be parsed as a number by the watcher code that
		// follows.
		if (s.toString().trim().substring(0).equals(".")) {
			et.setText(null);
		}

		// A leading zero followed by anything except a point is cut back to "0"; for example "05"
		// becomes "0", while "0.5" is left as typed.
		if (s.toString().startsWith("0")
				&& s.toString().trim().length() > 1
				&& !s.toString()
						.substring(1, 2)
						.equals(".")) {
			et.setText(s.subSequence(0, 1));
			et.setSelection(1);
		}

	}

	/**
	 * 提交创建班级
	 */
	private void getRequest(String mingCheng, int jiBie, String num,
			String zuoShijian, String youShijian, String keShiZong,
			String danJia, String feiYong, String nianLing, String changGuan,
			String diZhi, String qiTa, String url, String shortClaNm,
			String cgArea, String city) {

		// Number fields are parsed again before sending, so "zsNum" and "courseCount" must be
		// integers and "coursePrice" and "applyFree" must be decimals, or the parse throws before
		// any request is made.
		MyPostUtil post = MyUtils.creat();
		post.pS("token", SPUtils.getTK());

		post.pS("claNm", mingCheng);
		post.pS("claProid", String.valueOf(jiBie));
		// Integer.parseInt throws NumberFormatException on text like "10.0" or on a missing extra.
		post.pS("zsNum", String.valueOf((Integer.parseInt(num))));
		post.pS("beginTime", zuoShijian);
		post.pS("endTime", youShijian);
		post.pS("courseCount",
				String.valueOf((Integer.parseInt(keShiZong))));
		post.pS("coursePrice",
				String.valueOf(Double.parseDouble(danJia)));
		post.pS("applyFree",
				String.valueOf(Double.parseDouble(feiYong)));
		post.pS("zsAges", nianLing);
		post.pS("cgName", changGuan);
		// The image path comes from the "url" extra and is turned into a file by
		// MyUtils.getImageFileFromPath.
		post.pF("file", MyUtils.getImageFileFromPath(url));
		post.pS("cgArea", cgArea);
		post.pS("cgAddress", diZhi);
		post.pS("remark", qiTa);
		post.pS("shortClaNm", shortClaNm);
		post.pS("city", city);
		// Latitude and longitude come from onCreate and are 0 when the launching Intent did not
		// supply them.
		post.pS("latitude",
				String.valueOf(latitude));
		post.pS("longitude",
				String.valueOf(longitude));
		// ifAct is always 2 here, while activityType carries the radio choice (1 or 2).
		post.pS("ifAct", String.valueOf(2));
		post.pS("activityType", String.valueOf(type));
		post.pS("levelMoney", favourableprice);

		// Tag 2 matches the case in returnJsonResult that handles the creation reply and branches
		// on type.
		post.post("http://203.0.113.10:80/coach/web/createCla", this, 2, this, true);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Reads the group's current checked id instead of checkedId; any other id leaves type
		// unchanged, and type starts at 1.
		switch (group.getCheckedRadioButtonId()) {

		case R.id.radio_self:
			type = 1;
			break;
		case R.id.radio_other:
			type = 2;
			break;
		default:
			break;
		}
	}

	private void creatDialog() {
		// The dialog is built in initUI, before any reply arrives, so the type-1 reply handler can
		// change its texts and layout.
		dlgm = new Dialog(this, R.style.mydlgstyle);
		dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);
		View view = getLayoutInflater().inflate(
				R.layout.dialog_daishangxueyuan_tixing, null);
		txt = (TextView) view.findViewById(R.id.textView2);
		txtsave = (TextView) view.findViewById(R.id.tv_save);
		txtqueding = (TextView) view
				.findViewById(R.id.dialog_daishangkexueyuan_queding_banji);
		txtquxiao = (TextView) view
				.findViewById(R.id.dialog_daishangkexueyuan_quxiao_banji);
		dia_title = (TextView) view.findViewById(R.id.textView1);
		r = (RelativeLayout) view.findViewById(R.id.r);
		r_grid = (RelativeLayout) view.findViewById(R.id.r_grid);
		// The inflated view becomes the content, so the TextView and layout fields found on it are
		// the views the dialog actually shows.
		dlgm.setContentView(view);

	}

	private void initDialog() {

		// Listeners are attached each time the dialog is shown, so the publish button always sends
		// the cls_Id stored by the latest create reply.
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

		dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao_banji)
				.setOnClickListener(new View.OnClickListener() {// 这里是取消

					@Override
					public void onClick(View v) {
						// Cancel keeps the created class unpublished: it sets flagcurrent to
						// "notstart" and closes this screen and BanJi_TianJiaActivity.instance.
						ToastUtils.showCustomToast(Class_RuleActivity.this,
								"创建班级成功");
						Class_RuleActivity.this.finish();
						BanJi_TianJiaActivity.instance.finish();
						Constans.flagcurrent = "notstart";
						dlgm.dismiss();
					}
				});
		// Publish sends the stored class id and dismisses the dialog; the screens close only when
		// the tag-5 reply reports success.
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding_banji)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 发布课程
						getUpdateClaState(cls_Id);
						dlgm.dismiss();
					}
				});

		dlgm.show();

	}

	/**
	 * 发布课程
	 */
	public void getUpdateClaState(int id) {
		// Tag 5 routes the reply to the publish case in returnJsonResult.
		MyPostUtil post = MyUtils.creat();
		post.pS("token", SPUtils.getTK());
		post.pS("id", String.valueOf(id));
		post.post("http://203.0.113.10:80/coach/web/updateClaState", this, 5, this, true);

	}

}
