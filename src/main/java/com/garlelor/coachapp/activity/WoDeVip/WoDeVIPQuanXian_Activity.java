/*
 * Screen that only shows the VIP privileges layout without a window title. Its one behaviour is
 * closing itself when the title-bar back image is tapped, which returns to whatever screen started
 * it.
 */
package com.garlelor.coachapp.activity.WoDeVip;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.garlelor.coachapp.R;

/**
 * @Description 我的vip权限
 */
public class WoDeVIPQuanXian_Activity extends Activity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wo_de_vipquan_xian_);
        initUI();
    }

    private void initUI(){
        ImageView mBack=(ImageView)this.findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);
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
