/*
 * Lets the coach edit a free-text self description and send it to the server; the field is
 * prefilled from the "content" intent extra. Tapping confirm posts the text with the stored token
 * under request tag 2. returnJsonResult reads the reply's "state" flag and either toasts success
 * and closes the page or toasts a failure. Helper methods can also keep a draft, under the same
 * "brief" key, in activity-private preferences and in the saved instance state.
 */
package com.garlelor.coachapp.activity.WoDe;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
 * 我的_我的描述页面
 */
public class WoDe_WoDeMiaoShuActivity extends Activity implements
		android.view.View.OnClickListener,MyPostUtil.OnJsonResultListener{

	private EditText mMiaoShu;
	/**
	 * buffer描述
	 */
	private static final String BRIEF_KEY = "brief";
	/**
	 * 保存数据
	 */
	 private void saveData() {
	        String text = mMiaoShu.getText().toString();


	        // An empty field is never written, so clearing the text leaves any earlier stored
	        // draft in place.
	        if (!TextUtils.isEmpty(text)) {
	            SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
	            editor.putString(BRIEF_KEY, text);
	            // commit writes synchronously and returns only after the preference file is
	            // updated.
	            editor.commit();

	        }
	    }
	 /**
	  * 读取数据
	  * @param savedInstanceState
	  */
	 private void readData(Bundle savedInstanceState) {
	        String text = null;
	        if (savedInstanceState != null) {
	            text = savedInstanceState.getString(BRIEF_KEY);
	        }
	        // The bundle wins over preferences, which are read only when there is no bundle or it
	        // holds no draft.
	        if (text == null) {
	            text = getPreferences(MODE_PRIVATE).getString(BRIEF_KEY, null);
	        }

	        if (text != null && mMiaoShu != null) {

	            mMiaoShu.setText(text);

	        }
	    }
	 @Override
	    protected void onSaveInstanceState(Bundle outState) {
	        // Stored before the superclass call so the typed text survives recreation such as a
	        // rotation.
	        outState.putString(BRIEF_KEY, mMiaoShu.getText().toString());
	        super.onSaveInstanceState(outState);
	    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wo_de__wo_de_miao_shu);
		
		initUI();
	}
	private void getJson(String discribe) {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("discribe", discribe);
		// The tag 2 passed here is the value returnJsonResult switches on to recognise this reply.
		creat.post("http://203.0.113.10:80/coach/web/updateTeaInfo", WoDe_WoDeMiaoShuActivity.this,2,this ,true);
	}
	private void initUI() {

		TextView tv_title= (TextView) findViewById(R.id.tv_title);
		
		tv_title.setText("我的描述");
		
		String content = getIntent().getStringExtra("content");

		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back); 
		
		mBack.setOnClickListener(this);
		
		mMiaoShu = (EditText) findViewById(R.id.edt_wodemiaoshu_miaoshuneirong);
		// A missing extra yields null, which leaves the field empty.
		mMiaoShu.setText(content);
		View mSure = findViewById(R.id.ima_wodemiaoshu_queding);
		mSure.setOnClickListener(this);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_wodemiaoshu_queding:
			getJson(mMiaoShu.getText().toString());
			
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
		// Empty replies are ignored without any toast.
		if(!MyUtils.isEmptyString(json) ) {
			switch (tag) {
			case 2:
				try {
					JSONObject jsonObject=new JSONObject(json);
					// getBoolean throws JSONException when "state" is missing or not a boolean,
					// which ends in the catch toast.
					boolean b = jsonObject.getBoolean("state");
					if(b) {
							ToastUtils.showCustomToast(WoDe_WoDeMiaoShuActivity.this,"我的描述修改成功");
							
						
							finish();
					}else {
						ToastUtils.showCustomToast(WoDe_WoDeMiaoShuActivity.this,"修改失败");
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(WoDe_WoDeMiaoShuActivity.this,"修改失败！");
				}
				break;

			default:
				break;
			}
		}
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) { 
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			// Finishes on any Back action other than key-up, then still passes the event to the
			// superclass.
			if (event.getAction() != KeyEvent.ACTION_UP) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					finish();
					
				}
				 
		}
		}
		return super.dispatchKeyEvent(event); 
	}
}
