/*
 * First registration step for an organization account: it validates a phone number, asks the
 * server for an SMS verification code, checks the user's input against the code the server
 * returned, and then moves to the next registration fragment. Network replies come back through
 * returnJsonResult with a tag that says which request they answer. A 120-second CountDownTimer
 * locks the code button while it runs, and it saves the time left in Constans.coach_minTime.
 * Because of that, a recreated fragment can pick up the same countdown in DownTime instead of
 * unlocking the button at once.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: WoShiJiGouZhuCeFragment
 * @Description:我是机构注册第一步
 */
public class WoShiJiGouZhuCeFragment extends BackHandledFragment implements OnClickListener, OnJsonResultListener {
    private View mLayout;
    private EditText mUser;
    private EditText mPassWord;
    private EditText mQueRenPassWord;
    private EditText mYanZheng;
    private CheckBox mAgree;
    private TextView mJiShi;
    private View mHuoQuYan;
    /**
     * Current countdown; replaced whenever a new countdown starts, either from a code request or
     * on view creation.
     */
    private MyCount mc;
    /**
     * Session id returned with the verification code; it is forwarded to the next step as
     * "sessionId".
     */
    private String yzxlh;
    /**
     * Verification code returned by the server; Next compares the user's input to it, so nothing
     * can pass that check before a code request succeeds.
     */
    private String code;
    // 用于判断是否同意条款
    private boolean ischeck;
    RelativeLayout r_denglu;
    TextView tv_xieyi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the root view are not taken from
        // the container.
        mLayout = inflater.inflate(R.layout.activity_organization_first_zhuce, null);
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
        r_denglu = (RelativeLayout) mLayout.findViewById(R.id.r_denglu);
        TextView tv_denglu = (TextView) mLayout.findViewById(R.id.textView4);
        tv_denglu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_denglu.getPaint().setAntiAlias(true);// 抗锯齿
        r_denglu.setOnClickListener(this);

