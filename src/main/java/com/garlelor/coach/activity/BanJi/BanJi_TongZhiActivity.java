/*
 * Sends a text notice to one class. The class id comes from the intent extra "id". Empty input
 * only shows a toast. Otherwise the token, the notice text and claId are posted with tag 2. The
 * reply's "state" decides between a success toast that closes the screen and a failure toast. A
 * JSON parse error also shows the failure toast.
 */
package com.garlelor.coach.activity.BanJi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BanJi_TongZhiActivity extends Activity implements OnClickListener , OnJsonResultListener{
	private EditText mTongZhi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_banji_tongzhi);
		initUI();
	}
	private void initUI(){
		TextView title = (TextView)findViewById(R.id.tv_title);
		title.setText("发布班级通知");
		ImageView mBack = (ImageView)findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		
		mTongZhi = (EditText)findViewById(R.id.edt_banji_tongzhi);
		TextView mSure = (TextView)findViewById(R.id.tv_banji_tongzhi);
		mSure.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_banji_tongzhi:
			// The text is sent as typed. Only a completely empty field is rejected, so spaces
			// alone pass.
			getJson(mTongZhi.getText().toString());
			break;
		case R.id.ima_title_back:
			finish();
			break;
		}
	}
	
	private void getJson(String string){
		if(TextUtils.isEmpty(string)){
			ToastUtils.showCustomToast(BanJi_TongZhiActivity.this, "请输入班级通知内容！");
		}else{
			// If the extra is missing, this is 0 and is sent as "0".
			int id = getIntent().getIntExtra("id", 0);
			MyPostUtil creat = MyUtils.creat();
			creat.pS("token",SPUtils.getTK());
			creat.pS("notice", string);
			creat.pS("claId", id+"");
			creat.post("http://203.0.113.10:80/coach/web/releaseClaNotice", this, 2, this, true);
		}
	}
	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply is ignored with no toast, and the screen stays open.
		if (!MyUtils.isEmptyString(json)) {
			switch (tag) {
			case 2:
				try {
					JSONObject jsobj = new JSONObject(json);
					boolean success = jsobj.getBoolean("state");
					if (success) {
						ToastUtils.showCustomToast(BanJi_TongZhiActivity.this, "发送班级通知成功");
						// Closes only on success. After a failure the typed text stays so the
						// coach can resend.
						finish();
					}else {
						ToastUtils.showCustomToast(BanJi_TongZhiActivity.this, "发送班级通知失败");
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(BanJi_TongZhiActivity.this, "发送班级通知失败");
				}
				break;
			}
		}
	}
}
