/*
 * Shows an identity-verification screen whose submit area opens
 * Coach_YanZhengShenFen_ShiBaiActivity without reading any input, and whose back icon closes the
 * screen.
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
import com.garlelor.coachapp.activity.WoDe.Coach_YanZhengShenFen_ShiBaiActivity;

public class Coach_WoShiPeiLianYanZhengShenFenActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coach__wo_shi_pei_lian_yan_zheng_shen_fen);
        initUI();

    }

    private void initUI() {
        /*标题栏*/
        TextView mTvTitle= (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("验证身份");
        ImageView mBack= (ImageView) findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);
        View mTiJiao=findViewById(R.id.lay_woshipeilian_yanzhengshenfen_tijiao);
        mTiJiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back icon and the submit area share this listener, so the view id picks the action;
        // any other id does nothing.
        switch (v.getId()){
            case R.id.lay_woshipeilian_yanzhengshenfen_tijiao:
                startActivity(new Intent(this,Coach_YanZhengShenFen_ShiBaiActivity.class));
                break;
            case R.id.ima_title_back:
                finish();
                break;
        }
    }
}
