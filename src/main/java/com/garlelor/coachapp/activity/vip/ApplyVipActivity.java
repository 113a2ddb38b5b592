/*
 * Title-less screen that inflates activity_vip and fills one text view with a two-colour
 * customer-service phone line.
 */
package com.garlelor.coachapp.activity.vip;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garlelor.coachapp.R;

public class ApplyVipActivity extends Activity implements View.OnClickListener{
	TextView tv_custom_service;
  
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		// Must precede setContentView; Android rejects window feature requests once content has
		// been added.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_vip);
		tv_custom_service = (TextView) super.findViewById(R.id.tv_custom_service);
		// The non-breaking-space entities survive HTML whitespace collapsing, giving the grey
		// label its leading indent.
		tv_custom_service.setText(Html.fromHtml("<font color='#999999'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;客服电话</font><font color='#ff9228'>  4000-123-456</font>"));
	}

	@Override
	public void onClick(View v) {
		
		
	}

}
