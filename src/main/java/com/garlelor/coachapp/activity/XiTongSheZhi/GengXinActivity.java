/*
 * Asks the server for the latest app version, sending fixed type and os values. When the reply's
 * state is true, it loads the reply's webUrl into the web view. A false state shows the server's
 * message, a reply that cannot be parsed shows a generic failure toast, and a null reply is
 * ignored.
 */
package com.garlelor.coachapp.activity.XiTongSheZhi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The update screen: the page of the latest version, where it is downloaded. */
public class GengXinActivity extends Activity implements MyPostUtil.OnJsonResultListener {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gengxin_webview);
		((TextView) findViewById(R.id.tv_title)).setText("版本更新");
		findViewById(R.id.ima_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps the page's links loading inside this view.
		webView.setWebViewClient(new WebViewClient());
		MyPostUtil creat = MyUtils.creat();
		creat.pS("type", "2");
		creat.pS("os", "1");
		creat.post(Constans.getLastAppVersion, this, 1, this, true);
	}

	@Override
	public void returnJsonResult(String json, int where) {
		if (json == null) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.getBoolean("state")) {
				// The page address comes only from the server reply.
				webView.loadUrl(obj.getString("webUrl"));
			} else {
				ToastUtils.showCustomToast(this, obj.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
		}
	}
}
