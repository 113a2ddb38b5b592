/*
 * Help screen that loads a manual page from the app's server into a WebView and keeps any link the
 * user follows inside that same WebView. The back icon closes the activity.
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

public class XiTongSheZhi_ShiYongBangZhuActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xi_tong_she_zhi__shi_yong_bang_zhu);
        ininUI();
    }

    private void ininUI() {
        ((TextView)findViewById(R.id.tv_title)).setText("使用帮助");
        WebView Webview = (WebView) findViewById(R.id.webView);
        findViewById(R.id.ima_title_back).setOnClickListener(this);
        // 使页面在webview里面可以点击跳转
        Webview.setWebViewClient(new WebViewClient() {
            // Loading the url here and returning true marks the navigation as handled, so the
            // WebView does not pass the link on to another app such as a browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The client is set before this load, so links on the loaded page already go through it.
        Webview.loadUrl("http://203.0.113.10:80/coach/web/webAppTeacherManual?tp=1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ima_title_back:
                finish();
                break;
            default:
                break;
        }
    }
}
