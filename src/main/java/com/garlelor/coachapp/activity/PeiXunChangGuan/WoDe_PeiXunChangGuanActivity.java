/*
 * Shows the training-venue screen: onCreate drops the window title, inflates the layout, then
 * initUI sets the header text and makes the back arrow use this activity as its click handler.
 * onClick only acts on the back arrow, which finishes the activity; any other id does nothing.
 */
package com.garlelor.coachapp.activity.PeiXunChangGuan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coachapp.R;

/**
 * 我的培训场馆Activity
 *
 */
public class WoDe_PeiXunChangGuanActivity extends Activity implements
        OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wo_de__pei_xun_chang_guan);
        initUI();
    }


    /**
     * UI
     */
    private void initUI() {

        TextView mTitleText = (TextView) findViewById(R.id.tv_title);
        mTitleText.setText("培训场馆");

        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);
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
}
