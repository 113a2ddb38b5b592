/*
 * Lets the user add a payout account made of an account holder name, an account number and a bank
 * type picked on a separate screen. Tapping the type row opens WoDeQianBao_ZhangHuLeiXingActivity
 * for a result, and onActivityResult stores the returned bankId and shows the bank name. The
 * submit button runs setJson, which checks the three inputs, and then getJson, which posts them
 * with the saved token. returnJsonResult reads the reply, and on success it opens the
 * withdrawal-account list and closes this screen.
 */
package com.garlelor.coachapp.activity.WoDeQianBao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加收款账户
 */
public class WoDeQianBao_TianJiaZhangHuActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
    private EditText mZhangHuMing;
    private EditText mZhangHao;
    private TextView mLeiXing;
    /**
     * Id of the chosen bank type, set only in onActivityResult; it stays 0 until a type is picked,
     * but setJson never submits while the type label is still empty.
     */
    private int bankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tian_jia_zhang_hu__zhiu_fu_bao_main);
        initUI();
    }

    /**
     * Every value is sent as a form string, so cardType goes out as its decimal text, for example
     * bankId 3 becomes "3"; returnJsonResult handles only tag 1, the same number passed here.
     */
    private void getJson(String cardholder, String cardNumber, int cardType) {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("cardholder", cardholder);
        creat.pS("cardNumber", cardNumber);
        creat.pS("cardType", String.valueOf(cardType));
        creat.post("http://203.0.113.10:80/coach/web/addUserCard", this, 1, this, true);
    }

    private void initUI() {
        ((TextView) findViewById(R.id.tv_title)).setText("添加收款账户");
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);
        TextView mAddZhangHu = (TextView) findViewById(R.id.tv_tianjiazhanghu_zhifubao_tianjiazhanghu);
        mLeiXing = (TextView) findViewById(R.id.tv_tianjiashoukuanzhanghu_leixing);
        mAddZhangHu.setOnClickListener(this);
        mZhangHuMing = (EditText) findViewById(R.id.edt_tianjiazhanghu_zhifubao_name);
        mZhangHao = (EditText) findViewById(R.id.edt_tianjiashoukuanzhanghu_zhanghao);
        findViewById(R.id.lay_tianjiashoukuanzhanghu_leixing).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode: the type list finishes with result code 1 plus
        // bankNm and bankId extras, and any other result leaves the earlier selection and label
        // unchanged.
        switch (resultCode) {
            case 1:
                String bankNm = data.getStringExtra("bankNm");
                // Falls back to 0 if the returning screen supplied no bankId extra.
                bankId = data.getIntExtra("bankId", 0);
                mLeiXing.setText(bankNm);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_tianjiashoukuanzhanghu_leixing:
                Intent intent = new Intent(this, WoDeQianBao_ZhangHuLeiXingActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_tianjiazhanghu_zhifubao_tianjiazhanghu:
                setJson();
                break;
            case R.id.ima_title_back:
                finish();
                break;
        }
    }

    /**
     * Checks type, then account name, then account number, stops at the first empty one with a
     * toast, and only then sends the trimmed name and number together with bankId.
     */
    private void setJson() {
        String leixing = mLeiXing.getText().toString().trim();
        if (TextUtils.isEmpty(leixing.trim()))
            ToastUtils.showCustomToast(this, "请选择账户类型！");
        else {
            String name = mZhangHuMing.getText().toString().trim();
            if (TextUtils.isEmpty(name.trim())) {
                ToastUtils.showCustomToast(this, "账户名不能为空！");
            } else {
                String zhanghao = mZhangHao.getText().toString().trim();
                if (TextUtils.isEmpty(zhanghao.trim()))
                    ToastUtils.showCustomToast(this, "账号不能为空！");
                else {
                    getJson(name, zhanghao, bankId);
                }
            }
        }
    }


    @Override
    public void returnJsonResult(String json, int tag) {
        switch (tag) {
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean state = jsonObject.getBoolean("state");
                    // When state is false nothing is shown to the user; a reply without a boolean
                    // "state" throws JSONException and is only logged.
                    if (state) {
                        ToastUtils.showCustomToast(this, "添加银行卡成功！");
                        startActivity(new Intent(this, WoDeQianBao_TiXianZhangHuActivity.class));
                        // Finishing after starting the account list means Back from that list does
                        // not return to this filled-in form.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
