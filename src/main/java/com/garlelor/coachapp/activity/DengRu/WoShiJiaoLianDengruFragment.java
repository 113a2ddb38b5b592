/*
 * Runs the coach login screen. It restores the individual/organization choice and the remembered
 * account from SPUtils, asks the server for the latest version when the view is first built, and
 * submits the login form. Both requests answer through returnJsonResult and are told apart by tag:
 * 1 for login and 2 for version. The choice lives in the SPUtils key "type" ("1" for 个人, "5" for
 * 机构); onClick keeps it in step with the two tabs, and Login reads it. On a successful login the
 * server's fields are saved to SPUtils, the main activity is started and the host activity
 * finishes.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.garlelor.coach.application.CoachApplication;
import com.garlelor.coachapp.Coach_MainActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.XiTongSheZhi.XiTongSheZhi_ShiYongBangZhuActivity;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MD5;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登入-我是教练
 */

public class WoShiJiaoLianDengruFragment extends Fragment implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
    /**
     * Kept across onCreateView calls, so the view and its listeners are built once per fragment
     * instance.
     */
    private View mLayout;
    private EditText mZhangHao, mMiMa;
    private CheckBox mRember;
    /**
     * 是否保存密码
     */
    private boolean isCheck;
    /**
     * The two type tabs. The tab that is not chosen gets a grey background, and the chosen one has
     * none.
     */
    TextView tv_geren, tv_jigou;

    /**
     * Reuses the view inflated on the first call. If that view is still attached to an old parent
     * it is detached first, because a view can have only one parent and returning it again while
     * attached would throw. initUI and getUpdate therefore run only on the first call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout != null) {
            ViewGroup parent = (ViewGroup) mLayout.getParent();
            if (parent != null) {
                parent.removeView(mLayout);
            }
        } else {
            mLayout = inflater.inflate(R.layout.fragment_wo_shi_jiao_lian, container, false);
            initUI();
            getUpdate();

        }
        return mLayout;
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        //忘记密码
        TextView mWangJiMiMa = (TextView) mLayout.findViewById(R.id.tv_dengru_wangjimima);
        //个人
        tv_geren = (TextView) mLayout.findViewById(R.id.tv_geren);
        tv_geren.setOnClickListener(this);
        //机构
        tv_jigou = (TextView) mLayout.findViewById(R.id.tv_jigou);
        tv_jigou.setOnClickListener(this);
        // An empty or "1" value selects the individual tab and greys the organization tab. Any
        // other stored value is rewritten as "5", so after this block the key always holds "1" or
        // "5".
        String type = SPUtils.getSValues("type");
        if (TextUtils.isEmpty(type) || type.equals("1")) {
            tv_jigou.setBackgroundResource(R.drawable.sign_right_grey);
            SPUtils.setValues("type", "1");
        } else {
            tv_geren.setBackgroundResource(R.drawable.sign_left_grey);
            SPUtils.setValues("type", "5");
        }
        mWangJiMiMa.setOnClickListener(this);
        mWangJiMiMa.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  //下划线
        mWangJiMiMa.getPaint().setAntiAlias(true);
        //马上注册
        View mZhuCe = mLayout.findViewById(R.id.lay_dengru_woshijiaolian_mashangzhuce);
        mZhuCe.setOnClickListener(this);
        //登入
        View mDengRu = mLayout.findViewById(R.id.lay_woshijiaolian_dengru);
        mDengRu.setOnClickListener(this);
        //遇到问题
        mLayout.findViewById(R.id.tv_jiaoliandengru_help).setOnClickListener(this);
        mZhangHao = (EditText) mLayout.findViewById(R.id.edt_woshijiaolian_zhanghao);
        mMiMa = (EditText) mLayout.findViewById(R.id.edt_woshijiaolian_mima);
        //记住密码
        mRember = (CheckBox) mLayout.findViewById(R.id.cb_dengru_rember);
        // Keeps the isCheck field and the "isCheck" preference in step with the box.
        mRember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCheck = true;
                    SPUtils.setBoolean("isCheck", isCheck);
                } else {
                    isCheck = false;
                    SPUtils.setBoolean("isCheck", isCheck);
                }
            }
        });
        //判断是否保存密码
        boolean isCheck = SPUtils.getBoolean("isCheck");
        if (isCheck) {
            mRember.setChecked(true);
            // Prefills the mobile number that Login saved under "Stumobile". The password field is
            // never restored.
            mZhangHao.setText(SPUtils.getSValues("Stumobile"));
        } else {
            mRember.setChecked(false);
            mZhangHao.setText(SPUtils.getSValues(""));
        }
    }

    /**
     * 获取服务器版本
     */
    public void getUpdate() {
        // Requests the latest version with type 2 and os 1. The answer arrives in returnJsonResult
        // with tag 2.
        MyPostUtil creat = MyUtils.creat();
        creat.pS("type", String.valueOf(2));
        creat.pS("os", String.valueOf(1));
        creat.post("http://203.0.113.10:80/coach/web/getLastAppVersion", this, 2, getActivity(), true);
    }

    /**
     * 点击事件
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // The two tab cases write "type" at once, so a later Login sends the tab shown on screen.
        // For example, tapping 机构 stores "5".
        switch (v.getId()) {
            case R.id.tv_geren:
                tv_jigou.setBackgroundResource(R.drawable.sign_right_grey);
                SPUtils.setValues("type", "1");
                tv_geren.setBackground(null);
                break;
            case R.id.tv_jigou:
                tv_jigou.setBackground(null);
                SPUtils.setValues("type", "5");
                tv_geren.setBackgroundResource(R.drawable.sign_left_grey);
                break;
            //忘记密码
            case R.id.tv_dengru_wangjimima:
                startActivity(new Intent(getActivity(), Coach_NewWangJiMiMaActivity.class));
                break;
            //登入
            case R.id.lay_woshijiaolian_dengru:
                Login();
                break;
            //马上注册
            case R.id.lay_dengru_woshijiaolian_mashangzhuce:
                // Clears the four registration fragment references held in Constans before opening
                // registration. REORDER_TO_FRONT brings an existing instance of that activity
                // forward instead of stacking another.
                Constans.woShiJiGouRenZhengFragment = null;
                Constans.organization_RegisterNextFragment = null;
                Constans.woShiJiaoLianZhuCeFragment = null;
                Constans.woShiJiGouZhuCeFragment = null;
                Intent intent = new Intent(getActivity(), Coach_MaShangZhuCeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            //使用帮助
            case R.id.tv_jiaoliandengru_help:
                startActivity(new Intent(getActivity(), XiTongSheZhi_ShiYongBangZhuActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 登入
     */
    private void Login() {
        // Checks the account and then the password for blank input. trim is used only for the
        // check, and the untrimmed text is sent. The account is saved under "Stumobile" before the
        // request whether or not the box is ticked; only the prefill in initUI depends on the box.
        // The password is sent as MD5.hex_md5 of the typed text, with tag 1.
        String userName = mZhangHao.getText().toString();
        if (TextUtils.isEmpty(userName.trim())) {
            ToastUtils.showCustomToast(getActivity(), "用户名不能为空！");
        } else {
            String psw = mMiMa.getText().toString();
            if (TextUtils.isEmpty(psw.trim())) {
                ToastUtils.showCustomToast(getActivity(), "密码不能为空！");
            } else {
                SPUtils.setValues("Stumobile", userName);
                MyPostUtil creat = MyUtils.creat();
                creat.pS("mobile", userName);
                creat.pS("type", String.valueOf(SPUtils.getSValues("type")));
                creat.pS("pwd", MD5.hex_md5(psw));
                creat.post("http://203.0.113.10:80/coach/web/teaLogin", this, 1, getActivity(), true);

            }
        }
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        // Responses that MyUtils.isEmptyString reports empty get no handling and no message.
        if (!MyUtils.isEmptyString(json)) {
            switch (tag) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        boolean state = jsonObject.getBoolean("state");
                        if (state) {
                            // Closes any running main activity before a new one is started below.
                            CoachApplication.getI().finishActivity(Coach_MainActivity.getInstance());
                            JPushInterface.resumePush(getActivity());
                            //在这里做业务处理并更SharedPreferences
                            SPUtils.setValues("id", jsonObject.getString("id"));
                            SPUtils.setValues("name", jsonObject.getString("name"));
                            SPUtils.setValues("head", jsonObject.getString("head"));
                            // The server's type overwrites the tab choice saved earlier.
                            SPUtils.setValues("type", jsonObject.getString("type"));
                            SPUtils.setValues("token", jsonObject.getString("token"));
                            SPUtils.setValues("state", jsonObject.getString("state"));
                            SPUtils.setValues("msg", jsonObject.getString("msg"));
                            SPUtils.setValues("audit", jsonObject.getString("audit"));
                            //使用意图传递数据
                            Intent intent = new Intent(getActivity(), Coach_MainActivity.class);
                            SPUtils.setValues("hxUserName", jsonObject.getString("hxUserName"));
                            SPUtils.setValues("hxPassword", jsonObject.getString("hxPassword"));
                            intent.putExtra("name", jsonObject.getString("name"));
                            intent.putExtra("head", jsonObject.getString("head"));
                            Constans.switchover="switchover";
                            //启动跳转
                            startActivity(intent);
                            //登入成功，结束当前Activity

                            getActivity().finish();
                        } else {
                            //请求失败显示失败信息
                            ToastUtils.showCustomToast(getActivity(), jsonObject.getString("msg") + "");
                        }
                    } catch (JSONException e) {
                        // Reached when the body is not valid JSON or a key is missing. It marks
                        // "islogin" false and shows a generic failure toast.
                        SPUtils.setBoolean("islogin", false);
                        ToastUtils.showCustomToast(getActivity(), "登陆失败！");
                    }
                    break;
                // Stores versionName only when state is true. Any parse error is swallowed, so a
                // bad version reply changes nothing.
                case 2:
                    try {
                        JSONObject itemObj = new JSONObject(json);
                        boolean state = itemObj.getBoolean("state");
                        if (state) {
                            String versioname = itemObj.getString("versionName");
                            SPUtils.setValues("versionName", versioname);
                        }
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
