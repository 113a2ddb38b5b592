/*
 * Navigation-only step titled 填写资料: the back arrow finishes the activity, and the next button
 * opens Coach_WoShiPeiLianYanZhengShenFenActivity with no extras, so nothing entered here is
 * passed along.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coachapp.R;

/**
 * 填写资料
 */
public class WoShiPeiLianTianJiaZiLiaoActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after the content is
        // set throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wo_shi_pei_lian_tian_jia_zi_liao);
        initUI();
    }

    private void initUI() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("填写资料");
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);
        View mNext = findViewById(R.id.lay_woshipeilian_tianxieziliao_next);
        mNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
            case R.id.lay_woshipeilian_tianxieziliao_next:
                Intent intent = new Intent(this, Coach_WoShiPeiLianYanZhengShenFenActivity.class);
                startActivity(intent);
                break;
        }
    }


}
