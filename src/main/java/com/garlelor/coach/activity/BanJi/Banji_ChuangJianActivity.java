/*
 * Shows the "created" screen for a new class, with the class name from the "title" extra, and
 * offers three follow-ups. Back and "don't save" just close the screen. "Save template" posts the
 * "id" extra to addClaTemp under tag 1. "Publish enrollment" opens a confirmation dialog whose
 * confirm button posts the same id to updateClaState under tag 2. Both replies arrive in
 * returnJsonResult, which closes the screen when "state" is true. The dialog and its message view
 * are built once during initUI, before any click can reach them.
 */
package com.garlelor.coach.activity.BanJi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
 * 创建成功
 */
public class Banji_ChuangJianActivity extends Activity implements
		View.OnClickListener, MyPostUtil.OnJsonResultListener {
	/**
	 * Message view inside the confirmation dialog; it is assigned only by creatDialog, so it stays
	 * null until initUI has run.
	 */
	TextView txt;
	private Dialog dlgm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_banji_chuangjian);
		initUI();
	}

	private void initUI() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("创建成功");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);

		TextView tv_banji_moban = (TextView) findViewById(R.id.tv_banji_moban);
		String title=getIntent().getStringExtra("title");
		TextView tv_banji_name = (TextView) findViewById(R.id.tv_banji_name);
		TextView view = (TextView) findViewById(R.id.tv_right);
		tv_banji_name.setText(title);
		tv_banji_moban.setOnClickListener(this);
		TextView tv_banji_zanbubaocun = (TextView) findViewById(R.id.tv_banji_zanbubaocun);
		tv_banji_zanbubaocun.setOnClickListener(this);
		TextView tv_banji_zhaosheng = (TextView) findViewById(R.id.tv_banji_zhaosheng);
		tv_banji_zhaosheng.setOnClickListener(this);
         // Must run during setup, because the publish branch of onClick writes to txt and shows
         // dlgm without checking for null.
         creatDialog();
         
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ima_title_back:
			finish();
			break;
		// 保存模板 跳转模板页面
		case R.id.tv_banji_moban:
		    // A missing "id" extra defaults to 0, and that 0 is sent to the server as the class
		    // id.
		    int id= getIntent().getIntExtra("id",0);
		    getRequestMoBan(id);
			break;
		// 暂不保存
		case R.id.tv_banji_zanbubaocun:
			finish();
			break;
		// 发布招生
		case R.id.tv_banji_zhaosheng:
			// The prompt is set just before the dialog is shown, so the dialog always carries this
			// confirmation text.
			txt.setText("您确认发布班级进行招生吗?");
			initDialog();
			break;
			//跳转模板的接口
		case R.id.tv_right:
            Intent intent = new Intent(this,BanJi_MoBanActivity.class);
            startActivity(intent);
            finish();
			
			break;
		}
	}
   //模板的请求数据
   private void getRequestMoBan(int id) {
	MyPostUtil mpu = MyUtils.creat();
	mpu.pS("token", SPUtils.getTK());
	mpu.pS("id", String.valueOf(id));
	// Tag 1 routes the reply to the template branch of returnJsonResult.
	mpu.post("http://203.0.113.10:80/coach/web/addClaTemp",this,1,this, true);
}
   //弹出的对话框的控件的点击事件的初始化
	private void initDialog() {

		// Listeners are attached again on every opening and replace the previous ones, so repeated
		// opens never stack handlers.
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlgm.dismiss();
			}
		});
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   //取得 id
		       int id_zhaosheng	= getIntent().getIntExtra("id", 0);
		       //招生的逻辑
		       getUpdateClaState(id_zhaosheng);
				dlgm.dismiss();
			}
		});
		
		
		dlgm.show();

	}

	/**
	 * 招生的逻辑
	 */
	public void getUpdateClaState(int id) {
		//取得班级的id
		MyPostUtil mpu = MyUtils.creat();
		mpu.pS("token", SPUtils.getTK());
		mpu.pS("id", String.valueOf(id));
		// 发送请求
		mpu.post("http://203.0.113.10:80/coach/web/updateClaState", this, 2, this, true);
	}
	
	/**
	 * 相应对话框控件的初始化
	 */
	private void creatDialog() {
		dlgm = new Dialog(this, R.style.mydlgstyle);
		dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);
		View view = getLayoutInflater().inflate(
				R.layout.dialog_daishangxueyuan_tixing, null);
		txt = (TextView) view.findViewById(R.id.textView2);
		// The inflated copy replaces the content set above, so txt refers to the view that is
		// actually displayed.
		dlgm.setContentView(view);
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply is ignored and the screen stays open with no message.
		if (MyUtils.isEmptyString(json)) {
			return;
		}
		switch (tag) {

		// 模板的点击
		case 1:
			try {
				JSONObject obj = new JSONObject(json);
				// If "state" is missing or not a boolean, getBoolean throws and the failure toast
				// is shown; a false state leaves the screen open with no message.
				boolean isSuccess = obj.getBoolean("state");
				if (isSuccess) {
					finish();
					ToastUtils.showCustomToast(this, obj.getString("msg"));
				}

			} catch (JSONException e) {
				ToastUtils.showCustomToast(this, "模板保存失败！");
			}
			break;
		// 招生的点击
		case 2:
			try {
				JSONObject obj = new JSONObject(json);
				boolean isSuccess = obj.getBoolean("state");
				if (isSuccess) {
					// On success the screen closes silently, unlike the template branch, which
					// also shows the server's "msg".
					finish();
				}
			}catch (JSONException e) {
				ToastUtils.showCustomToast(this, "发布失败！");
			}
			break;
		}

	}

}
