/*
 * Last step of password recovery. The screen takes the phone number that the security-question
 * step put in the "phone" extra and reads the new password twice. Once both entries are valid and
 * match, it posts the number and the MD5.hex_md5 digest of the password under tag 1. On a true
 * "state" it shows success, opens Coach_DengRuActivity and finishes. Otherwise it shows the
 * server's "msg".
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
import com.garlelor.coachapp.utils.MD5;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @类名: AnQuanWenTi_XiuGaiMiMaActivity
 * @描述: 通过安全问题修改密码
 */
public class AnQuanWenTi_XiuGaiMiMaActivity extends Activity implements
		OnClickListener, OnJsonResultListener {

	private EditText mPsw1;
	private EditText mPsw;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_an_quan_wen_ti__xiu_gai_mi_ma);
		phone = getIntent().getStringExtra("phone");
		initUI();
	}

	private void initUI() {
		((TextView) findViewById(R.id.tv_title)).setText("修改密码");
		findViewById(R.id.ima_title_back).setOnClickListener(this);

		mPsw = (EditText) findViewById(R.id.edt_xiugaimima_mima);
		mPsw1 = (EditText) findViewById(R.id.edt_xiugaimima_querenmima);
		findViewById(R.id.lay_xiugaimima_tijiao).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.lay_xiugaimima_tijiao:
			setJson();
		default:
			break;
		}
	}

	private void setJson() {
		String psw = mPsw.getText().toString();
		if (TextUtils.isEmpty(psw.trim())) {
			ToastUtils.showCustomToast(this, "密码不能为空！");
		} else if (psw.length() < 6) {
			ToastUtils.showCustomToast(this, "设置新密码至少6位！");
		} else {
			String psw2 = mPsw1.getText().toString();
			if (TextUtils.isEmpty(psw2.trim())) {
				ToastUtils.showCustomToast(this, "请确认输入密码！");
			} else if (psw2.length() < 6) {
				ToastUtils.showCustomToast(this, "确认新密码至少6位！");
			} else if (!psw.equals(psw2)) {
				ToastUtils.showCustomToast(this, "您输入的密码不一致！");
			} else {
				// Only the digest is sent, never the plain text. Both checks read the first field,
				// and the second field only has to equal it.
				String hex_md5 = MD5.hex_md5(psw);
				MyPostUtil creat=MyUtils.creat();
				creat.pS("mobile", phone);
				creat.pS("pwd", hex_md5);
				creat.post("http://203.0.113.1:80/coach/web/updateUserPwd", this, 1,
						this, true);
			}
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		if (MyUtils.isEmptyString(json)) {
			return;
		}
		switch (tag) {
		case 1:
			try {
				JSONObject jsonObject = new JSONObject(json);
				boolean state = jsonObject.getBoolean("state");
				if (state) {
					ToastUtils.showCustomToast(this, "修改成功");
					startActivity(new Intent(this, Coach_DengRuActivity.class));
					finish();
				} else {
					// A missing "msg" makes getString throw, so the catch below shows the
					// fetch-failure toast instead.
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
