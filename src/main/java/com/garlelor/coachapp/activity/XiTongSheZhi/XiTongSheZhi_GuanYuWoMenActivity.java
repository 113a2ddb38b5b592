/*
 * Static about page: initUI titles the screen and loads an HTML file from the app's assets into
 * the layout's WebView. onClick closes the activity when the back icon is tapped and handles no
 * other views.
 */
package com.garlelor.coachapp.activity.XiTongSheZhi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.garlelor.coachapp.R;

public class XiTongSheZhi_GuanYuWoMenActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xi_tong_she_zhi__guan_yu_wo_men);
        initUI();
    }

    private void initUI() {
        ((TextView)findViewById(R.id.tv_title)).setText("关于我们");
        WebView webView= (WebView) findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/AboutUs.html");
        findViewById(R.id.ima_title_back).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ima_title_back:
                finish();
                break;
        }
    }
}
