/*
 * Shows and advances a class's lesson progress. onCreate requests the class's course data with tag
 * 1 and reads activityType. returnJsonResult parses that reply into wode_BanJikeShiBean, and
 * initUI builds the screen from it. Tapping the submit label opens a date picker and posts the
 * chosen date with tag 2. A true state in that reply shows the pending-verification panel and
 * fetches the course data again, which reruns initUI.
 */
package com.garlelor.coach.activity.BanJi;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDe_BanJiKeShiBean;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.factory.DialogFactory;
import com.garlelor.factory.DialogFactory.OKListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述:班级信息
 * <ul>
 * <li>{@link #rl_dianji}:点击事件</li>
 * <li>{@link #rl_yanzheng}:待验证布局</li>
 * <li>{@link #progressBar}:课时进度条</li>
 * <li>{@link #keshi_tiaojiao}:课时提交进度</li>
 * <li>{@link #wode_BanJikeShiBean}:班级课时实体</li>
 * <li>{@link #activityType}:班级课程大奖，红包活动</li>
 * </ul>
 */
public class BanJi_KeiShiActivity extends Activity implements OnClickListener,
		OnJsonResultListener {
	
	RelativeLayout rl_dianji;
	LinearLayout rl_yanzheng;
	ProgressBar progressBar;
	TextView keshi_tiaojiao;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	private WoDe_BanJiKeShiBean wode_BanJikeShiBean;
	/** 班级课程大奖，红包活动 */
	private int activityType;
	TextView keshi_daiyanzheng;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_banji_keshi);
		geRequestKeShi();
		activityType = getIntent().getIntExtra("activityType", -1);
	}
	private void initUI() {
		((TextView) findViewById(R.id.tv_title)).setText("课时管理");
		ImageView mBack=(ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		TextView tv= (TextView) findViewById(R.id.tv_wobanji_name);
		TextView label = (TextView) findViewById(R.id.tv_right);
		label.setVisibility(View.GONE);
		ImageView iv=(ImageView) findViewById(R.id.ima_wodebanji_zaizhaosheng);
		TextView tvnum=(TextView) findViewById(R.id.tv_wodebanji_num);
		TextView shengxia=(TextView) findViewById(R.id.tv_wodebanji_shengnum);
		TextView tv_tishi_xinxi = (TextView) findViewById(R.id.tv_tishi_xinxi);
		View tv_xiangqing = findViewById(R.id.tv_xiangqing);
		tv_xiangqing.setOnClickListener(this);
		rl_dianji= (RelativeLayout) findViewById(R.id.Rl_dianji);
		rl_yanzheng = (LinearLayout) findViewById(R.id.Rl_daiyan);
		
		keshi_tiaojiao =  (TextView) findViewById(R.id.tv_banji_keshi_tijiao);
		progressBar= (ProgressBar) findViewById(R.id.pro_keshi);
		
		// Turns completed over total lessons into a percentage, multiplying before dividing so
		// that 3 of 10 gives 30 instead of truncating to 0.
		progressBar.setProgress(wode_BanJikeShiBean.getCompleteCount() * 100 / wode_BanJikeShiBean.getCourseSum());
		keshi_tiaojiao.setOnClickListener(this);
		// Class state 0 shows the submit panel labelled with the next lesson number, so 3 done
		// gives 上完第4课时, and hides the panel once all lessons are done. State 1 shows the
		// pending-verification panel, and other states change neither panel.
		if (wode_BanJikeShiBean.getClaState() == 0) {
			rl_dianji.setVisibility(View.VISIBLE);
			if(wode_BanJikeShiBean.getCompleteCount()<wode_BanJikeShiBean.getCourseSum()){
				keshi_tiaojiao.setText("上完第"+(wode_BanJikeShiBean.getCompleteCount()+1)+"课时");
			}else{
				rl_dianji.setVisibility(View.GONE);
			}
		} else if (wode_BanJikeShiBean.getClaState() == 1) {
			rl_yanzheng.setVisibility(View.VISIBLE);
			Date df;
			try {
				// commitTime must be in yyyy-MM-dd form and is reshown as month and day; a parse
				// failure leaves the hint text as the layout set it.
				df = new SimpleDateFormat("yyyy-MM-dd").parse(wode_BanJikeShiBean.getCommitTime());
				String now = new SimpleDateFormat("MM月dd日").format(df);
				tv_tishi_xinxi.setText(now + "课时,无异议24小时后自动生效");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		tv.setText(wode_BanJikeShiBean.getClaNm());
		tvnum.setText(wode_BanJikeShiBean.getCourseSum()+"");
		// Remaining lessons are total minus completed, so 10 - 3 gives 剩7课时.
		shengxia.setText("剩"+(wode_BanJikeShiBean.getCourseSum()-wode_BanJikeShiBean.getCompleteCount())+"课时");
		imageLoder=ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		imageLoder.displayImage("http://203.0.113.10:80/coach/upload/"+wode_BanJikeShiBean.getClaHead(), iv, options);
		mBack.setOnClickListener(this);
		imageLoder=ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		// activityType 1 adds the gold badge and 2 the red one; anything else, including the
		// default -1, clears the text view's compound drawables.
		if (activityType == 1) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.bq_tuan_gold);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; otherwise it would have no size to show at.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv.setCompoundDrawables(null, null, drawable, null);
		}else if(activityType==2){
			Drawable drawable = getResources().getDrawable(
					R.drawable.bq_tuan_red);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv.setCompoundDrawables(null, null, drawable, null);
		}else{
			tv.setCompoundDrawables(null, null, null, null);
		}
	}
	@Override
	public void returnJsonResult(String json, int tag) {
		// Tag 1 comes from geRequestKeShi and tag 2 from getRequestSumbit, as each passes to post.
		switch (tag) {
		case 1:
			wode_BanJikeShiBean = WoDe_BanJiKeShiBean.parseWoDe_BanJiKeShiBean(json);
			initUI();
			break;
		case 2:
			try {
				JSONObject jo=new JSONObject(json);
				// A missing state key throws JSONException, which is caught, and a false state
				// leaves the panels unchanged.
				boolean state=jo.getBoolean("state");
				if(state){
					// Both panels are set in initUI, and they are always set by this point because
					// the submit request can only start from a click listener that initUI
					// installs.
					rl_yanzheng.setVisibility(View.VISIBLE);
					rl_dianji.setVisibility(View.GONE);
					geRequestKeShi();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			
			}
			break;
		}
    
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_banji_keshi_tijiao: // 提交
			DialogFactory.createDatePickerDialog(BanJi_KeiShiActivity.this, null, new OKListener() {
				// The picker's chosen time string becomes the endDate sent to the server.
				public void onOk(String time) {
					getRequestSumbit(time);
				}
			});
			break;
		case R.id.ima_title_back:
			finish();
			break;
		}
		
	}
	private void geRequestKeShi() {
		// A missing id extra sends 0 as the class id.
		int id=getIntent().getIntExtra("id", 0);
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("claId", String.valueOf(id));
		creat.post("http://203.0.113.10:80/coach/web/queryClaCourse", this, 1, this, true);
	}
	private void getRequestSumbit(String time) {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		// Uses the loaded bean's id, so this needs the tag 1 reply to have been parsed.
		creat.pS("claId", String.valueOf(wode_BanJikeShiBean.getId()));
		creat.pS("endDate", time);
		creat.post("http://203.0.113.10:80/coach/web/updateClaCourseState", this, 2, this, true);
	}
}
