/*
 * Shows a titled screen from the activity_coach__wang_ji_mima layout whose only wired control is
 * the title back icon, which finishes the activity.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coachapp.R;

public class Coach_WangJiMimaActivity extends Activity implements View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coach__wang_ji_mima);
		
		initUI();
	
	}
	private void initUI() {
		TextView mTitle=(TextView) findViewById(R.id.tv_title);
		mTitle.setText("忘记密码");
		ImageView mBack=(ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		 // Only the back icon is registered with this listener; any other id is ignored.
		 switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		default:
			break;
		}
	}
}
