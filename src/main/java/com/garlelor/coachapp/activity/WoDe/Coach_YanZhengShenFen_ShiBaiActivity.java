/*
 * Shows the identity-verification failure screen. Its button starts WoDe_ZhengJianRenZhengActivity
 * so the user can submit documents again, and its back arrow closes the screen.
 */
package com.garlelor.coachapp.activity.WoDe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coachapp.R;

public class Coach_YanZhengShenFen_ShiBaiActivity extends Activity implements OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_coach__wo_shi_pei_lian__yan_zheng_shen_fen);
		initUI();
	}

	private void initUI() {
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		mTitle.setText("验证身份");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		findViewById(R.id.ima_yanzhengshenfen_chongxinyanzheng).setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_yanzhengshenfen_chongxinyanzheng:
			Intent intent = new Intent(Coach_YanZhengShenFen_ShiBaiActivity.this, WoDe_ZhengJianRenZhengActivity.class);
			startActivity(intent);
			// Finishing here means that pressing back from the retry screen skips this failure
			// page.
			finish();
			break;
		case R.id.ima_title_back:
			finish();
			break;
		default:
			break;
		}

	}

}
