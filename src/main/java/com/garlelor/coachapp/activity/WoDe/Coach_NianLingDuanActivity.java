/*
 * Shows the age-range screen layout and inflates its options menu, returning true so the menu is
 * displayed; it keeps no state and handles no input.
 */
package com.garlelor.coachapp.activity.WoDe;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.garlelor.coachapp.R;

public class Coach_NianLingDuanActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach__nian_ling_duan);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.coach__nian_ling_duan, menu);
		return true;
	}

}
