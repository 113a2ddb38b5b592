/*
 * Shows the "my VIP" screen under a titled bar with two image buttons. Back closes this activity,
 * and the more button opens WoDeVIPQuanXian_Activity on top of it, so leaving that screen lands
 * back here.
 */
package com.garlelor.coachapp.activity.WoDeVip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coachapp.R;

/**
 * @Description 我的vip
 */
public class WoDe_WoDeVipActivity extends Activity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView because window features cannot be added after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wo_de__wo_de_vip);
        initUI();
    }

    private  void initUI(){
        TextView ti=(TextView)this.findViewById(R.id.tv_title);
        ti.setText("我的VIP");
        ImageView mBack=(ImageView)this.findViewById(R.id.ima_title_back);
        ImageView mMore=(ImageView)this.findViewById(R.id.ima_title_more);
        mBack.setOnClickListener(this);
        mMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ima_title_back:
                finish();
                break;
            case R.id.ima_title_more:
                // Explicit intent with no extras, since the privileges screen needs no data from
                // here.
                Intent intent=new Intent(this,WoDeVIPQuanXian_Activity.class);
                this.startActivity(intent);
                break;
        }
    }
}