        mHuoQuYan.setOnClickListener(this);
        // ischeck mirrors the agreement checkbox and is the only flag Next reads to allow moving
        // on.
        mAgree.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ischeck = true;
                } else {
                    ischeck = false;
                }
            }
        });
        // 倒计时
        DownTime();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Clicks on the terms text, the code button, the next button and the login row share this
        // handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.tv_xieyi:
                Intent intent = new Intent(getActivity(), Coach_XieYiActivity.class);
                startActivity(intent);
                break;
            case R.id.lay_zhuce_woshijiaolian_huoquyanzhengma:
                // 获取验证码
                getYanZheng();
                break;
            case R.id.ima_zhuce_jiaolian__next:
                // 下一步
                Next();
                break;
            case R.id.r_denglu:
                // The login row finishes the hosting activity, leaving the whole registration
                // flow.
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    // 获取验证码
    private void getYanZheng() {
        String userName = mUser.getText().toString();
        if (TextUtils.isEmpty(userName.trim())) {
            ToastUtils.showCustomToast(getActivity(), "手机号不能为空！");
        } else {
            // Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18; e.g. "13812345678"
            // matches and "16812345678" or "1381234567" do not.
            Pattern p = Pattern.compile("^(13|15|18|14|17)[0-9]{9}$");
            Matcher m = p.matcher(userName);
            if (m.find()) {
                // The phone is saved in shared state and the countdown starts before the request
                // is sent, so the button locks even if the request fails.
                Constans.jigou_phone = userName;
                startTime();
                MyPostUtil creat = MyUtils.creat();
                creat.pS("mobile", userName);
                creat.pS("type", String.valueOf(2));
                // Type "2" is sent with the mobile number; tag 1 routes the reply to the
                // code-handling branch of returnJsonResult.
                creat.post("http://203.0.113.10:80/coach/web/userGetCodes", this, 1, getActivity(), true);

            } else {
                ToastUtils.showCustomToast(getActivity(), "请填写正确的手机号码！");
            }

        }

    }

    // 下一步
    private void Next() {
        // Checks run in a fixed order and stop at the first failure with a toast: phone, code,
        // password, confirmation, match, then the agreement flag.
        String phone = mUser.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showCustomToast(getActivity(), "手机号码不能为空！");
        } else {
            Pattern p = Pattern.compile("^(13|15|18|14|17)[0-9]{9}$");
            Matcher m = p.matcher(phone);
            if (m.find()) {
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
                            // Only the MD5 hex digest of the password is forwarded, never the
                            // plain text.
                            final String hex_md5 = MD5.hex_md5(psw);
                            if (ischeck) {
                                // 跳转到第二个页面
                                if (Constans.organization_RegisterNextFragment == null) {
                                    Constans.organization_RegisterNextFragment = new Organization_RegisterNextFragment();
                                }
                                FragmentManager fm = getFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                Bundle bundle = new Bundle();
                                // The next step receives phone, hashed password, the typed code
                                // and the session id; the following fragments read these same keys
                                // and pass them along.
                                bundle.putString("phone", phone);
                                bundle.putString("hex_md5", hex_md5);
                                bundle.putString("yzm", yzm);
                                bundle.putString("sessionId", yzxlh);
                                Constans.organization_RegisterNextFragment.setArguments(bundle);
                                ft.replace(R.id.contentfragment, Constans.organization_RegisterNextFragment);
                                ft.addToBackStack("tag");
                                ft.commit();
                            } else {
                                ToastUtils.showCustomToast(getActivity(), "同意条款,执行下一步");
                            }

                        }
                    }
                }
            } else {
                ToastUtils.showCustomToast(getActivity(), "请填写正确的手机号码！");
            }
        }

    }

    // 注册请求
    private void getJson(String user, String password, String sax) {
        // Sends the registration with type "1" and the stored session id; tag 2 routes the reply
        // to the registration branch of returnJsonResult.
        MyPostUtil creat = MyUtils.creat();
        creat.pS("mobile", user);
        creat.pS("pwd", password);
        creat.pS("code", sax);
        creat.pS("type", String.valueOf(1));
        creat.pS("sessionId", yzxlh);
        creat.post("http://203.0.113.10:80/coach/web/teaReg", this, 2, getActivity(), true);

    }

    @Override
    public void returnJsonResult(String json, int tag) {
        // Empty replies are ignored silently; otherwise the tag chooses the parser, and a missing
        // key or malformed JSON shows a toast instead of throwing.
        if (!MyUtils.isEmptyString(json)) {
            switch (tag) {
                case 1:
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(json);
                        // On success the session id is written to SPUtils and read back, so yzxlh
                        // always matches the stored value; the code is kept for the local check in
                        // Next.
                        boolean state = jsonObject.getBoolean("state");
                        if (state) {
                            CoachApplication.getI().finishActivity(Coach_MainActivity.getInstance());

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
                    JSONObject jsonObject1;
                    try {
                        jsonObject1 = new JSONObject(json);
                        boolean state = jsonObject1.getBoolean("state");
                        if (state) {
                            // A successful registration opens the login activity, shows the server
                            // message and closes this activity.
                            startActivity(new Intent(getActivity(), Coach_DengRuActivity.class));
                            ToastUtils.showCustomToast(getActivity(), "" + jsonObject1.getString("msg"));
                            getActivity().finish();

                        } else {
                            ToastUtils.showCustomToast(getActivity(), "" + jsonObject1.getString("msg"));
                        }
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(getActivity(), "获取数据失败!");
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * A new request always restarts the full 120 000 ms countdown, ticking once per second.
     */
    private void startTime() {
        mHuoQuYan.setBackgroundResource(R.color.zhuce_yanzheng);
        mc = new MyCount(120000, 1000);
        mc.start();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    // 在Fragment页面初始化时调用该方法来开始倒计时数值状态继续显示
    private void DownTime() {
        // A positive Constans.coach_minTime means an earlier countdown was still running when this
        // view was last used, so a new timer resumes from the time left, e.g. 45 000 ms resumes at
        // 45 s. Otherwise the button is shown as unlocked.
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

    // 倒计时的主体代码
    class MyCount extends CountDownTimer

    {

        /**
         * Runs on the UI thread and touches this fragment's views, so it only makes sense while
         * the fragment's layout is attached.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When time runs out the shared remaining time and the saved phone are cleared, so a
            // later DownTime shows the button unlocked and labeled for a new request.
            Constans.coach_minTime = 0;
            Constans.jigou_phone = "";
            mHuoQuYan.setBackgroundResource(R.color.textcolor_y);
            mJiShi.setText("重新获取");
            mHuoQuYan.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left are shown with integer division, e.g. 45 500 ms shows "45s"; each
            // tick also saves the exact remaining milliseconds for DownTime and keeps the button
            // unclickable.
            mJiShi.setText(millisUntilFinished / 1000 + "s");
            Constans.coach_minTime = millisUntilFinished;
            mHuoQuYan.setClickable(false);
        }

    }

}
