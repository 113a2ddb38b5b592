/*
 * Resets a password by mobile number: the user asks for an SMS code, enters it with a new password
 * twice, and the fragment submits the MD5 hash of the password with the code and session id. Both
 * requests go through MyPostUtil with this fragment as listener, and returnJsonResult tells them
 * apart by tag 1 (code request) and tag 2 (reset). The code and session id from tag 1 are kept in
 * fields, and Next() refuses to submit until a code exists and the input matches it. A 120-second
 * countdown blocks repeated code requests; its remaining time is stored in Constans.coach_mswTime
 * so that a recreated view resumes it.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garlelor.coach.application.CoachApplication;
import com.garlelor.coachapp.Coach_MainActivity;
import com.garlelor.coachapp.R;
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

public class ShouJiZhaoHuiFragment extends android.support.v4.app.Fragment implements View.OnClickListener, MyPostUtil.OnJsonResultListener {

    /**
     * Root view, reused when the view is recreated so that input and countdown views persist.
     */
    private View mLayout;
    private EditText mUser,mYanZM,mPsw,mPsw1;
    private TextView mCount;
    private View mGetYZM;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout != null){
            ViewGroup parent = (ViewGroup) mLayout.getParent();
            if (parent != null) {
                parent.removeView(mLayout);
            }
            return mLayout;
        }
        mLayout = inflater.inflate(R.layout.fragment_shou_ji_zhao_hui,container,false);
        initUI();
        return mLayout;
    }

    /**
     * Session id from the code response, sent as "sessionId" with the reset request.
     */
    private String yzxlh;
    /**
     * Code returned by the server under tag 1; Next() compares the typed code with it and treats
     * an empty value as "no code requested yet".
     */
    private String code;

    private void initUI() {
        mUser = (EditText) mLayout.findViewById(R.id.edt_wangjimima_shoujizhaohui_zhanghao);
        mYanZM= (EditText) mLayout.findViewById(R.id.edt_wangjimima_shoujizhaohui_yazhengma);
        mPsw = (EditText) mLayout.findViewById(R.id.edt_wangjimima_shoujizhaohui_mima);
        mPsw1= (EditText) mLayout.findViewById(R.id.edt_wangjimima_shoujizhaohui_querenmima);
        mCount= (TextView) mLayout.findViewById(R.id.tv_wangjimima_shoujizhaohui_jishi);
        mGetYZM= mLayout.findViewById(R.id.lay_wangjimima_shoujizhaohui_huoquyanzhengma);
        mGetYZM.setOnClickListener(this);
        mLayout.findViewById(R.id.lay_wangjimima_tijiao).setOnClickListener(this);
        // Runs last so that the countdown views are already bound; it either resumes a running
        // countdown or shows the request button as enabled.
        DownTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_wangjimima_shoujizhaohui_huoquyanzhengma:
                getYanZheng();
                break;
            case R.id.lay_wangjimima_tijiao://下一步

                Next();


                break;
            default:
                break;
        }
    }


    /**
     * Checks the phone, code, password and confirmation in that order, stopping at the first
     * failure with a toast, and then posts the reset with tag 2.
     */
    private void Next() {
        /** ---------------提交-----------------*/
        String phone = mUser.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showCustomToast(getActivity(), "手机号码不能为空！");
            return;
        }else{
            // Eleven digits starting with 13, 14, 15, 17 or 18; the anchors make find() act as a
            // full match.
            Pattern pattern = Pattern.compile("^(13|15|18|14|17)[0-9]{9}$");
            Matcher matcher = pattern.matcher(phone);
            if (!matcher.find()) {
                ToastUtils.showCustomToast(getActivity(), "请填写正确的手机号码！");
                return;
            }
        }
        String yzm = mYanZM.getText().toString();//填写验证码
        // The check that a code was received comes before the input checks, so a user who never
        // asked for one gets that message rather than a mismatch.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showCustomToast(getActivity(), "您未获取短信验证码！");
            return;
        } else if (TextUtils.isEmpty(yzm.trim())) {
            ToastUtils.showCustomToast(getActivity(), "验证码不能为空！");
            return;

        } else if (!yzm.equals(code)) {
            ToastUtils.showCustomToast(getActivity(), "您输入验证码有误，请重新输入！");
            return;
        }
        String psw = mPsw.getText().toString();//填写密码
        if(TextUtils.isEmpty(psw.trim())){
            ToastUtils.showCustomToast(getActivity(), "密码不能为空！");
            return;
        }else if(psw.length()<6){
            ToastUtils.showCustomToast(getActivity(), "设置新密码至少6位");
            return;
        }
        String psw2 = mPsw1.getText().toString();//再次填写密码
        if(TextUtils.isEmpty(psw2.trim())){
            ToastUtils.showCustomToast(getActivity(), "请输入确认密码！");
            return;
        }else if(psw2.length()<6){
            ToastUtils.showCustomToast(getActivity(), "确认新密码至少6位");
            return;
        }else if(!psw.equals(psw2)){
            ToastUtils.showCustomToast(getActivity(), "您输入的密码不一致！");
            return;
        }
        // Only the hash of the password is sent, as "pwd".
        String hex_md5 = MD5.hex_md5(psw);// 对密码进行md5处理

        MyPostUtil creat = MyUtils.creat();

        creat.pS("mobile",phone);
        creat.pS("pwd",hex_md5);
        creat.pS("code",yzm);
        creat.pS("sessionId",yzxlh);
        // Tag 2 sends the response to the reset branch of returnJsonResult.
        creat.post("http://203.0.113.10:80/coach/web/forgotMobile",this,2,getActivity(),true);



    }

    /**
     *  获取验证码
     */
    private void getYanZheng() {
        // Checks the number the same way as Next() before asking for a code; invalid input leaves
        // the button and countdown untouched.
        String userName = mUser.getText().toString();
        if(TextUtils.isEmpty(userName.trim())){
            ToastUtils.showCustomToast(getActivity(), "手机号不能为空！");
            return;
        }else{
            Pattern pattern = Pattern.compile("^(13|15|18|14|17)[0-9]{9}$");
            Matcher matcher = pattern.matcher(userName);
            if (!matcher.find()) {
                ToastUtils.showCustomToast(getActivity(), "请填写正确的手机号码！");
                return;
            }
        }
        // Stored in Constans and cleared again by MyCount.onFinish.
        Constans.msw_phone = userName;//存储手机号

        // The countdown starts before the request is sent, so the button stays locked even if the
        // request later fails.
        startTime();

        MyPostUtil creat = MyUtils.creat();
        creat.pS("mobile",userName);
        // Tag 1 sends the reply to the branch that stores code and sessionId.
        creat.pS("type",String.valueOf(1));
        creat.post("http://203.0.113.10:80/coach/web/userGetCodes",this,1,getActivity(),true);
    }

    /**********************倒计时实现**************************/

    private void startTime() {
        mGetYZM.setBackgroundResource(R.color.zhuce_yanzheng);
        //2分钟               //单位
        mc = new MyCount(120000, 1000);
        mc.start();

    }
    /**
     * The current countdown, replaced each time a new one starts.
     */
    private MyCount mc;
    @Override
    public void returnJsonResult(String json,int tag) {
        // Empty responses are ignored and no message is shown.
        if(!MyUtils.isEmptyString(json)){//不为空
            switch (tag) {

                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        boolean state = jsonObject.getBoolean("state");
                        if(state){
                            // On success it finishes the Coach_MainActivity instance held by the
                            // application, then stores the session id in SPUtils and reads it back
                            // into yzxlh.
                            CoachApplication.getI().finishActivity(Coach_MainActivity.getInstance());
                            SPUtils.setValues("sessionId", jsonObject.getString("sessionId"));
                            yzxlh = SPUtils.getSValues("sessionId");
                            code = jsonObject.getString("code");
                        }else{
                            // On failure the server message is shown and code keeps its earlier
                            // value.
                            ToastUtils.showCustomToast(getActivity(), "" + jsonObject.getString("msg"));
                            return;
                        }
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(getActivity(), "获取数据失败!");
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        boolean state = jsonObject.getBoolean("state");
                        if(state){
                            ToastUtils.showCustomToast(getActivity(), "" + jsonObject.getString("msg"));
                            // After a successful reset the login activity is opened; this
                            // fragment's activity is not finished here.
                            startActivity(new Intent(getActivity(), Coach_DengRuActivity.class));

                        }else{
                            ToastUtils.showCustomToast(getActivity(), "" + jsonObject.getString("msg"));
                            return;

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






    /*******************************倒计时*********************************/

    // 页面重启 显示（倒计时是否还有剩余时间）
    private void DownTime() {
        // A positive value means a countdown was still running when the old view went away, so a
        // new timer resumes from the time left; e.g. 45000 ms left shows 45s again.
        if(Constans.coach_mswTime>0) { // 页面重启后显示
            mGetYZM.setBackgroundResource(R.color.zhuce_yanzheng);
            mc = new MyCount(Constans.coach_mswTime, 1000);// 总时间 距离下次获取验证码的时间
            mc.start();
        } else { // 首次启动显示
            mGetYZM.setBackgroundResource(R.color.textcolor_y); //重新获取验证码背景颜色
            mCount.setText("获取验证码"); //重新获取验证码
            mGetYZM.setClickable(true);
        }
    }

    // 保存剩余时间
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * When time runs out, the stored phone and remaining time are cleared, so a recreated view
         * shows the request button enabled, and the button is enabled again here.
         */
        @Override
        public void onFinish() {// 清除号码和倒计时时间
            Constans.msw_phone = "";
            Constans.coach_mswTime = 0;
            mGetYZM.setBackgroundResource(R.color.textcolor_y); //重新获取验证码背景颜色
            mCount.setText("重新获取"); //重新获取验证码
            mGetYZM.setClickable(true);

        }

        /**
         * Each tick shows the whole seconds left, saves the remaining time for DownTime() and
         * keeps the button unclickable; e.g. 119400 ms shows 119s.
         */
        @Override
        public void onTick(long millisUntilFinished) {

            mCount.setText(millisUntilFinished / 1000 + "s");
            Constans.coach_mswTime = millisUntilFinished; // 剩余时间
            mGetYZM.setClickable(false);
        }
    }


}
