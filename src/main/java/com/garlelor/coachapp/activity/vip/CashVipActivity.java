/*
 * Lets a VIP teacher withdraw money to the bank card whose details arrive in the starting intent.
 * On creation it asks for the fee rules (tag 2) and builds the form. Each edit of the amount field
 * runs those rules over the amount, shows the deduction and the amount received, and stores the
 * fee types and amounts in fields. The confirm button checks the amount against Constans.balance
 * and posts those stored values (tag 1). Both replies come back through returnJsonResult, which
 * tells them apart by tag.
 */
package com.garlelor.coachapp.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.WoDeQianBao.WoDeQianBao_TiXianZhangHuActivity;
import com.garlelor.coachapp.bean.FeeListBean;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vip提现
 *
 */
public class CashVipActivity extends Activity implements android.view.View.OnClickListener, MyPostUtil.OnJsonResultListener {

    /**
     * Card holder, bank and card number text from the intent; initUI shows bank in the account
     * view and name in the bank view.
     */
    private String name;
    private String bank;
    private String bankNm;
    /**
     * Card id from the intent, 0 if absent, sent as userCardId on submit.
     */
    private int userCardId;

    private EditText mMoney;
    TextView tv_cash;
    TextView tv_total_money;
    /**
     * Signed sum of the bmId 1 rules for the current amount. Deductions make it negative, so the
     * received amount is the entered amount plus this value.
     */
    private double preMoney = 0;//实时金额


