/*
 * Loads one class member's record, shows it, and lets the coach edit and publish a summary and a
 * next-stage plan. onCreate only sends the load request. The tag 2 reply is parsed into
 * woDe_BanJiXueYuanBean, and only then does initUI run, filling the views and attaching the click
 * listeners. The publish button runs val, which requires both texts to be non-blank before posting
 * them under tag 1 with the same intent id. A reply with a true state closes the screen.
 */
package com.garlelor.coach.activity.BanJi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDe_BanJiXueYuanBean;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级总结
 */
public class BanJi_ZongJieActivity extends Activity implements OnClickListener, OnJsonResultListener {
    EditText edt_banji_jiaolianzongjie;
    EditText edt_banji_jihua;
    /**
     * Null until the tag 2 reply has been parsed; initUI dereferences it, so initUI must run only
     * after parsing.
     */
    private WoDe_BanJiXueYuanBean woDe_BanJiXueYuanBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_banji_zongjie);
        // Views are not filled here. The back button also gets its listener only in initUI, so it
        // does nothing until the load reply arrives.
        geRequest();
    }

    private void initUI() {
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		// The title joins the class name and the member's nickname with a dash.
		mTitle.setText(woDe_BanJiXueYuanBean.getClaNm()+" — "+woDe_BanJiXueYuanBean.getNickname());

		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);

		//学生姓名
		TextView tv_banji_xueshengxiangming = (TextView) findViewById(R.id.tv_banji_xueshengxiangming);
		tv_banji_xueshengxiangming.setText(woDe_BanJiXueYuanBean.getNickname());

		//教练名字
		TextView tv_banji_jiaolianmingzi = (TextView) findViewById(R.id.tv_banji_jiaolianmingzi);
		tv_banji_jiaolianmingzi.setText(woDe_BanJiXueYuanBean.getTname());

		//项目
		TextView tv_banji_xiangmu = (TextView) findViewById(R.id.tv_banji_xiangmu);
		tv_banji_xiangmu.setText(woDe_BanJiXueYuanBean.getPname());

		//学习班级
		TextView tv_xuexibanji = (TextView) findViewById(R.id.tv_xuexibanji);
		tv_xuexibanji.setText(woDe_BanJiXueYuanBean.getClaNm());

		//学习课时
		TextView tv_banji_xuexikeshi = (TextView) findViewById(R.id.tv_banji_xuexikeshi);
		// Appending "" hands setText text whatever type the count has; an int passed directly
		// would be read as a string resource id.
		tv_banji_xuexikeshi.setText(woDe_BanJiXueYuanBean.getCourseCount()+"");

		//教练总结
		edt_banji_jiaolianzongjie = (EditText) findViewById(R.id.edt_banji_jiaolianzongjie);
		// Both edit fields are pre-filled with the stored summary and advice, so publishing sends
		// the edited versions of the existing texts.
		edt_banji_jiaolianzongjie.setText(woDe_BanJiXueYuanBean.getSummary());

		//下阶段培训计划
		edt_banji_jihua = (EditText) findViewById(R.id.edt_banji_jihua);
		edt_banji_jihua.setText(woDe_BanJiXueYuanBean.getAdvice());

		//发布
		TextView tv_banji_zongjiefabu = (TextView) findViewById(R.id.tv_banji_zongjiefabu);
		tv_banji_zongjiefabu.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_banji_zongjiefabu:
            val();
            break;
        case R.id.ima_title_back:
            finish();
            break;
        default:
            break;
        }
    }
    /**
     * 请求网络
     */
    private void geRequest() {
    	// The same "id" extra, 0 if absent, is used here for loading and in geRequestSummary for
    	// saving, so both calls target the same member.
    	int id = getIntent().getIntExtra("id", 0);
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("id", String.valueOf(id));
        creat.post("http://203.0.113.10:80/coach/web/getMember", this, 2, this, true);

    }
    /**
     * Sends the trimmed summary and advice with the member id. Tag 1 routes the reply to the
     * success branch, which toasts and closes the screen.
     */
    private void geRequestSummary(String summary, String advice) {
    	int id = getIntent().getIntExtra("id", 0);
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("summary", summary);
        creat.pS("advice", advice);
        creat.pS("id", String.valueOf(id));
        creat.post("http://203.0.113.10:80/coach/web/updateSummary", this, 1, this, true);
    }
	@Override
	public void returnJsonResult(String json, int tag) {
		// Empty replies are dropped without any message, so a failed load leaves the layout
		// unfilled.
		if(MyUtils.isEmptyString(json)){
			return;
		}else {
			switch (tag) {
			case 1:
				try {
					JSONObject jsonObject =new JSONObject(json);
					boolean state = jsonObject.getBoolean("state");
					if (state==true) {
						ToastUtils.showCustomToast(BanJi_ZongJieActivity.this, "您总结成功！");
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// The load reply's state flag is not read; the parsed bean goes straight to initUI.
			case 2:
				woDe_BanJiXueYuanBean = WoDe_BanJiXueYuanBean.parseWoDe_BanJiXueYuanBean(json);
				initUI();
				break;
			default:
				break;
			}

		}

	}
    private void val() {
    	// Text is trimmed before the emptiness check, so whitespace-only input counts as empty: "
    	// " becomes "" and shows the toast. The trimmed strings are what get sent.
    	String zongjie = edt_banji_jiaolianzongjie.getText().toString().trim();
        if (TextUtils.isEmpty(zongjie.trim())) {
            ToastUtils.showCustomToast(this, "请输入教练总结！");
        } else {
        	String jihua = edt_banji_jihua.getText().toString().trim();
            if (TextUtils.isEmpty(jihua.trim())) {
                ToastUtils.showCustomToast(this, "请输入培训下学期计划！");
            } else {
                // 发送网络请求
                geRequestSummary(zongjie, jihua);
            }
        }
    }
}
