/*
 * Last registration step: the user sets two security answers. onCreate collects the phone,
 * password, verification code and session value that earlier screens passed in as the "user",
 * "passworld", "yzm" and "yzxlh" extras. The answers are checked as non-empty, and then everything
 * is posted in one request under tag 1 with "type" set to "1". On a true "state" the server's
 * "msg" is shown, the screen moves to Coach_DengRuActivity and finishes. Otherwise only the
 * message is shown.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @类名: Coach_AnQuanWenTiActivity
 * @描述: 设置安全问题
 */
public class Coach_AnQuanWenTiActivity extends Activity implements
		OnClickListener, OnJsonResultListener {

	private EditText mWenTi_02;
	private EditText mWenTi_01;
	private String user;
	private String psw;
	private String yzm;
	private String yzxlh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coach__an_quan_wen_ti);
		Intent intent = getIntent();
		user = intent.getStringExtra("user");
		// The extra key is spelled "passworld". The sender must use that exact key, or psw is
		// null.
		psw = intent.getStringExtra("passworld");
		yzm = intent.getStringExtra("yzm");
		yzxlh = intent.getStringExtra("yzxlh");
		initUI();
	}

	private void initUI() {
		((TextView) findViewById(R.id.tv_title)).setText("设置安全问题");
		findViewById(R.id.ima_title_back).setOnClickListener(this);

		mWenTi_01 = (EditText) findViewById(R.id.edt_anquanwenti_01);
		mWenTi_02 = (EditText) findViewById(R.id.edt_anquanwenti_02);
		findViewById(R.id.ima_anquanwenti_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.ima_anquanwenti_sure:
			String wenti_01 = mWenTi_01.getText().toString();
			// Answers are only tested for non-blank content after trimming. The untrimmed text is
			// what gets sent.
			if (TextUtils.isEmpty(wenti_01.trim())) {
				ToastUtils.showCustomToast(Coach_AnQuanWenTiActivity.this,
						"问题一不能为空！");
			} else {
				String wenti_02 = mWenTi_02.getText().toString();
				if (TextUtils.isEmpty(wenti_02.trim())) {
					ToastUtils.showCustomToast(Coach_AnQuanWenTiActivity.this,
							"问题二不能为空！");
				} else {
					getJson(wenti_01, wenti_02);
				}
			}
			break;
		default:
			break;
		}
	}

	private void getJson(String wenti_1, String wenti_2) {
		MyPostUtil creat=MyUtils.creat();
		creat.pS("mobile", user);
		creat.pS("pwd", psw);
		creat.pS("code", yzm);
		creat.pS("type", String.valueOf(1));
		// The "yzxlh" value from the earlier screen goes into "sessionId" alongside the code in
		// "code". Both come from the intent, so this screen cannot send them if it is started
		// without those extras.
		creat.pS("sessionId", yzxlh);
		creat.pS("isone", wenti_1);
		creat.pS("istwo", wenti_2);
		creat.post("http://203.0.113.1:80/coach/web/teaReg", this, 1, this, true);
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply returns quietly, leaving the user on this screen with no feedback.
		if (MyUtils.isEmptyString(json)) {
			return;
		}
		switch (tag) {
		case 1:
			try {
				JSONObject jsonObject = new JSONObject(json);
				boolean state = jsonObject.getBoolean("state");
				if (state) {
					// Success and failure both read "msg". If it is absent, the JSONException is
					// caught, but on success the login screen has already been started and this
					// screen does not finish.
					startActivity(new Intent(this, Coach_DengRuActivity.class));
					ToastUtils.showCustomToast(this, "" + jsonObject.getString("msg"));
					finish();
				} else {
					ToastUtils.showCustomToast(this, "" + jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(this, "获取数据失败!");
			}
			break;

		default:
			break;
		}

	}

}
