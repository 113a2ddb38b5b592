/*
 * Lets the coach end enrolment for a class once an agreement is ticked. Tapping the check image
 * toggles the string flag state and swaps its picture, and the agreement text opens
 * Coach_XieYiActivity. The confirm button posts the class id from the intent together with a fixed
 * note, but only when the flag is ticked. A reply with a true "state" closes the screen.
 */
package com.garlelor.coach.activity.BanJi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.XiTongSheZhi.Coach_XieYiActivity;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BanJi_ZhongZhiActivity extends Activity implements OnClickListener, OnJsonResultListener {
    private ImageView ivzhongzhi;
    private EditText mZhongZhi;
    WebView webView;
    /**
     * Agreement flag stored as the literal strings "不选中" (unticked) and "选中" (ticked). It starts
     * unticked, and every check compares against "不选中", so any other value counts as ticked.
     */
    private String state = "不选中";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_banji_zhongzhi);
        initUI();
        getInfor();
    }

    private void getInfor() {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
    }

    private void initUI() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("终止招生");
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.r);
        relativeLayout1.setVisibility(View.GONE);
        ivzhongzhi = (ImageView) findViewById(R.id.iv_zhongzhi);
        mBack.setOnClickListener(this);
        mZhongZhi = (EditText) findViewById(R.id.edt_banji_zhongzhi);
        // The reason field is hidden, so the note sent is always the fixed text set in onClick,
        // never user input.
        mZhongZhi.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.webview);
        TextView mSure = (TextView) findViewById(R.id.tv_banji_zhongzhi);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        mSure.setOnClickListener(this);
        ivzhongzhi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tap flips the flag and sets the matching background, keeping the picture and
            // the state in step.
            case R.id.iv_zhongzhi:
                if (state.equals("不选中")) {
                    ivzhongzhi.setBackgroundResource(R.drawable.bj_xz);
                    state = "选中";
                } else {
                    ivzhongzhi.setBackgroundResource(R.drawable.bj_dx);
                    state = "不选中";
                }
                break;
            case R.id.tv_xieyi:
                Intent intent = new Intent(BanJi_ZhongZhiActivity.this,Coach_XieYiActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_banji_zhongzhi:
                // Confirm is refused with a toast until the agreement is ticked.
                if (state.equals("不选中")) {
                    ToastUtils.showCustomToast(BanJi_ZhongZhiActivity.this, "请同意终止招生协议！");
                } else {
                    String zhongZhi = "终止招生";
                    geRequest(zhongZhi);
                }
                break;
            case R.id.ima_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 终止招生
     *
     * @param banji_zhongzhi
     */
    private void geRequest(String banji_zhongzhi) {
        // Defaults to 0 when no "id" extra was passed, and 0 is then posted as the class id.
        int id = getIntent().getIntExtra("id", 0);
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("id", String.valueOf(id));
        creat.pS("note", banji_zhongzhi);
        // Tag 2 matches the only case that returnJsonResult handles.
        creat.post("http://203.0.113.10:80/coach/web/abnormalEndCla", this, 2, this, true);
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        // An empty reply is ignored silently, and a false state leaves the screen open with no
        // message; only malformed JSON or a missing "state" key shows the failure toast.
        if (!MyUtils.isEmptyString(json)) {
            switch (tag) {
                case 2:
                    try {
                        boolean state = new JSONObject(json).getBoolean("state");
                        if (state == true) {
                            finish();
                        }
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(this, "修改失败！");
                    }
                    break;
            }
        }
    }
}
