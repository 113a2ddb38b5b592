/*
 * Shows the withdrawal explanation as a title bar with a back button over a WebView that loads a
 * bundled HTML asset.
 */
package com.garlelor.coachapp.activity.WoDeQianBao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coachapp.R;

public class WoDe_TiXianShuoMingActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wo_de__wo_de_q);
        initUI();
    }

    private void initUI() {
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        WebView webView = (WebView) findViewById(R.id.webview);
        // android_asset paths are read from the app's packaged assets folder, so the page shows
        // without a network connection.
        webView.loadUrl("file:///android_asset/tixsm.html");
        mTitle.setText("提现说明");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
        }
    }
}