    /**
     * Signed sum of the bmId 2 rules; it feeds only fessMoney, not the amounts shown on screen.
     */
    private double otherMoney = 0;//实时金额
    /**
     * Entered amount plus preMoney, rounded to two decimals and posted as actualWithdrawal; it is
     * null until the watcher has computed it once.
     */
    Double countprice;
    /**
     * Fee rules, empty until a successful tag 2 reply replaces the list, so edits made before then
     * compute no fees.
     */
    private List<FeeListBean.FeeBean> listfee = new ArrayList<>();
    /**
     * Comma-joined bmId of each matched rule and the matching running totals, rebuilt on every
     * edit and posted as feesType and feesMoney.
     */
    private String fessType;
    private String fessMoney;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cash_vip);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        bank = intent.getStringExtra("bank");
        bankNm = intent.getStringExtra("bankNm");
        userCardId = intent.getIntExtra("userCardId", 0);
        // The rule request goes out before the form exists; listfee keeps its empty default until
        // the reply is handled.
        getCashRule();
        initUI();
    }


    // 获取提现规则
    private void getCashRule() {
        // Tag 2 routes the reply to the rule branch of returnJsonResult.
        MyPostUtil myPostUtil = MyUtils.creat();
        myPostUtil.pS("token", SPUtils.getTK());
        myPostUtil.post("http://www.coach-app.example/coach/web/queryVipTeacheMoneyInterface", this, 2, this, true);
    }

    private void initUI() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我要提现");

        TextView tv_title_more = (TextView) findViewById(R.id.tv_title_more);
        tv_title_more.setVisibility(View.VISIBLE);
        tv_title_more.setText("更换账号");
        tv_title_more.setTextSize(12);
        tv_title_more.setOnClickListener(this);

        View ima_title_back = findViewById(R.id.ima_title_back);
        ima_title_back.setOnClickListener(this);

        TextView mZhangHu = (TextView) findViewById(R.id.tv_woyaotixian_zhanghu);
        TextView mYinHang = (TextView) findViewById(R.id.tv_woyaotixian_yinhang);
        TextView mKaHao = (TextView) findViewById(R.id.tv_woyaotixian_kahao);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);//到账金额
        tv_cash = (TextView) findViewById(R.id.tv_cash);//扣款金额

        mZhangHu.setText(bank);
        mYinHang.setText(name);
        mKaHao.setText(bankNm);
        View mSureBtn = findViewById(R.id.tv_woyaotixian_sure);
        mSureBtn.setOnClickListener(this);
        mMoney = (EditText) findViewById(R.id.edt_woyaotixian_jine);
        // A negative balance is shown in the hint as its positive overrun.
        if (Constans.balance >= 0) {
            mMoney.setHint("本次最多只能转出" + Constans.balance + "元");
        } else {
            mMoney.setHint("已经超支" + (-Constans.balance) + "元，不能提现");
        }

        mMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                String temp = arg0.toString();
                // 最多保留两位小数
                if (temp.contains(".")) {
                    // For "12.345", posDot is 2 and 5 < 6, so the text becomes "12.34". setText
                    // re-enters this watcher with the cut text, which is why the code below reads
                    // mMoney rather than temp or arg0.
                    int posDot = temp.indexOf(".");
                    if (posDot + 3 < temp.length()) {
                        temp = temp.substring(0, posDot + 3);
                        mMoney.setText(temp);
                        mMoney.setSelection(temp.length());
                    }
                }

                // A lone "." is skipped because Double.parseDouble cannot parse it.
                if (!TextUtils.isEmpty(mMoney.getText().toString()) && !".".equals(mMoney.getText().toString())) {
                    Double d = Double.parseDouble(mMoney.getText().toString());
                    // Totals and fee strings restart on every edit, so no rule is counted twice.
                    preMoney = 0;
                    otherMoney = 0;
                    fessMoney = "";
                    fessType = "";
                    // Each rule amount is rounded to two decimals by formatting it and parsing it
                    // back.
                    DecimalFormat df = new DecimalFormat("######0.00");
                    for (int i = 0; i < listfee.size(); i++) {//遍历提现规则
                        // columnType 1 subtracts and 2 adds; columnNumtype 1 treats columnNumber
                        // as a percent of the amount, 2 as a fixed sum. For an amount of 100 and
                        // one rule with bmId 1, columnType 1, columnNumtype 1 and columnNumber 2,
                        // preMoney becomes -2.0.
                        if (listfee.get(i).getBmId() == 1) {
                            if (listfee.get(i).getColumnType() == 1) {
                                if (listfee.get(i).getColumnNumtype() == 1) {
                                    preMoney -= java.lang.Double.valueOf(df.format(d * listfee.get(i).getColumnNumber() / 100.0));
                                } else if (listfee.get(i).getColumnNumtype() == 2) {
                                    preMoney -= java.lang.Double.valueOf(df.format(listfee.get(i).getColumnNumber()));
                                }
                            } else if (listfee.get(i).getColumnType() == 2) {
                                if (listfee.get(i).getColumnNumtype() == 1) {
                                    preMoney += java.lang.Double.valueOf(df.format(d * listfee.get(i).getColumnNumber() / 100.0));
                                } else if (listfee.get(i).getColumnNumtype() == 2) {
                                    preMoney += java.lang.Double.valueOf(df.format(listfee.get(i).getColumnNumber()));
                                }
                            }
                            // Appends the absolute running total, not this rule's own amount, and
                            // drops the comma only after the list's last rule; the example gives
                            // fessMoney "2.0" and fessType "1".
                            if (i == (listfee.size() - 1)) {
                                fessMoney += Math.abs(preMoney);
                                fessType += listfee.get(i).getBmId();
                            } else {
                                fessMoney += Math.abs(preMoney) + ",";
                                fessType += listfee.get(i).getBmId() + ",";
                            }

                        } else if (listfee.get(i).getBmId() == 2) {//other
                            if (listfee.get(i).getColumnType() == 1) {
                                if (listfee.get(i).getColumnNumtype() == 1) {
                                    otherMoney -= java.lang.Double.valueOf(df.format(d * listfee.get(i).getColumnNumber() / 100.0));
                                } else if (listfee.get(i).getColumnNumtype() == 2) {
                                    otherMoney -= java.lang.Double.valueOf(df.format(listfee.get(i).getColumnNumber()));
                                }
                            } else if (listfee.get(i).getColumnType() == 2) {
                                if (listfee.get(i).getColumnNumtype() == 1) {
                                    otherMoney += java.lang.Double.valueOf(df.format(d * listfee.get(i).getColumnNumber() / 100.0));
                                } else if (listfee.get(i).getColumnNumtype() == 2) {
                                    otherMoney += java.lang.Double.valueOf(df.format(listfee.get(i).getColumnNumber()));
                                }
                            }
                            if (i == (listfee.size() - 1)) {
                                fessMoney += Math.abs(otherMoney);
                                fessType += listfee.get(i).getBmId();
                            } else {
                                fessMoney += Math.abs(otherMoney) + ",";
                                fessType += listfee.get(i).getBmId() + ",";
                            }
                        }

                    }
                    // Continuing the example, this shows ￥2.0 deducted and ￥98.0 received.
                    tv_cash.setText("￥" + Math.abs(preMoney));
                    countprice = java.lang.Double.valueOf(df.format((Double.parseDouble(mMoney.getText().toString()) + preMoney)));
                    tv_total_money.setText("￥" + countprice);

                }

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Rejects blank, over-balance and non-positive amounts in that order; each break
            // returns without posting.
            case R.id.tv_woyaotixian_sure:
                String money = mMoney.getText().toString();
                if (TextUtils.isEmpty(money.trim())) {
                    ToastUtils.showCustomToast(this, "金额不能为空");
                    break;
                } else {
                    double cash = Double.valueOf(money);
                    if (cash > Constans.balance) {
                        ToastUtils.showCustomToast(this, "余额不足！");
                        break;
                    }
                    if (cash <= 0) {
                        ToastUtils.showCustomToast(this, "输入金额不能小于等于0");
                        break;
                    } else {//提交
                        MyPostUtil myPostUtil = MyUtils.creat();
                        myPostUtil.pS("token", SPUtils.getTK());
                        myPostUtil.pS("userCardId", String.valueOf(userCardId));
                        // Posts the entered amount together with the fee strings and countprice
                        // left by the last watcher run.
                        myPostUtil.pS("money", String.valueOf(cash));
                        myPostUtil.pS("surWithdraw", String.valueOf(Constans.balance));
                        myPostUtil.pS("actualWithdrawal", String.valueOf(countprice));
                        myPostUtil.pS("feesType", fessType);
                        myPostUtil.pS("feesMoney", fessMoney);
                        // Tag 1 routes the reply to the submit branch of returnJsonResult.
                        myPostUtil.post("http://www.coach-app.example/coach/web/addVipTeacherWithawInterface", this, 1, this, true);
                    }
                }

                break;
            case R.id.ima_title_back:
                finish();
                break;
            case R.id.tv_title_more:
                //更换账号
                startActivity(new Intent(this, WoDeQianBao_TiXianZhangHuActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void returnJsonResult(String returnjson, int tag) {
        // An empty reply for either tag only shows the failure toast.
        if (MyUtils.isEmptyString(returnjson)) {
            ToastUtils.showCustomToast(this, "获取数据失败！");
        } else {
            switch (tag) {
                case 1:
                    try {
                        // The server's msg is shown only when result is "1", which also closes the
                        // screen; any other result gets a fixed failure text.
                        JSONObject jo = new JSONObject(returnjson);
                        if (jo.getString("result").equals("1")) {
                            ToastUtils.showCustomToast(this, jo.getString("msg"));
                            finish();
                        } else {
                            ToastUtils.showCustomToast(this, "提现申请失败");
                        }
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(this, "获取数据失败！");
                    }

                    break;
                case 2:
                    // Parsed with fastjson; a result other than "1" keeps the current list.
                    // Amounts already typed are not recomputed until the next edit.
                    FeeListBean cashVipBean = JSON.parseObject(returnjson, FeeListBean.class);
                    if (cashVipBean.getResult().equals("1")) {
                        listfee = cashVipBean.getMoneyList();
                    }
                    break;
            }
        }
    }
}
