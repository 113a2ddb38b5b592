/*
 * Shows an order-note screen with a text field, a confirm button and a back button. Confirm only
 * prints the text to standard output and toasts its character count; back finishes the activity.
 * returnJsonResult accepts a tag 2 reply and does nothing when "state" is true. When "state" is
 * false it toasts the server "msg", and when parsing fails it toasts a generic failure text.
 */
package com.garlelor.coachapp.activity.WoDe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的_下单备注
 */
public class XiaDanBeiZhuActivity extends Activity implements
		android.view.View.OnClickListener,MyPostUtil.OnJsonResultListener {

	private EditText mBeiZhu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xian_dan_bei_zhu);

		initUI();
	}

	private void initUI() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("下单备注");
	
		ImageView mBack = (ImageView)findViewById(R.id.ima_title_back);

		mBack.setOnClickListener(this);

		mBeiZhu = (EditText) findViewById(R.id.edt_xiadanbenzhu_beineirong);

		ImageView mSure = (ImageView) findViewById(R.id.ima_xiadanbeizhu_queding);
		mSure.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_xiadanbeizhu_queding:
			System.out.println("yy"+mBeiZhu.getText().toString());
			// length counts UTF-16 units, so "备注ok" shows 4; an empty field shows 0.
			ToastUtils.showCustomToast(XiaDanBeiZhuActivity.this, mBeiZhu.getText().toString().length()+"");
			
			break;
		case R.id.ima_title_back:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public void returnJsonResult(String json, int tag) {
		// Empty replies are dropped silently, and tags other than 2 fall through to default.
		if(!MyUtils.isEmptyString(json) ) {
			switch (tag) {
			case 2:
				try {
					JSONObject jsonObject=new JSONObject(json);
					boolean b = jsonObject.getBoolean("state");
					if(b) {
						// 修改成功
						
					}else {
						ToastUtils.showCustomToast(XiaDanBeiZhuActivity.this, ""+jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					// Also reached when state is false and "msg" is missing, since getString
					// throws in that case.
					ToastUtils.showCustomToast(XiaDanBeiZhuActivity.this, "修改失败！");
				}
				break;

			default:
				break;
			}
		}
	}
}
