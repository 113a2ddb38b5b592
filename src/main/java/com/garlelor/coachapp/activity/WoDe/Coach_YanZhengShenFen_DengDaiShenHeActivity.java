/*
 * Shows the identity-verification waiting-for-review screen. Its only action is the title-bar back
 * arrow, which closes the screen.
 */
package com.garlelor.coachapp.activity.WoDe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.garlelor.coachapp.R;

public class Coach_YanZhengShenFen_DengDaiShenHeActivity extends Activity implements OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coach__yan_zheng_shen_fen__deng_dai_shen_he);
		initUI();
	}
	private void initUI() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("验证身份");
		// The activity is its own listener, and onClick reacts only to the back arrow's id.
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
