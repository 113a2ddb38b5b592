/*
 * Shows a class order's details. onCreate loads the page named by the intent's url extra into a
 * WebView with JavaScript, DOM storage and database storage turned on, titles it 订单详情 and lets the
 * back image finish the activity. A second path fills native text views instead: geRequest posts
 * the token and the oid extra with tag 2, and returnJsonResult parses a non-empty reply into
 * WoDe_BanJiDingDanBean. initUI then copies the bean's fields into the views, so the bean must be
 * set before initUI runs.
 */
package com.garlelor.coach.activity.BanJi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDe_BanJiDingDanBean;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;

public class BanJi_DingDanXiangQingActivity extends Activity implements
		OnClickListener, OnJsonResultListener {
	private TextView tv_hongbao;
	private WoDe_BanJiDingDanBean woDe_BanJiDingDanBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		ImageView iv_back=(ImageView) findViewById(R.id.ima_title_back);
		TextView tv_title=(TextView) findViewById(R.id.tv_title);
		TextView tv_title_more=(TextView) findViewById(R.id.tv_title_more);
		WebView webView=(WebView) findViewById(R.id.webview);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// The starting intent must carry extras with a url string, because getExtras() returns
		// null when there are none.
		String url=getIntent().getExtras().getString("url");
        webView.loadUrl(url);
		tv_title_more.setVisibility(View.GONE);
		tv_title.setText("订单详情");
		iv_back.setOnClickListener(this);
	}
	/**
	 * Reads woDe_BanJiDingDanBean throughout, so it may only run after the tag 2 reply has been
	 * parsed.
	 */
	private void initUI() {
		((TextView) findViewById(R.id.tv_title)).setText("订单详情");
		ImageView mBack=(ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		// 订单编号
	    TextView tv_banji_dingdan=(TextView) findViewById(R.id.tv_banji_dingdan);
	    tv_banji_dingdan.setText(woDe_BanJiDingDanBean.getOrdernumber());
		// 订单支付状态
	    TextView tv_dingdanzhifuzhuangtai=(TextView) findViewById(R.id.tv_dingdanzhifuzhuangtai);
	    tv_hongbao=(TextView) findViewById(R.id.tv_hongbao);
	    // Pay status 1, 2 and 3 map to awaiting payment, paid and finished; any other value leaves
	    // the status text as the layout set it.
	    if(woDe_BanJiDingDanBean.getPaystatus()==1){
	     tv_dingdanzhifuzhuangtai.setText("待支付");
	    }else if(woDe_BanJiDingDanBean.getPaystatus()==2){
	    	tv_dingdanzhifuzhuangtai.setText("已支付");
	    }else if(woDe_BanJiDingDanBean.getPaystatus()==3){
	    	tv_dingdanzhifuzhuangtai.setText("结束");
	    }
		// 订单时间
	    TextView tv_banji_dingdanshijian=(TextView) findViewById(R.id.tv_banji_dingdanshijian);
	    tv_banji_dingdanshijian.setText(woDe_BanJiDingDanBean.getOrdertime());
		// 授课费用
	    TextView tv_dingdanxiangqing_shoukefeiyong=(TextView) findViewById(R.id.tv_dingdanxiangqing_shoukefeiyong);
	    // Shows the per-lesson fee as total money divided by lesson count, then '*' and the count:
	    // 600 over 4 lessons shows 150 times 4.
	    tv_dingdanxiangqing_shoukefeiyong.setText(woDe_BanJiDingDanBean.getMoney()/woDe_BanJiDingDanBean.getCourseCount()+"*"+woDe_BanJiDingDanBean.getCourseCount()+"课时");
		// 订单总额
	    TextView tv_banjidingdanzong=(TextView) findViewById(R.id.tv_banjidingdanzong);
	    tv_banjidingdanzong.setText("￥"+woDe_BanJiDingDanBean.getMoney());
	    TextView tv_banji_mingzi=(TextView) findViewById(R.id.tv_banji_mingzi);
	    tv_banji_mingzi.setText(woDe_BanJiDingDanBean.getSname());
	    TextView tv_banji_mingcheng=(TextView) findViewById(R.id.tv_banji_mingcheng);
	    tv_banji_mingcheng.setText(woDe_BanJiDingDanBean.getClaname());
	    TextView tv_banji_xiangmumingcheng=(TextView) findViewById(R.id.tv_banji_xiangmumingcheng);
	    tv_banji_xiangmumingcheng.setText(woDe_BanJiDingDanBean.getPname());
	    TextView tv_dingdanxiangqing_shoukedizhi=(TextView) findViewById(R.id.tv_dingdanxiangqing_shoukedizhi);
	    tv_dingdanxiangqing_shoukedizhi.setText(woDe_BanJiDingDanBean.getAddress());
	    TextView tv_dingdanxiangqing_dingdanbeizhu=(TextView) findViewById(R.id.tv_dingdanxiangqing_dingdanbeizhu);
	    tv_dingdanxiangqing_dingdanbeizhu.setText(woDe_BanJiDingDanBean.getRemark());
	    // A red-packet amount of 0 shows that none was used; otherwise the amount is shown with a
	    // yuan sign.
	    if(woDe_BanJiDingDanBean.getRprice()==0){
	    	tv_hongbao.setText("暂无使用");
	    }else{
	    	tv_hongbao.setText("￥"+woDe_BanJiDingDanBean.getRprice());
	    }
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		}
	}
	private void geRequest() {
		// A missing oid extra sends 0 as the order id.
		int id=getIntent().getIntExtra("oid", 0);
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("oid", String.valueOf(id));
		creat.post("http://203.0.113.10:80/coach/web/queryOrderId", this, 2, this, true);
	}
	@Override
	public void returnJsonResult(String json, int tag) {
		// Empty replies are ignored, leaving the bean and the views unchanged.
		if (!MyUtils.isEmptyString(json)) {
			switch (tag) {
			case 2:
				woDe_BanJiDingDanBean=WoDe_BanJiDingDanBean.parseWoDe_BanJiDingDanBean(json);
				initUI();
				break;
			}

		}
	}

}
