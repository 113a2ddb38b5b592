/*
 * Lets a signed-in coach change their password. A tap on the submit view runs setJson, which
 * checks the old, new and confirm fields in turn and stops at the first failure with a toast. Only
 * when every check passes does it hash both passwords, add the stored token and post them. The
 * reply comes back to returnJsonResult under tag 1, where the server's msg text decides what the
 * user sees; on success the activity opens Coach_DengRuActivity and closes itself.
 */
package com.garlelor.coachapp.activity.XiTongSheZhi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.DengRu.Coach_DengRuActivity;
import com.garlelor.coachapp.utils.MD5;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SheZhi_MiMaActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {

    
    /**
     * Row holding the old-password field; initUI forces it visible, since this screen always needs
     * the old password.
     */
    private RelativeLayout r_old;
    private EditText edt_psw_old;
    private EditText mPsw;
    private EditText mPsw1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_an_quan_wen_ti__xiu_gai_mi_ma);
        initUI();
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        if (!MyUtils.isEmptyString(json)) {
            switch (tag) {
                case 1:
                    try {
                        JSONObject jsonObj = new JSONObject(json);
                        String messgess = jsonObj.getString("msg");
                        if (messgess.equals("修改成功!")) {
                            ToastUtils.showCustomToast(this,"修改成功");
                            // Finishing after the new activity starts means Back does not lead to
                            // the password form again.
                            Intent intent = new Intent(this, Coach_DengRuActivity.class);
                            startActivity(intent);
                            finish();
                        } else if(messgess.equals("修改失败,旧密码错误")){
                            ToastUtils.showCustomToast(this,"旧密码错误");
                        }else {
                            ToastUtils.showCustomToast(SheZhi_MiMaActivity.this, "用户不存在");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
            case R.id.lay_xiugaimima_tijiao:
                setJson();
                break;
        }
    }

    private void initUI() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("修改密码");
        findViewById(R.id.ima_title_back).setOnClickListener(this);
        mPsw = (EditText) findViewById(R.id.edt_xiugaimima_mima);
        mPsw1 = (EditText) findViewById(R.id.edt_xiugaimima_querenmima);
        edt_psw_old = (EditText) findViewById(R.id.edt_psw_old);
        r_old = (RelativeLayout) findViewById(R.id.relativeLayout4);
        r_old.setVisibility(View.VISIBLE);
        findViewById(R.id.lay_xiugaimima_tijiao).setOnClickListener(this);
    }

    /**
     * Empty checks use the trimmed text, but the length checks and the hash use the raw text, so
     * spaces count. For example, "   abc" is non-empty after trimming and has length 6, so it
     * passes, while "abc12" (length 5) is rejected. The confirm field gets the same two checks
     * before the equality test, and each failure returns without sending anything.
     */
    private void setJson() {
        String old_psw = edt_psw_old.getText().toString();
        if (TextUtils.isEmpty(old_psw.trim())) {
            ToastUtils.showCustomToast(this, "旧密码不能为空！");
            return;
        } else {
            String psw = mPsw.getText().toString();
                if (TextUtils.isEmpty(psw.trim())) {
                    ToastUtils.showCustomToast(this, "设置新密码不能为空！");
                    return;
                } else if (psw.length() < 6) {
                    ToastUtils.showCustomToast(this, "设置新密码至少6位！");
                    return;
                } else {
                    String psw2 = mPsw1.getText().toString();
                    if (TextUtils.isEmpty(psw2.trim())) {
                        ToastUtils.showCustomToast(this, "请输入确认密码！");
                        return;
                    } else if (psw2.length() < 6) {
                        ToastUtils.showCustomToast(this, "确认新密码至少6位！");
                        return;
                    } else if (!psw.equals(psw2)) {
                        ToastUtils.showCustomToast(this, "您输入的密码不一致！");
                        return;
                    } else {
                        // Both passwords go through MD5.hex_md5 before sending, and the old one is
                        // hashed only after the new ones pass validation.
                        String hex_md5 = MD5.hex_md5(psw);
                        String old = MD5.hex_md5(old_psw);
                        MyPostUtil creat = MyUtils.creat();
                        creat.pS("pwd", old);
                        creat.pS("newpwd", hex_md5);
                        creat.pS("token", SPUtils.getSValues("token"));
                        // Tag 1 is the value returnJsonResult switches on to handle this reply.
                        creat.post("http://203.0.113.10:80/coach/web/teaChangPwd", this, 1, this, true);
                    }
                }
            }

        }
}
