/*
 * Login screen that checks the phone and password fields are not empty, then posts the phone with
 * the password's hex MD5 digest. On success it saves the returned profile, token and chat
 * credentials to preferences and opens Coach_MainActivity. The inflated view is cached in mLayout
 * and reused whenever the fragment's view is rebuilt, so initUI binds the listeners only once. Two
 * links open the forgotten-password and registration activities.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.content.Intent;
import android.os.Bundle;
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
import com.garlelor.coachapp.utils.MD5;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我是陪练 用户登录
 */
public class WoShiPeiLianDengRuFragment extends Fragment implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
    private View mLayout;
    private EditText mZhangHao;
    private EditText mMiMa;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view that already has a parent can't be added to another container (ViewGroup throws
        // IllegalStateException). The cached view is therefore detached from its old parent before
        // it is returned again.
        if (mLayout != null) {
            ViewGroup parent = (ViewGroup) mLayout.getParent();
            if (parent != null) {
                parent.removeView(mLayout);
            }
        } else {
            mLayout = inflater.inflate(R.layout.fragment_wo_shi_pei_lian, container, false);
            // Runs only on the first inflation. Later calls reuse the view with its listeners and
            // typed text intact.
            initUI();
        }
        return mLayout;
    }

    private void initUI() {
        TextView mWangJiMiMa = (TextView) mLayout.findViewById(R.id.tv_dengru_woshipeilian_wangjimima);
        mWangJiMiMa.setOnClickListener(this);
        View mZhuCe = mLayout.findViewById(R.id.lay_woshipeilian_mashangzhuce);
        mZhuCe.setOnClickListener(this);
        View mDengRu = mLayout.findViewById(R.id.lay_dengru_woshipeilian_dengru);
        mDengRu.setOnClickListener(this);
        mZhangHao= (EditText) mLayout.findViewById(R.id.edt_woshipeilian_shoujihao);
        mMiMa= (EditText) mLayout.findViewById(R.id.edt_woshipeilian_dengrumima);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_dengru_woshipeilian_dengru:
                Login();
                break;
            case R.id.tv_dengru_woshipeilian_wangjimima:
                Intent intent = new Intent(getActivity(), Coach_NewWangJiMiMaActivity.class);
                startActivity(intent);
                break;
            case R.id.lay_woshipeilian_mashangzhuce:
                Intent intent2 = new Intent(getActivity(), Coach_MaShangZhuCeActivity.class);
                startActivity(intent2);
                break;
        }
    }

    private void Login() {
        // Only emptiness is checked. The number is sent untrimmed and without any phone-format
        // check.
        String userName = mZhangHao.getText().toString();
        if (TextUtils.isEmpty(userName.trim())) {
            ToastUtils.showCustomToast(getActivity(), "用户名不能为空！");
        } else {
            String psw = mMiMa.getText().toString();
            if (TextUtils.isEmpty(psw.trim())) {
                ToastUtils.showCustomToast(getActivity(), "密码不能为空！");
            } else {
                MyPostUtil creat = MyUtils.creat();
                creat.pS("mobile", userName);
                creat.pS("type", String.valueOf(2));
                creat.pS("pwd", MD5.hex_md5(psw));
                // Tag 1 is the only tag handled by returnJsonResult.
                creat.post("http://203.0.113.10:80/coach/web/teaLogin", this, 1, getActivity(), true);
            }
        }
    }


    @Override
    public void returnJsonResult(String json, int tag) {
        // An empty reply is dropped without a toast.
        if (!MyUtils.isEmptyString(json)) {
            switch (tag) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        boolean state = jsonObject.getBoolean("state");
                        if (state) {
                            CoachApplication.getI().finishActivity(Coach_MainActivity.getInstance());
                            // Each getString throws JSONException when its key is absent, and the
                            // writes happen one at a time. A reply missing, say, hxPassword leaves
                            // all the earlier keys already saved before the catch runs.
                            SPUtils.setValues("id", jsonObject.getString("id"));
                            SPUtils.setValues("name", jsonObject.getString("name"));
                            SPUtils.setValues("head", jsonObject.getString("head"));
                            SPUtils.setValues("mobile", jsonObject.getString("mobile"));
                            SPUtils.setValues("type", jsonObject.getString("type"));
                            SPUtils.setValues("token", jsonObject.getString("token"));
                            SPUtils.setValues("state", jsonObject.getString("state"));
                            SPUtils.setValues("msg", jsonObject.getString("msg"));
                            SPUtils.setValues("audit", jsonObject.getString("audit"));
                            SPUtils.setValues("hxUserName", jsonObject.getString("hxUserName"));
                            SPUtils.setValues("hxPassword", jsonObject.getString("hxPassword"));
                            Intent intent = new Intent(getActivity(), Coach_MainActivity.class);
                            // name and head go both into preferences and into these extras.
                            intent.putExtra("name", jsonObject.getString("name"));
                            intent.putExtra("head", jsonObject.getString("head"));
                            startActivity(intent);
                        } else {
                            ToastUtils.showCustomToast(getActivity(), "" + jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // islogin is cleared only on a parse failure. A rejected login with state
                        // false leaves it unchanged.
                        SPUtils.setBoolean("islogin", false);
                        ToastUtils.showCustomToast(getActivity(), "登陆失败！");
                    }
                    break;
            }
        }
    }

}
