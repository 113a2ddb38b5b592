/*
 * Shows a screen saying identity verification is under review; its only action is the title back
 * button, which finishes the activity.
 */
package com.garlelor.coachapp.activity.WoDe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garlelor.coachapp.R;

/**
 * 身份认证审核中
 * 
 */
public class WoDe_ShenFenRenZheng_ShenHeActivity extends Activity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wo_de__shen_fen_ren_zheng__shen_he);
		initUI();
	}

	private void initUI() {
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		mTitle.setText("身份验证");
		// Only the back arrow is bound; onClick finishes on its id and ignores every other id.
		findViewById(R.id.ima_title_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;

		default:
			break;
		}
	}

}
