/*
 * Receives WeChat payment results and also shows the user's order list under three tabs. The SDK
 * handle created in onCreate passes each incoming intent to onResp, which only shows a toast with
 * the outcome of pay responses. The list is paged: getOrderList posts the current pageNo, and the
 * reply reaches returnJsonResult with code 1, which appends rows to listOrder, the list MyAdapter
 * reads directly. The type field records the selected tab, and only type 1 ever requests data.
 * Pull-down, onResume and the tv_activity tab restart at page 1 with an emptied list, while
 * pull-up asks for the next page.
 */
package com.garlelor.coachapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.WoDe.Coach_DingDanActivity;
import com.garlelor.coachapp.activity.WoDe.Coach_OrderDetailsActivity;
import com.garlelor.coachapp.bean.CoachOrderBean;
import com.garlelor.coachapp.bean.Order;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler,MyPostUtil.OnJsonResultListener ,View.OnClickListener{

	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private IWXAPI api;
	private PullToRefreshListView mListView;
	private MyAdapter myAdapter;
	String str;
	/**
	 * Page number sent with the next request; starts at 1 and grows only on pull-up.
	 */
	private int pageNo = 1;
	List<Order> listOrder = new ArrayList<Order>();
	/**
	 * Selected tab: 1 for tv_activity, 2 for tv_ware, 3 for tv_outdoors.
	 */
	private int type=1;
	TextView tv_outdoors;
	TextView tv_activity;
	TextView tv_ware;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wo_de_ding_dan);
		// Finishes the order screen through its static instance so this screen takes its place;
		// that instance field must already be set.
		Coach_DingDanActivity.instance.finish();
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		
        // Dispatches the launching intent to onReq or onResp, with this activity as handler.
        api.handleIntent(getIntent(), this);
		initUI();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest intent; its result is then
		// handled the same way as the first one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	
	private void initUI(){
		(findViewById(R.id.ima_title_back)).setOnClickListener(this);
		
		mListView = (PullToRefreshListView)findViewById(R.id.lv_wodepingjia);
		tv_outdoors=(TextView)findViewById(R.id.tv_outdoors);
	    tv_activity=(TextView)findViewById(R.id.tv_activity);
	    tv_ware=(TextView)findViewById(R.id.tv_ware);
		tv_ware.setOnClickListener(this);
		tv_activity.setOnClickListener(this);
		tv_outdoors.setOnClickListener(this);
		
		// Both pull directions are enabled: down reloads from page 1, up fetches the next page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
				// Only tab 1 loads data; the list is cleared before the request so the reply
				// replaces the rows instead of extending them.
				if (type==1) {
					pageNo = 1;
					listOrder.clear();
					getOrderList();
				}
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				if (type==1) {
						// Advances the page and appends: after page 1, a pull-up requests pageNo 2
						// and its rows are added after the existing ones.
						pageNo ++;
						getOrderList();
				}
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
			});
		
			
			// Underlines and colours tv_activity at start to match the initial type of 1.
			Drawable drawable=getResources().getDrawable(R.drawable.cyhd_line_green);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_activity.setCompoundDrawables(null, null, null, drawable);
			tv_activity.setTextColor(getResources().getColor(R.color.textcolor_y));

			
		
			
	}
	
	@Override
	protected void onResume() {
		// Every return to the screen restarts at page 1; onResume follows onCreate, so the first
		// load happens here.
		pageNo = 1;
		if (type==1) {
			listOrder.clear();
			getOrderList();
		}
		
		super.onResume();
	}

	
	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        int result = resp.errCode;  
       // 5: 微信支付命令
       if (resp.getType() == 5){  
        	// errCode 0 shows the success message and -1 the failure message; any other code, not
        	// only a cancel, shows the cancel message.
        	if(resp.errCode==0)
        	{
        		ToastUtils.showCustomToast(this,"您已经支付成功");
        	}
        	else if(resp.errCode==-1)
        	{
        		ToastUtils.showCustomToast(this, "对不起，支付失败");
        	}
        	else
        	{
        		ToastUtils.showCustomToast(this,"您取消支付");
        	}
        }
       }


	@Override
	public void returnJsonResult(String data, int where) {
		if(mListView != null){
			// The refresh indicator is stopped first, whether the reply is empty or not.
			mListView.onRefreshComplete();
		}
		// An empty reply only shows the failure toast and leaves the list as it was.
		if(MyUtils.isEmptyString(data)){
			ToastUtils.showCustomToast(this, "获取数据失败！");
		}else{
			
		switch (where) {
		case 1:
			CoachOrderBean orderList = JSON.parseObject(data, CoachOrderBean.class);
			// Rows are appended only when the bean's state is true; otherwise list and adapter
			// stay unchanged. The adapter is created on the first successful reply and only
			// notified after that.
			if(orderList.isState()){
					listOrder.addAll(orderList.getRows());
					if(myAdapter==null){
						myAdapter=new MyAdapter();
						mListView.setAdapter(myAdapter);
					}else{
						myAdapter.notifyDataSetChanged();
					}
			}	
			break;

		default:
			break;
		}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:// 返回
			finish();
			break;

			
		case R.id.tv_outdoors:
			// This tab and tv_ware below only restyle the tabs and empty the list. No request is
			// made for them, so the list stays empty until tab 1 is chosen again.
			type=3;
			Drawable drawabledoors=getResources().getDrawable(R.drawable.cyhd_line_green);
			drawabledoors.setBounds(0, 0, drawabledoors.getMinimumWidth(), drawabledoors.getMinimumHeight());
			tv_outdoors.setCompoundDrawables(null, null, null, drawabledoors);
			tv_outdoors.setTextColor(getResources().getColor(R.color.textcolor_y));

			tv_activity.setTextColor(getResources().getColor(R.color.textcolor_d));
			tv_activity.setCompoundDrawables(null, null, null, null);
			
			tv_ware.setTextColor(getResources().getColor(R.color.textcolor_d));
			tv_ware.setCompoundDrawables(null, null, null, null);
			listOrder.clear();
			if(myAdapter==null){
				myAdapter=new MyAdapter();
				mListView.setAdapter(myAdapter);
			}else{
				myAdapter.notifyDataSetChanged();;
			}
			
			break;
		case R.id.tv_ware:
			type=2;
			Drawable drawableware=getResources().getDrawable(R.drawable.cyhd_line_green);
			drawableware.setBounds(0, 0, drawableware.getMinimumWidth(), drawableware.getMinimumHeight());
			tv_ware.setCompoundDrawables(null, null, null, drawableware);
			
			tv_ware.setTextColor(getResources().getColor(R.color.textcolor_y));
			
			tv_activity.setTextColor(getResources().getColor(R.color.textcolor_d));
			tv_activity.setCompoundDrawables(null, null, null, null);
			
			tv_outdoors.setTextColor(getResources().getColor(R.color.textcolor_d));
			tv_outdoors.setCompoundDrawables(null, null, null, null);
			listOrder.clear();
			if(myAdapter==null){
				myAdapter=new MyAdapter();
				mListView.setAdapter(myAdapter);
			}else{
				myAdapter.notifyDataSetChanged();;
			}
			break;
		case R.id.tv_activity:
			Drawable drawable=getResources().getDrawable(R.drawable.cyhd_line_green);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_activity.setCompoundDrawables(null, null, null, drawable);
			
			tv_activity.setTextColor(getResources().getColor(R.color.textcolor_y));
			tv_ware.setTextColor(getResources().getColor(R.color.textcolor_d));
			tv_ware.setCompoundDrawables(null, null, null, null);
			
			tv_outdoors.setTextColor(getResources().getColor(R.color.textcolor_d));
			tv_outdoors.setCompoundDrawables(null, null, null, null);
			listOrder.clear();
			// Back to tab 1: page and list are reset before loading, so the reply fills an empty
			// list from page 1.
			pageNo = 1;
			type=1;
			getOrderList();
			break;
			
		default:
			break;
		}
	}

	public void getOrderList(){
		// Posts the token, the page number and a fixed request type of 4, a form value separate
		// from the tab field; the reply comes back to this activity's returnJsonResult with where
		// set to 1.
		MyPostUtil mPostUtil = MyUtils.creat();
		mPostUtil.pS("token", SPUtils.getTK());
		mPostUtil.pS("pageNo", String.valueOf(pageNo));
		mPostUtil.pS("type",String.valueOf(4));
		mPostUtil.post("http://203.0.113.10:80/coach/web/userOrderWebPage", this, 1, this,true);
	}
	
	
	
	/**
	 * Reads listOrder directly rather than holding a copy, so every change to that list must be
	 * followed by notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return listOrder.size();
		}

		@Override
		public Object getItem(int position) {
			return listOrder.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView=getLayoutInflater().inflate(R.layout.wodedingdan_item, null);
			}
				final Order bean=listOrder.get(position);
				TextView tv_wodedingdan_dingdanhao=(TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_dingdanhao);
				TextView tv_wodedingdan_dingdanriqi=(TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_dingdanriqi);
				TextView tv_wodedingdan_dingdanzhuangtai=(TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_dingdanzhuangtai);
				TextView tv_wodedingdan_feiyong=(TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_feiyong);
				TextView tv_wodedingdan_xueyuanname=(TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_xueyuanname);
				TextView tv_wodedingdan_banji=(TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_banji);
				TextView tv_linkman=(TextView) MyUtils.getViewFromVH(convertView, R.id.tv_linkman);
				TextView tv_tel=(TextView) MyUtils.getViewFromVH(convertView, R.id.tv_tel);
				TextView tv_wodedingdan_shixiaoshijian=(TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_shixiaoshijian);
				
				
				tv_wodedingdan_dingdanhao.setText("订单号:"+bean.getId());
				tv_wodedingdan_dingdanriqi.setText(bean.getTime());
				tv_tel.setText("联系电话 :"+bean.getTel());
				tv_wodedingdan_xueyuanname.setText("节目: "+bean.getName());
				tv_wodedingdan_banji.setText(bean.getProgramName());
				tv_wodedingdan_feiyong.setText("￥"+bean.getMoney());
				tv_linkman.setText("联系人 : "+bean.getLinkman());
				// Status 1 shows the expiry notice, and 2 and 3 clear it, because a recycled row
				// may still carry it from an earlier pending order.
				switch (bean.getPaystatus()) {
				case 1:
					tv_wodedingdan_shixiaoshijian.setText("45分钟失效");
					tv_wodedingdan_dingdanzhuangtai.setText("待支付");
					break;
				case 2:
					tv_wodedingdan_dingdanzhuangtai.setText("已支付");
					tv_wodedingdan_shixiaoshijian.setText("");
					break;
				case 3:
					tv_wodedingdan_shixiaoshijian.setText("");
					tv_wodedingdan_dingdanzhuangtai.setText("已结束");
					break;
				default:
					break;
				}
				
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Opens the details screen with the order's oid under "id", a different field
					// from the getId value shown as the order number.
					Intent intent=new Intent(WXPayEntryActivity.this, Coach_OrderDetailsActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("id", bean.getOid());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return convertView;
		}
		
	}

}
