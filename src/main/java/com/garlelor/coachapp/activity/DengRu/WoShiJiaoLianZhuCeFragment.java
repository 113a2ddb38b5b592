/*
 * Coach registration screen: the user enters a phone number, requests a verification code, then
 * types the code and a password twice and ticks the agreement box before the registration request
 * is sent. Both posts report back through returnJsonResult, told apart by tag 1 for the code
 * request and tag 2 for registration. The code reply fills code and yzxlh, which Next and getJson
 * read later, so a code must be fetched before registration can pass validation. MyCount stores
 * its remaining time in the static Constans.coach_minTime, so a recreated fragment can resume the
 * countdown through DownTime.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelor.coach.application.CoachApplication;
import com.garlelor.coachapp.Coach_MainActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.XiTongSheZhi.Coach_XieYiActivity;
import com.garlelor.coachapp.activity.interfac.BackHandledFragment;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MD5;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我是教练 用户注册
 */
public class WoShiJiaoLianZhuCeFragment extends BackHandledFragment implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
    private View mLayout;
    private EditText mUser;
    private EditText mPassWord;
    private EditText mQueRenPassWord;
    private EditText mYanZheng;
    private CheckBox mAgree;
    private TextView mJiShi;
    private View mHuoQuYan;
    /**
     * Replaced with a new timer each time startTime or DownTime runs.
     */
    private MyCount mc;
    /**
     * Mirrors the agreement checkbox. It starts false and only the listener set in initUI changes
     * it, so Next sends nothing until the box has been ticked after the view was built.
     */
    private boolean ischeck;
    private String yzxlh; //验证码会话sessionId
    /**
     * Next compares the trimmed input with this value. It stays null until a code reply succeeds,
     * so every entered code is rejected before then.
     */
    private String code; //验证码(用于后面判断使用)
    RelativeLayout r_denglu;
    TextView tv_xieyi;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh layout is inflated on every call, so initUI binds all views and listeners again
        // each time.
        mLayout = inflater.inflate(R.layout.fragment_wo_shi_jiao_lian_zhu_ce, container, false);
        initUI();
        return mLayout;
    }

    private void initUI() {
        TextView mNext = (TextView) mLayout.findViewById(R.id.ima_zhuce_jiaolian__next);
        mNext.setOnClickListener(this);
        mUser = (EditText) mLayout.findViewById(R.id.edt_zhuce_woshijiaolian_zhanghao);
        mPassWord = (EditText) mLayout.findViewById(R.id.edt_zhuce_woshijiaolian_mima);
        mQueRenPassWord = (EditText) mLayout.findViewById(R.id.edt_zhuce_woshijiaolian_querenmima);
        mYanZheng = (EditText) mLayout.findViewById(R.id.edt_zhuce_woshijiaolian_yanzhengma);
        mAgree = (CheckBox) mLayout.findViewById(R.id.cb_zhuce_woshijiaolian_tongyi);
        mJiShi = (TextView) mLayout.findViewById(R.id.tv_woshijianlian_zhuce_jishi);
        mHuoQuYan = mLayout.findViewById(R.id.lay_zhuce_woshijiaolian_huoquyanzhengma);
        TextView tv_xieyi = (TextView) mLayout.findViewById(R.id.tv_xieyi);
        tv_xieyi.setOnClickListener(this);
        r_denglu=(RelativeLayout) mLayout.findViewById(R.id.r_denglu);
        TextView tv_denglu=(TextView) mLayout.findViewById(R.id.textView4);
        tv_denglu.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );//下划线
        tv_denglu.getPaint().setAntiAlias(true);//抗锯齿
        r_denglu.setOnClickListener(this);
        mHuoQuYan.setOnClickListener(this);
        mAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ischeck = true;
                } else {
                    ischeck = false;
                }
            }
        });
        //验证码倒计时是否继续
        DownTime();
    }

    /**
     * 验证码倒计时是否继续
     */
    private void DownTime() {
        // onTick keeps Constans.coach_minTime up to date and the field is static, so a countdown
        // started before the fragment was recreated continues here. For example, with 45000 ms
        // left, new MyCount(45000, 1000) shows about 45s and then counts down one second at a
        // time. In this branch the button is disabled by the timer's first onTick, not here.
        if (Constans.coach_minTime > 0) {
            mHuoQuYan.setBackgroundResource(R.color.zhuce_yanzheng);
            mc = new MyCount(Constans.coach_minTime, 1000);
            mc.start();
        } else {
            mHuoQuYan.setBackgroundResource(R.color.textcolor_y);
            mJiShi.setText("获取验证码");
            mHuoQuYan.setClickable(true);
        }
    }


    @Override
    public void onClick(View v) {
        // Handles the four views that initUI registered with this listener.
        switch (v.getId()) {
            case R.id.tv_xieyi:

                Intent intent=new Intent(getActivity(),Coach_XieYiActivity.class);
                startActivity(intent);
                break;
            case R.id.lay_zhuce_woshijiaolian_huoquyanzhengma:
                //获取验证码
                getYanZheng();
                break;
            case R.id.ima_zhuce_jiaolian__next:
                Next();
                break;
            case R.id.r_denglu:
                getActivity().finish();
                break;
        }
    }

    private void getYanZheng() {
        // Only the trimmed text is checked for emptiness, but the untrimmed text is matched. A
        // number with surrounding spaces passes the first check and then fails the pattern.
        String userName = mUser.getText().toString();
        if (TextUtils.isEmpty(userName.trim())) {
            ToastUtils.showCustomToast(getActivity(), "手机号不能为空！");
        } else {
            // Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18. For example, 13
            // followed by nine digits passes, while a number starting with 12, or one only ten
            // digits long, fails. Because of ^ and $, find() only succeeds when the whole string
            // matches.
            Pattern p = Pattern.compile("^(13|15|18|14|17)[0-9]{9}$");
            Matcher m = p.matcher(userName);
            if (!m.find()) {
                ToastUtils.showCustomToast(getActivity(), "请填写正确的手机号码！");
            } else { //验证码获取
                // Stays in Constans.phone until the countdown finishes, when onFinish clears it.
                Constans.phone = userName;
                // The countdown starts before the post is sent, so the button stays disabled for
                // the full two minutes even if the request fails.
                startTime();
                MyPostUtil creat = MyUtils.creat();
                creat.pS("mobile", userName);
                creat.pS("type", String.valueOf(2));
                // Tag 1 sends the reply to the code branch of returnJsonResult.
                creat.post("http://203.0.113.10:80/coach/web/userGetCodes", this, 1, getActivity(), true);
            }
        }
    }



    private void Next() {
        // Checks run in a fixed order and stop at the first failure with a toast: phone present
        // and well formed, code present and matching the server's code, password at least six
        // characters, confirmation present and equal, then the agreement box. Unlike getYanZheng,
        // the phone is trimmed here before matching.
        String phone = mUser.getText().toString().trim();  //手机号码
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showCustomToast(getActivity(), "手机号码不能为空！");
        } else {
            Pattern p = Pattern.compile("^(13|15|18|14|17)[0-9]{9}$");
            Matcher m = p.matcher(phone);
            if (!m.find()) {
                ToastUtils.showCustomToast(getActivity(), "请填写正确的手机号码！");
            } else {
                String yzm = mYanZheng.getText().toString();
                if (TextUtils.isEmpty(yzm.trim())) {
                    ToastUtils.showCustomToast(getActivity(), "验证码不能为空！");
                } else if (!TextUtils.isEmpty(yzm.trim()) && !yzm.trim().equals(code)) {
                    ToastUtils.showCustomToast(getActivity(), "您输入验证码有误，请重新输入！");
                } else {
                    String psw = mPassWord.getText().toString();
                    if (TextUtils.isEmpty(psw.trim())) {
                        ToastUtils.showCustomToast(getActivity(), "密码不能为空！");
                    } else if (psw.length() < 6) {
                        ToastUtils.showCustomToast(getActivity(), "登录密码至少6位！");
                    } else {
                        String psw2 = mQueRenPassWord.getText().toString();
                        if (TextUtils.isEmpty(psw2.trim())) {
                            ToastUtils.showCustomToast(getActivity(), "请输入确认密码！");
                        } else if (psw2.length() < 6) {
                            ToastUtils.showCustomToast(getActivity(), "确认登录密码至少6位！");
                        } else if (!psw.equals(psw2)) {
                            ToastUtils.showCustomToast(getActivity(), "您输入的密码不一致！");
                        } else {
                            // Only this hex MD5 digest is passed on to getJson; the plain password
                            // is not sent.
                            String hex_md5 = MD5.hex_md5(psw);
                            if (ischeck) {
                                getJson(phone, hex_md5, yzm);
                            } else {
                                // Without the box ticked, only this toast appears and no request
                                // is made.
                                ToastUtils.showCustomToast(getActivity(), "同意条款,执行下一步");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 注册
     *
     * @param phone
     * @param hex_md5
     * @param yzm
     */
    private void getJson(String phone, String hex_md5, String yzm) {
        // sessionId is the yzxlh saved from the code reply, which links registration to that code
        // request. formId comes from Constans.origin. Tag 2 sends the reply to the registration
        // branch.
        MyPostUtil creat = MyUtils.creat();
        creat.pS("mobile", phone);
        creat.pS("pwd", hex_md5);
        creat.pS("code", yzm);
        creat.pS("type", String.valueOf(1));
        creat.pS("sessionId", yzxlh);
        creat.pS("formId", String.valueOf(Constans.origin));
        creat.post("http://203.0.113.10:80/coach/web/teaReg", this, 2, getActivity(), true);
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        // An empty reply is dropped without any message, and tags other than 1 and 2 are ignored.
        if (!MyUtils.isEmptyString(json)) {
            switch (tag) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // getBoolean throws JSONException if state is missing or not a boolean,
                        // which ends in the catch toast.
                        boolean state = jsonObject.getBoolean("state");
                        if (state) {
                            CoachApplication.getI().finishActivity(Coach_MainActivity.getInstance());
                            // The session id is saved to preferences and then read back into
                            // yzxlh, so yzxlh holds whatever SPUtils returns for that key.
                            SPUtils.setValues("sessionId", jsonObject.getString("sessionId"));
                            yzxlh = SPUtils.getSValues("sessionId");
                            code = jsonObject.getString("code");
                        } else {
                            ToastUtils.showCustomToast(getActivity(), "" + jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(getActivity(), "获取数据!");
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        boolean state = jsonObject.getBoolean("state");
                        if (state) { //注册成功
                            // On success the login screen opens and this activity finishes, so
                            // pressing back does not return to the registration form.
                            Intent intent = new Intent(getActivity(), Coach_DengRuActivity.class);
                            startActivity(intent);
                            ToastUtils.showCustomToast(getActivity(), "" + jsonObject.getString("msg"));
                            getActivity().finish();
                        } else {
                            ToastUtils.showCustomToast(getActivity(), "" + jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(getActivity(), "获取数据失败!");
                    }
                    break;
            }
        }
    }

    /**
     * 启动时间
     */
    private void startTime() {
        // 2 * 60000 = 120000 ms with one tick per second, so the label counts down from about
        // 120s. The first onTick disables the button.
        mHuoQuYan.setBackgroundResource(R.color.zhuce_yanzheng);
        mc = new MyCount(2 * 60000, 1000);
        mc.start();
    }

    /*
    * 验证码计时器
    * */
    class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Resetting Constans.coach_minTime to 0 makes a later DownTime show the idle button
            // instead of resuming.
            Constans.phone = "";
            Constans.coach_minTime = 0;//倒计时
            mHuoQuYan.setBackgroundResource(R.color.textcolor_y);
            mJiShi.setText("重新获取");
            mHuoQuYan.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 119400 ms left shows as 119s. Saving the
            // remainder on every tick is what lets DownTime resume the countdown.
            mJiShi.setText(millisUntilFinished / 1000 + "s");
            Constans.coach_minTime = millisUntilFinished;//倒计时
            mHuoQuYan.setClickable(false);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


}
