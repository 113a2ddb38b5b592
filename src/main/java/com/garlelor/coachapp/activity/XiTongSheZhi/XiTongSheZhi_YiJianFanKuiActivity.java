/*
 * Sends free-text feedback: a tap on the submit row runs getRequest, which posts the text with the
 * stored token and a fixed type of 1. The reply arrives in returnJsonResult under tag 1. Only a
 * reply whose state is true thanks the user and closes the screen; any other reply leaves the form
 * open with the text still in it.
 */
package com.garlelor.coachapp.activity.XiTongSheZhi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class XiTongSheZhi_YiJianFanKuiActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {

    private EditText edt_text;
    private RelativeLayout r_tijiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xi_tong_she_zhi__yi_jian_fan_kui);
        initUI();
    }

    private void initUI() {
        ((TextView)findViewById(R.id.tv_title)).setText("意见反馈");
        findViewById(R.id.ima_title_back).setOnClickListener(this);
        edt_text = (EditText) findViewById(R.id.edt_text);
        r_tijiao = (RelativeLayout) findViewById(R.id.r_tijiao);
        r_tijiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ima_title_back:
                finish();
                break;
            case R.id.r_tijiao:
                getRequest();
                break;
        }
    }

    /**
     * The token is added before the empty check, but nothing is sent when the check fails. The
     * check does not trim, so text made only of spaces counts as content and is posted.
     */
    private void getRequest() {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getSValues("token"));
        if(TextUtils.isEmpty(edt_text.getText().toString())){
            ToastUtils.showCustomToast(this, "反馈内容不能为空");
            return;
        }else {
            creat.pS("content", edt_text.getText().toString());
            creat.pS("type", String.valueOf(1));
            // Tag 1 pairs this request with case 1 in returnJsonResult.
            creat.post("http://203.0.113.10:80/coach/web/addWebOpinion", this, 1, this, true);
        }


    }

    @Override
    public void returnJsonResult(String json, int tag) {
        if (!MyUtils.isEmptyString(json)) {
            switch (tag) {
                case 1:
                    try {
                        JSONObject jsonObj = new JSONObject(json);
                        boolean state = jsonObj.getBoolean("state");
                        if(state){
                            ToastUtils.showCustomToast(this, "谢谢您的反馈");
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
