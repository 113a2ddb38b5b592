/*
 * First step of password recovery by security questions. The user enters a phone number and two
 * answers, and these are checked on the device. The number, "isone" and "istwo" are then posted
 * under tag 1. returnJsonResult reads the boolean "state" from the reply. If it is true,
 * AnQuanWenTi_XiuGaiMiMaActivity opens with the phone number, and otherwise a wrong-answer toast
 * is shown.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证手机号码和安全问题答案
 */
public class AnQuanWenTiZhaoHuiFragment extends Fragment implements
		OnClickListener, OnJsonResultListener {

	private View mLayout;
	private EditText mQuestion2;
	private EditText mQuestion1;
	private EditText mPhone;
	/**
	 * Keeps the number checked at submit time, so the reply callback passes that same number on,
	 * even if the field has been edited since.
	 */
	private String phone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout is kept and reused each time the view is recreated. It must first be
		// detached from its old parent, because a view that still has a parent cannot be added to
		// a new container.
		if (mLayout != null) {
			ViewGroup parent = (ViewGroup) mLayout.getParent();
			if (parent != null) {
				parent.removeView(mLayout);
			}
		} else {
			mLayout = inflater.inflate(R.layout.fragment_an_quan_wen_ti_zhao_hui, container, false);
			initUI();
		}
		return mLayout;
	}

	private void initUI() {

		mPhone = (EditText) mLayout
				.findViewById(R.id.edt_anquanwenti_shoujihao);

		mQuestion1 = (EditText) mLayout
				.findViewById(R.id.edt_anquanwenti_01);
		mQuestion2 = (EditText) mLayout
				.findViewById(R.id.edt_anquanwenti_02);
		mLayout.findViewById(R.id.ima_anquanwenti_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ima_anquanwenti_sure:
			getSure();
			break;
		}
	}

	private void getSure() {
		phone = mPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showCustomToast(getActivity(), "手机号码不能为空！");
		} else {
			// Accepts exactly 11 digits that start with 13, 14, 15, 17 or 18. For example,
			// "13812345678" passes, while "12812345678" and the 10-digit "1381234567" are both
			// rejected.
			Pattern p = Pattern.compile("^(13|15|18|14|17)[0-9]{9}$");
			Matcher m = p.matcher(phone);
			if (!m.find()) {
				ToastUtils.showCustomToast(getActivity(), "请填写正确的手机号码！");
			} else {
				// Each answer must be non-empty after trimming, but it is sent with its original
				// spaces.
				String ques1 = mQuestion1.getText().toString();
				if (TextUtils.isEmpty(ques1.trim())) {
					ToastUtils.showCustomToast(getActivity(), "问题一不能为空！");
				} else{
					String ques2 = mQuestion2.getText().toString();
					if(TextUtils.isEmpty(ques2.trim())){
						ToastUtils.showCustomToast(getActivity(), "问题二不能为空");
					}else{
						MyPostUtil creat = MyUtils.creat();
						creat.pS("mobile", phone);
						creat.pS("isone", ques1);
						creat.pS("istwo", ques2);
						creat.post(
								"http://203.0.113.1:80/coach/web/forgotIssue",
								this, 1, getActivity(), true);
					}
				}
			}
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply is ignored with no message to the user.
		if (MyUtils.isEmptyString(json)) {
			return;
		}
		switch (tag) {
		case 1:
			try {
				JSONObject jsonObject = new JSONObject(json);
				boolean state = jsonObject.getBoolean("state");
				if (state) {
					Intent intent = new Intent(getActivity(),
							AnQuanWenTi_XiuGaiMiMaActivity.class);
					intent.putExtra("phone", phone);
					startActivity(intent);
				} else {
					ToastUtils.showCustomToast(getActivity(), "请输入正确的问题答案");
				}
			} catch (JSONException e) {
				// Also reached when "state" is missing or is not a boolean, because getBoolean
				// throws JSONException.
				ToastUtils.showCustomToast(getActivity(), "获取数据失败!");
			}
			break;

		default:
			break;
		}

	}
}
