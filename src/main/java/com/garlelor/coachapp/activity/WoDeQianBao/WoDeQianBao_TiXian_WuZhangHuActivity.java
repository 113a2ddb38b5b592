/*
 * Shows a screen titled 我要提现 with two actions: the back button finishes it, and the
 * tv_woyaotixian_tianjiazhanghu text starts WoDeQianBao_ZhangHuLeiXingActivity. Both views send
 * clicks to this activity, and onClick tells them apart by view id.
 */
package com.garlelor.coachapp.activity.WoDeQianBao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coachapp.R;

public class WoDeQianBao_TiXian_WuZhangHuActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wo_de_qian_bao__ti_xian);

        initUI();
    }

    private void initUI() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("我要提现");
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);

        TextView mAddZhangHu = (TextView) findViewById(R.id.tv_woyaotixian_tianjiazhanghu);
        mAddZhangHu.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
            case R.id.tv_woyaotixian_tianjiazhanghu:
                Intent intent = new Intent(
                        WoDeQianBao_TiXian_WuZhangHuActivity.this,
                        WoDeQianBao_ZhangHuLeiXingActivity.class
                );
                // This screen is not finished here, so going back from the started screen returns
                // to it.
                startActivity(intent);
                break;
        }
    }
}
