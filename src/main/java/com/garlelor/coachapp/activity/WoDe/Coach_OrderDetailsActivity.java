/*
 * Loads one order's details from the server by the id passed in the launching intent, fills the
 * screen from the reply, and lets the user pay for or delete an unpaid order. onCreate only sends
 * the detail request. returnJsonResult then parses the reply into parseObject and calls initUI, so
 * every view and click handler, the back arrow included, is set up only after a reply whose state
 * is true. Paying hands the order to WeiXinPayActivity and closes this screen. Deleting posts a
 * second request with the same id and closes once the server reports success.
 */
package com.garlelor.coachapp.activity.WoDe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.Order;
import com.garlelor.coachapp.pay.WeiXinPayActivity;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Coach_OrderDetailsActivity extends Activity implements OnClickListener,OnJsonResultListener {
	/**
	 * Parsed detail reply, filled by returnJsonResult under tag 1 and read by initUI and by the
	 * pay branch of onClick; it is null until the first reply arrives.
	 */
	Order parseObject;
	/**
	 * Order id taken from the intent; both the detail request and the delete request send it, so
	 * both address the same order.
	 */
	String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dingdan_xiangqing);
		id = getIntent().getStringExtra("id");
		getOrderDetails(id);

	}

	/**
	 * Copies the fields of parseObject into views and wires the clicks. Some view ids do not match
	 * what they show: tv_wodedingdan_feiyong gets the contact phone, tv_linkman gets a fixed label
	 * and tv_tel gets the amount.
	 */
	private void initUI(){
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		TextView tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单详情");

		TextView tv_wodedingdan_dingdanhao=(TextView) findViewById(R.id.tv_wodedingdan_dingdanhao);
		tv_wodedingdan_dingdanhao.setText("订单号:"+parseObject.getOrderId());

		TextView tv_wodedingdan_dingdanriqi=(TextView) findViewById(R.id.tv_wodedingdan_dingdanriqi);
		tv_wodedingdan_dingdanriqi.setText(parseObject.getTime());

		TextView tv_wodedingdan_banji=(TextView) findViewById(R.id.tv_wodedingdan_banji);
		tv_wodedingdan_banji.setText(parseObject.getName());

		TextView tv_wodedingdan_dingdanzhuangtai=(TextView) findViewById(R.id.tv_wodedingdan_dingdanzhuangtai);

		RelativeLayout lay_dingdanxiangqing_zhifu = (RelativeLayout) findViewById(R.id.lay_dingdanxiangqing_zhifu);
		RelativeLayout lay_dingdanxiangqing_del = (RelativeLayout) findViewById(R.id.lay_dingdanxiangqing_del);
		// Paystatus 1 shows the pay and delete rows and is the only case that attaches their click
		// listeners. Paystatus 2 hides both rows. Any other value leaves the status text and the
		// rows as the layout defines them.
		if (parseObject.getPaystatus()==1) {
			tv_wodedingdan_dingdanzhuangtai.setText("待支付");
			lay_dingdanxiangqing_del.setVisibility(View.VISIBLE);//显示
			lay_dingdanxiangqing_zhifu.setVisibility(View.VISIBLE);
			lay_dingdanxiangqing_del.setOnClickListener(this);
			lay_dingdanxiangqing_zhifu.setOnClickListener(this);
		}else if (parseObject.getPaystatus()==2) {
			tv_wodedingdan_dingdanzhuangtai.setText("已支付");
			lay_dingdanxiangqing_zhifu.setVisibility(View.GONE);
			lay_dingdanxiangqing_del.setVisibility(View.GONE);
		}

		TextView tv_wodedingdan_xueyuanname=(TextView) findViewById(R.id.tv_wodedingdan_xueyuanname);
		tv_wodedingdan_xueyuanname.setText("联系人: "+parseObject.getLinkman());

		TextView tv_wodedingdan_feiyong=(TextView) findViewById(R.id.tv_wodedingdan_feiyong);
		tv_wodedingdan_feiyong.setTextColor(getResources().getColor(R.color.textcolor_d));
		tv_wodedingdan_feiyong.setText("联系电话:"+parseObject.getTel());

		TextView tv_linkman=(TextView) findViewById(R.id.tv_linkman);
		tv_linkman.setText("报名费用");

		TextView tv_tel=(TextView) findViewById(R.id.tv_tel);
		tv_tel.setTextColor(getResources().getColor(R.color.tixing_color));
		// The amount appears as the yuan sign followed by the string form of getMoney(), for
		// example 200 becomes "￥200".
		tv_tel.setText("￥"+parseObject.getMoney());

		TextView tv_program=(TextView) findViewById(R.id.tv_program);
		tv_program.setText(parseObject.getProgramName());

		TextView tv_num=(TextView) findViewById(R.id.tv_num);
		// Appending "" turns the value into text; a plain int passed to setText would be read as a
		// string resource id.
		tv_num.setText(parseObject.getNums()+"");

		TextView tv_group=(TextView) findViewById(R.id.tv_group);
		tv_group.setText(parseObject.getGroupName());

		TextView tv_institution=(TextView) findViewById(R.id.tv_institution);
		tv_institution.setText(parseObject.getReferee());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Passes orderId, the program name as orderName, the amount as a string totalFee, and flag
		// true. The screen then finishes, so pressing back from payment does not return here.
		case R.id.lay_dingdanxiangqing_zhifu://支付
			Intent intent=new Intent(Coach_OrderDetailsActivity.this, WeiXinPayActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("orderId", parseObject.getOrderId());
			bundle.putString("orderName", parseObject.getProgramName());
			bundle.putString("totalFee", parseObject.getMoney()+"");
			bundle.putBoolean("flag", true);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		case R.id.lay_dingdanxiangqing_del://删除订单
			// The outcome arrives in returnJsonResult under tag 2.
			getOrderDelete();
			break;
		case R.id.ima_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	/*
	获取订单详情
	 */
	private void getOrderDetails(String id){
		MyPostUtil instance = MyUtils.creat();
		// The saved token from SPUtils.getTK() goes with the order id in every request from this
		// screen.
		instance.pS("token", SPUtils.getTK());
		instance.pS("id",id);
		// Tag 1 sends the reply to the detail branch of returnJsonResult.
		instance.post("http://203.0.113.10:80/coach/web/eventProgramOrderDetail", this, 1, this, true);
	}
	/*
	删除该订单
	 */
	private void getOrderDelete(){
		MyPostUtil instance = MyUtils.creat();
		instance.pS("token", SPUtils.getTK());
		instance.pS("id",id);
		// Tag 2 sends the reply to the delete branch.
		instance.post("http://203.0.113.10:80/coach/web/deleteUserOrderAndProgram", this, 2, this, true);
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply to either request shows a failure toast and nothing else.
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(Coach_OrderDetailsActivity.this, "获取数据失败！");
		} else {
			switch (tag) {
			case 1:
				// fastjson maps the reply onto Order. When state is false, initUI never runs and
				// the screen stays unfilled and without click handlers.
				parseObject =JSON.parseObject(json, Order.class);
				if (parseObject.isState()) {
					initUI();
				}
				break;
				
			case 2://删除订单
				try {
					JSONObject ob = new JSONObject(json);
					// Only a true state shows the toast and closes the screen. A false state does
					// nothing. A missing or non-boolean state throws JSONException, which is only
					// printed.
					if (ob.getBoolean("state")) {
						ToastUtils.showCustomToast(Coach_OrderDetailsActivity.this, "删除订单成功");
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

}
