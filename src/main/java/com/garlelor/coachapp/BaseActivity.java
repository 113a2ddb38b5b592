/*
 * Hides the window title for every activity that extends it, after the superclass onCreate has
 * run.
 */
package com.garlelor.coachapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

public class BaseActivity extends FragmentActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
