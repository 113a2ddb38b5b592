/*
 * Shows a screen titled 解除收款账户 with a back button and a tv_jiechuzhuanghu_zhifubao_jiechuzhanghu
 * text view, both sending clicks to this activity. onClick checks the view id and acts only on
 * ima_title_back, by finishing the activity.
 */
package com.garlelor.coachapp.activity.WoDeQianBao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coachapp.R;

public class JieChuZhangHu_ZhiFuBaoActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jie_chu_zhang_hu__zhi_fu_bao);

        initUI();
    }

    private void initUI() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("解除收款账户");
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);

        TextView mJieChu = (TextView) findViewById(R.id.tv_jiechuzhuanghu_zhifubao_jiechuzhanghu);
        mJieChu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ima_title_back:
                finish();
                break;
        }
    }
}
