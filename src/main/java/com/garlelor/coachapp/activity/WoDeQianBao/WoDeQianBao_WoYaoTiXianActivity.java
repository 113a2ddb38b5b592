/*
 * Builds a withdrawal request for one payout card whose display strings, userCardId and preMoney
 * arrive as Intent extras. The amount field allows at most two decimals, and tv_total_money is
 * kept in step by two listeners: the text watcher when the amount changes, and the checkbox when
 * the user chooses to add preMoney. The submit button sends either the typed amount with isPre 0,
 * or, when the box is checked, the total read back from the label with isPre 1. The shared static
 * Constans.balance caps the typed amount and sets the hint text.
 */
package com.garlelor.coachapp.activity.WoDeQianBao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要提现
 */
public class WoDeQianBao_WoYaoTiXianActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
    private String name;
    private String bank;
    private String bankNm;
    private EditText mMoney;
    /**
     * Card id sent with every withdrawal request; defaults to 0 when the extra is missing.
     */
    private int userCardId;
    /**
     * Amount that can be added on top of the typed sum when cb_money is checked; defaults to 0.
     */
    private double preMoney;
    TextView tv_total_money;
    private CheckBox cb_money;
    /**
     * Mirrors cb_money's checked state so the text watcher and onClick can choose between the
     * plain total and the total including preMoney.
     */
    private boolean isCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wo_de_qian_bao__wo_yao_ti_xian);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        bank = intent.getStringExtra("bank");
        bankNm = intent.getStringExtra("bankNm");
        userCardId = intent.getIntExtra("userCardId", 0);
        preMoney = intent.getDoubleExtra("preMoney", 0);
        initUI();
    }

    private void initUI() {
        ((TextView) findViewById(R.id.tv_title)).setText("我要提现");
        TextView more = (TextView) findViewById(R.id.tv_title_more);
        more.setVisibility(View.VISIBLE);
        more.setText("更换账号");
        more.setTextSize(12);
        more.setOnClickListener(this);
        findViewById(R.id.ima_title_back).setOnClickListener(this);
        TextView mZhangHu = (TextView) findViewById(R.id.tv_woyaotixian_zhanghu);
        TextView mYinHang = (TextView) findViewById(R.id.tv_woyaotixian_yinhang);
        TextView mKaHao = (TextView) findViewById(R.id.tv_woyaotixian_kahao);

        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        cb_money = (CheckBox) findViewById(R.id.cb_money);
        // Reads mMoney, which is assigned further down in initUI; the listener only runs on a
        // later toggle, so the field is set by then.
        cb_money.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCheck = true;
                    if (TextUtils.isEmpty(mMoney.getText().toString())) {
                        tv_total_money.setText("￥" + preMoney);
                    } else {
                        // Rounded to two places and parsed back into a Double, which also drops
                        // trailing zeros: typed "0.1" with preMoney 0.2 gives 0.30000000000000004,
                        // formatted "0.30", shown as "￥0.3".
                        double money = Double.parseDouble(mMoney.getText().toString()) + preMoney;
                        DecimalFormat df = new DecimalFormat("######0.00");
                        Double countprice = Double.valueOf(df.format(money));
                        tv_total_money.setText("￥" + countprice);
                    }
                } else {
                    if (TextUtils.isEmpty(mMoney.getText().toString())) {
                        // When unchecked, the label shows the raw typed text, or "￥0.0" if nothing
                        // is typed.
                        tv_total_money.setText("￥0.0");
                    } else {
                        tv_total_money.setText("￥" + mMoney.getText().toString());
                    }

                    isCheck = false;
                }

            }
        });
        cb_money.setText("￥" + preMoney);
        // Extras are shown as passed: bank in the account view, name in the bank view, bankNm in
        // the card number view.
        mZhangHu.setText(bank);
        mYinHang.setText(name);
        mKaHao.setText(bankNm);
        findViewById(R.id.tv_woyaotixian_sure).setOnClickListener(this);
        mMoney = (EditText) findViewById(R.id.edt_woyaotixian_jine);
        // A negative shared balance means the account is overdrawn, so the hint shows the
        // overdrawn amount as a positive number.
        if (Constans.balance >= 0)
            mMoney.setHint("本次最多只能转出" + Constans.balance + "元");
        else
            mMoney.setHint("已经超支" + (-Constans.balance) + "元，不能提现");

        //给EditText添加一个文本改变监听
        mMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Cuts the text to two digits after the point: for "12.345" the index is 2, 2 + 3
                // = 5 < 6, so it becomes "12.34". The setText call runs this watcher again, and
                // that second pass stops because the text is now short enough; setSelection puts
                // the cursor back at the end.
                if (text.contains(".")) {
                    int index = text.indexOf(".");
                    if (index + 3 < text.length()) {
                        text = text.substring(0, index + 3);
                        mMoney.setText(text);
                        mMoney.setSelection(text.length());
                    }
                }

                // Reads the field again instead of s, because the truncation above may have
                // replaced the text. An empty field or a lone "." counts as no amount: the total
                // is preMoney alone when checked, otherwise blank.
                if (TextUtils.isEmpty(mMoney.getText().toString()) || ".".equals(mMoney.getText().toString())) {
                    if (isCheck) {
                        tv_total_money.setText("￥" + preMoney);
                    } else {
                        tv_total_money.setText("");
                    }

                } else {
                    if (isCheck) {
                        DecimalFormat df = new DecimalFormat("######0.00");
                        // Same two-decimal rounding as the checkbox listener, so both paths show
                        // identical totals for the same input.
                        Double countprice = Double.valueOf(df.format(Double.parseDouble(mMoney.getText().toString()) + preMoney));
                        tv_total_money.setText("￥" + countprice);
                    } else {
                        tv_total_money.setText("￥" + mMoney.getText().toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
            case R.id.tv_woyaotixian_sure:
                // Unchecked path: the typed amount must be non-empty, must not exceed
                // Constans.balance and must be above 0; String.valueOf then sends it as a double,
                // so "12.50" goes out as "12.5".
                if (!isCheck) {
                    String money = mMoney.getText().toString();
                    if (TextUtils.isEmpty(money.trim()) || ".".equals(money.trim())) {
                        ToastUtils.showCustomToast(WoDeQianBao_WoYaoTiXianActivity.this, "金额不能为空");
                    } else {
                        double balance = Double.valueOf(money);
                        if (balance > Constans.balance)
                            ToastUtils.showCustomToast(WoDeQianBao_WoYaoTiXianActivity.this, "余额不足！");
                        else if (balance <= 0)
                            ToastUtils.showCustomToast(WoDeQianBao_WoYaoTiXianActivity.this, "输入金额不能小于等于0");
                        else {
                            MyPostUtil creat = MyUtils.creat();
                            creat.pS("token", SPUtils.getTK());
                            creat.pS("userCardId", String.valueOf(userCardId));
                            creat.pS("isPre", String.valueOf(0));
                            creat.pS("money", String.valueOf(balance));
                            creat.post("http://203.0.113.10:80/coach/web/addWithdraw", this, 1, this, true);
                        }
                    }
                } else {
                    // Checked path: an optional typed amount is compared with Constans.balance on
                    // its own, because preMoney is not part of that limit; the money actually sent
                    // comes from the total label.
                    if (isCheck) {
                        String money = mMoney.getText().toString();
                        if (!TextUtils.isEmpty(money)) {
                            double balance = Double.valueOf(money);
                            if (balance > Constans.balance) {
                                ToastUtils.showCustomToast(WoDeQianBao_WoYaoTiXianActivity.this, "余额不足！");
                                return;
                            }
                        }
                        String string = tv_total_money.getText().toString();
                        // The label always starts with "￥", so "￥15.7" splits into "" and "15.7",
                        // and m[1] is sent unchanged as the money value.
                        String[] m = string.split("￥");
                        MyPostUtil creat = MyUtils.creat();
                        // Rejects a zero total, for example when preMoney is 0 and nothing is
                        // typed.
                        if (Double.parseDouble(m[1]) > 0) {
                            creat.pS("token", SPUtils.getTK());
                            creat.pS("userCardId", String.valueOf(userCardId));
                            creat.pS("money", m[1]);
                            creat.pS("isPre", String.valueOf(1));
                            creat.post("http://203.0.113.10:80/coach/web/addWithdraw", this, 1, this, true);
                        } else {
                            ToastUtils.showCustomToast(WoDeQianBao_WoYaoTiXianActivity.this, "提现金额必须大于0");
                        }
                    }
                }
                break;
            case R.id.tv_title_more:
                // Opens the account list to choose another card and closes this screen, since the
                // card shown here comes only from the launching Intent.
                startActivity(new Intent(this, WoDeQianBao_TiXianZhangHuActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        // An empty reply or an unparsable one shows a generic failure; a false state shows the
        // server's own "msg"; success confirms the request and closes the screen.
        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(this, "获取数据失败！");
        } else {
            switch (tag) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.getBoolean("state")) {
                            ToastUtils.showCustomToast(this, "提现申请已受理,预计两个工作日到账！");
                            finish();
                        } else {
                            ToastUtils.showCustomToast(this, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(this, "获取数据失败！");
                    }
                    break;
            }
        }
    }
}
