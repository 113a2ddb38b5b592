/*
 * Shows a fixed agreement page: onCreate builds a title-less window, initUI sets the header text
 * and loads an HTML file bundled in the app's assets into the WebView, and a tap on the back icon
 * ends the activity.
 */
package com.garlelor.coachapp.activity.XiTongSheZhi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.garlelor.coachapp.R;

public class Coach_XieYiActivity extends Activity implements View.OnClickListener {

    private WebView webView;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature can no longer be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gengxin_webview);
        initUI();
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

    private void initUI() {

        findViewById(R.id.ima_title_back).setOnClickListener(this);
        
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("服务协议");
        webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/coach_Agreement.html");
    }

}
