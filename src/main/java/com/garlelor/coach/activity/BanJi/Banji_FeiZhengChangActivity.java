/*
 * Collects a reason for ending a class abnormally and submits it. An image acts as a checkbox: it
 * toggles the state string and swaps its drawable. Confirm trims the reason, requires it to be
 * non-empty and the agreement to be ticked, then posts the token, the "id" extra and the note to
 * abnormalEndCla under tag 2. A reply whose "state" is true closes the screen.
 */
package com.garlelor.coach.activity.BanJi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 非正常中止
 */
public class Banji_FeiZhengChangActivity extends Activity implements
		View.OnClickListener, MyPostUtil.OnJsonResultListener {

	private ImageView ivzhongzhi;
	private EditText mZhongZhi;

	/**
	 * Holds one of two literal strings and starts unticked; the checks compare only against "不选中",
	 * so any other value counts as ticked.
	 */
	private String state = "不选中"; // 选中 不选中

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_banji_zhongzhi);
		initUI();
		// 取得信息
		getInfor();
	}

	private void getInfor() {
		MyPostUtil mpu = MyUtils.creat();
		mpu.pS("token", SPUtils.getTK());
	}

	private void initUI() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("非正常结课理由");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		ivzhongzhi = (ImageView) findViewById(R.id.iv_zhongzhi);
		mBack.setOnClickListener(this);
		mZhongZhi = (EditText) findViewById(R.id.edt_banji_zhongzhi);
		mZhongZhi.setHint("请输入非正常节课理由");
		TextView mSure = (TextView) findViewById(R.id.tv_banji_zhongzhi);
		mSure.setOnClickListener(this);
		ivzhongzhi.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 选中和不选中
		case R.id.iv_zhongzhi:
			// 不选中
			if (state.equals("不选中")) {
				// The drawable swap mirrors the state change, so the image always shows the
				// current ticked value.
				ivzhongzhi.setBackgroundResource(R.drawable.bj_xz);
				state = "选中";
			}
			// 选中
			else {
				ivzhongzhi.setBackgroundResource(R.drawable.bj_dx);
				state = "不选中";
			}
			break;
		// 确定
		case R.id.tv_banji_zhongzhi:
			String str = mZhongZhi.getText().toString().trim();
			// Because the text is already trimmed, a reason made only of spaces counts as empty.
			boolean r = TextUtils.isEmpty(str.trim());
			// 如果终止协议的内容不能为空
			if (r) {
				// The reason is validated before the agreement, so an empty reason is reported
				// even when the box is unticked.
				ToastUtils.showCustomToast(this, "请输入非正常节课理由！");
			}
			// 终止协议的小圆点
			else if (state.equals("不选中")) {
				ToastUtils.showCustomToast(this, "请同意终止招生协议！");
			}
			// 请求数据
			else {
				geRequest(str);
			}
			break;
		case R.id.ima_title_back:
			finish();
			break;
		}
	}

	// 请求数据的方法
	private void geRequest(String str) {
		// A missing "id" extra sends 0 as the class id.
		int id = getIntent().getIntExtra("id", 0);
		MyPostUtil mpu = MyUtils.creat();
		mpu.pS("token", SPUtils.getTK());
		mpu.pS("id", String.valueOf(id));
		// The note carries the trimmed reason exactly as validated in onClick.
		mpu.pS("note", str);
		// 非正常结课
		mpu.post("http://203.0.113.10:80/coach/web/abnormalEndCla", this, 2, this, true);
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply is ignored, leaving the screen open.
		if (MyUtils.isEmptyString(json)) {
			return;
		}
		// Only tag 2 is handled, because geRequest is the only call that posts here.
		switch (tag) {

		// 非正常结课的结果
		case 2:
			try {
				JSONObject obj = new JSONObject(json);
				// A missing or non-boolean "state" shows the failure toast; a false state keeps
				// the screen open without a message.
				boolean isSuccess = obj.getBoolean("state");
				if (isSuccess) {
					finish();
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(this, "修改失败！");
			}
			break;
		}

	}
}
