/*
 * Shows a title bar whose back button closes the screen and, below it, a web view that loads the
 * address passed in the url extra. Script is enabled, and a plain WebViewClient keeps link taps
 * loading inside this view rather than handing them to another app.
 */
package com.garlelor.coach.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garlelor.coachapp.R;

/** An advert's page, opened from the home banner: extra url. */
public class GuideActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		((TextView) findViewById(R.id.tv_title)).setText("活动详情");
		findViewById(R.id.ima_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
