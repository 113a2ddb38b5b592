/*
 * Shows the identity-verification success screen. Its title-bar back arrow closes it, and its
 * button opens BanJi_TianJiaActivity. initUI must run after setContentView because it looks up
 * views in that layout.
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

import com.garlelor.coach.activity.BanJi.BanJi_TianJiaActivity;
import com.garlelor.coachapp.R;

public class Coach_YanZhengShenFen_ChengGongActivity extends Activity implements OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coach__yan_zheng_shen_fen__cheng_gong);
		initUI();
	}

	private void initUI() {
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		mTitle.setText("验证身份");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		// The view with id ima_yanzhengshenfen_chongxinyanzheng is cast to TextView, so the layout
		// must declare it as a TextView or a subclass.
		TextView tv_yanzhengshenfen_chongxinyanzheng = (TextView) findViewById(R.id.ima_yanzhengshenfen_chongxinyanzheng);
		tv_yanzhengshenfen_chongxinyanzheng.setOnClickListener(this);
		mBack.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_yanzhengshenfen_chongxinyanzheng:
			//重新添加班级
			Intent intent = new Intent(Coach_YanZhengShenFen_ChengGongActivity.this, BanJi_TianJiaActivity.class);
			// This screen stays open underneath the opened one, unlike the failure screen, which
			// finishes after starting its retry screen.
			startActivity(intent);
			break;

		case R.id.ima_title_back:
				finish();
			break;
		default:
			break;
		}

	}

}
