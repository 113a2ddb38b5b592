/*
 * Shows a wallet screen as a pull-to-refresh list. The first row is a summary header with the
 * balance, the pending amount and the totals in and out; the remaining rows are paged transaction
 * records. Each time the screen starts, two POST requests go out: tag 2 loads withdrawal accounts
 * and tag 1 loads page one of the records. Both answers arrive in returnJsonResult, which
 * dispatches on the tag. MyAdapter builds rows from the accumulated record list and the last
 * parsed wallet response, and the title-bar withdraw button branches on whether any accounts were
 * loaded.
 */
package com.garlelor.coachapp.activity.WoDeQianBao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.TiXianZhangHuBeans;
import com.garlelor.coachapp.bean.TiXianZhangHuBeans.TiXianZhangHu_ItemBeans;
import com.garlelor.coachapp.bean.WoDeQianBaoBeans;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WoDe_WoDeQianBaoActivity extends Activity implements OnClickListener, OnJsonResultListener{

	private MyAdapter adapter;
	/**
	 * Records gathered across all loaded pages; list row N (N ≥ 1) shows element N-1.
	 */
	private ArrayList<WoDeQianBaoBeans.WoDeQianBao_ItemBeans> qianBao_ItemBeans = new ArrayList<WoDeQianBaoBeans.WoDeQianBao_ItemBeans>();
	/**
	 * Withdrawal accounts from the latest tag-2 response; emptied before each such response is
	 * applied.
	 */
	private ArrayList<TiXianZhangHuBeans.TiXianZhangHu_ItemBeans> tiXianZhangHu_ItemBeans = new ArrayList<TiXianZhangHuBeans.TiXianZhangHu_ItemBeans>();
	private PullToRefreshListView mListView;
	/**
	 * Latest tag-1 response; the header row reads balance and totals from it, so the header
	 * reflects whichever page arrived last.
	 */
	private WoDeQianBaoBeans parseObject;
	private double preMoney;
	/**
	 * One-based page index sent with each record request; reset to 1 on start and pull-down,
	 * incremented on pull-up.
	 */
	private int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wo_de__wo_de_qian_bao);
		initUI();
	}

	@Override
	protected void onStart() {
		// Runs on every start, including a return from a withdrawal or account screen, so accounts
		// are reloaded and paging restarts at page 1 rather than appending duplicates.
		getBankJson();
		pageNo = 1;
		qianBao_ItemBeans.clear();
		// adapter stays null until the first successful record response creates it in
		// refreshAdapter.
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getJson();
		super.onStart();
	}
	
	private void getJson(){
		MyPostUtil myPostUtil = MyUtils.creat();
		myPostUtil.pS("token", SPUtils.getTK());
		myPostUtil.pS("pageNo", String.valueOf(pageNo));
		myPostUtil.pS("pageSize", String.valueOf(15));
		// Tag 1 routes the answer to the record branch of returnJsonResult.
		myPostUtil.post("http://203.0.113.1:80/coach/web/getUserAccess", this, 1, this, true);
	}

	private void initUI() {
		((TextView) findViewById(R.id.tv_title)).setText("我的钱包");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		TextView mMore = (TextView) findViewById(R.id.tv_right);
		mMore.setText("提现");
		mMore.setVisibility(View.VISIBLE);
		mMore.setOnClickListener(this);
		
		mListView = (PullToRefreshListView) findViewById(R.id.lv_teamworkcount);
		// BOTH enables pull-down refresh and pull-up loading of the next page.
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(new OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				mListView.setMode(Mode.BOTH);
				pageNo = 1;
				// Clearing before the request makes the new page 1 replace, rather than extend,
				// the rows already shown.
				qianBao_ItemBeans.clear();
				refreshAdapter();
				getJson();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// The next page's rows are appended by the tag-1 branch; nothing here checks for
				// an end of data.
				pageNo++;
				getJson();
				
			}
		});
	}
	
	/**
	 * Creates and attaches the adapter on first use and afterwards only signals a change; the
	 * adapter reads the activity's fields directly, so no data is passed.
	 */
	private void refreshAdapter() {
		if(mListView != null) {
			if(adapter == null) {
				adapter = new MyAdapter();
				mListView.setAdapter(adapter);
			}else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.tv_right:
			jumpTiXian();
			break;
		case R.id.tv_wodeqianbao_tixian:
			startActivity(new Intent(this, WoDe_TiXianShuoMingActivity.class));
			break;
		case R.id.lay_wodeqianbao_cunruzonge:
			startActivity(new Intent(this, Coach_CunRuQianBaoJiLuActivity.class));
			break;
		case R.id.lay_wodeqianbao_tixianzonge:
			startActivity(new Intent(this, Coach_TiXianJiLuActivity.class));
			break;

		default:
			break;
		}
		
	}
	
	private void jumpTiXian() {
		// With no accounts loaded, including before the tag-2 answer arrives, the user is sent to
		// add one instead of choosing one.
		if(tiXianZhangHu_ItemBeans.size() <= 0) {
			startActivity(new Intent(this, WoDeQianBao_TianJiaZhangHuActivity.class));
		}else {
			startActivity(new Intent(this, WoDeQianBao_TiXianZhangHuActivity.class));
		}
	}
	
	private void getBankJson(){
		MyPostUtil myPostUtil = MyUtils.creat();
		myPostUtil.pS("token", SPUtils.getTK());
		// Tag 2 routes the answer to the account branch of returnJsonResult.
		myPostUtil.post("http://203.0.113.1:80/coach/web/queryUserCard", this, 2, this, true);
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// Any response, from either request, stops the pull indicator.
		if(mListView != null) {
			mListView.onRefreshComplete();
		}
		// An empty response counts as a failure for both tags.
		if(MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
		}else {
			switch (tag) {
			case 1:
				parseObject = JSON.parseObject(json, WoDeQianBaoBeans.class);
				if(parseObject.isState()) {
					List<WoDeQianBaoBeans.WoDeQianBao_ItemBeans> itemBeans = parseObject.getRows();
					// Rows are appended, so pull-up paging grows the list; an empty page adds
					// nothing but still refreshes the header.
					if(itemBeans.size() > 0) {
						qianBao_ItemBeans.addAll(itemBeans);
					}
					refreshAdapter();
				}else {
					ToastUtils.showCustomToast(this, ""+parseObject.getMsg());
				}
				break;
			case 2:
				// This local shadows the field, so the account response never replaces the wallet
				// data that the header row reads.
				TiXianZhangHuBeans parseObject = JSON.parseObject(json, TiXianZhangHuBeans.class);
				preMoney = parseObject.getPreMoney();
				// Cleared even when state is false, so a failed response leaves no accounts and
				// the withdraw button then leads to adding one.
				tiXianZhangHu_ItemBeans.clear();
				if(parseObject.isState()) {
					List<TiXianZhangHu_ItemBeans> itemBeans = parseObject.getCardList();
					tiXianZhangHu_ItemBeans.addAll(itemBeans);
				}else {
					ToastUtils.showCustomToast(this, ""+parseObject.getMsg());
				}
				break;

			default:
				break;
			}
		}
	}
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// One extra row for the header at position 0; 15 loaded records give a count of 16.
			return qianBao_ItemBeans.size()+1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated for every row and convertView is ignored, so header and
			// record layouts never get mixed up.
			View itemView=null;
			if(position == 0) {
				itemView = getLayoutInflater().inflate(R.layout.item_wodeqianbao_head, null);
				itemView.findViewById(R.id.lay_wodeqianbao_cunruzonge).setOnClickListener(WoDe_WoDeQianBaoActivity.this);
				itemView.findViewById(R.id.lay_wodeqianbao_tixianzonge).setOnClickListener(WoDe_WoDeQianBaoActivity.this);
				itemView.findViewById(R.id.tv_wodeqianbao_tixian).setOnClickListener(WoDe_WoDeQianBaoActivity.this);
				TextView yue = (TextView) itemView.findViewById(R.id.tv_wodeqianbao_yue);
				TextView cunzonge = (TextView) itemView.findViewById(R.id.tv_wodeqianbao_cunruzonge);
				TextView tixian = (TextView) itemView.findViewById(R.id.tv_wodeqianbao_tixianzonge);
				TextView tv_preMoney = (TextView) itemView.findViewById(R.id.tv_preMoney);
				tv_preMoney.setText("￥"+parseObject.getPreMoney());
				// Each time the header is drawn, the balance is also stored in the static
				// Constans.balance.
				Constans.balance = parseObject.getBalance();
				yue.setText("￥"+parseObject.getBalance());
				cunzonge.setText("￥"+String.valueOf(parseObject.getTotalRevenue()));
				tixian.setText("￥"+String.valueOf(parseObject.getTotalCurrent()));
			}else {
				LayoutInflater layoutInflater = getLayoutInflater();
				itemView = layoutInflater.inflate(R.layout.item_wodeqianbao, null);
				// position - 1 skips the header, so position 1 shows element 0.
				WoDeQianBaoBeans.WoDeQianBao_ItemBeans beans = qianBao_ItemBeans.get(position-1);
				TextView tv_wodeqianbao_shijian = (TextView) MyUtils.getViewFromVH(itemView, R.id.tv_wodeqianbao_shijian);
				TextView tv_wodeqianbao_leixing = (TextView) MyUtils.getViewFromVH(itemView, R.id.tv_wodeqianbao_leixing);
				TextView tv_wodeqianbao_jine = (TextView) MyUtils.getViewFromVH(itemView, R.id.tv_wodeqianbao_jine);
				TextView tv_wodeqianbao_laiyuan = (TextView) MyUtils.getViewFromVH(itemView, R.id.tv_wodeqianbao_laiyuan);
				tv_wodeqianbao_jine.setText("￥"+beans.getMoney());
				tv_wodeqianbao_shijian.setText(beans.getTime());
				
				/**
				 * activityType = 1 金币，activityType = 2 红币
				 */
				if(beans.getActivityType() == 1) {
					Drawable drawable= getResources().getDrawable(R.drawable.bq_tuan_gold);  
					// setCompoundDrawables uses the drawable's bounds as given, so they are set to
					// its intrinsic minimum size first; the badge sits to the right of the text.
					drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_wodeqianbao_laiyuan.setCompoundDrawables(null,null, drawable, null);
				}else if(beans.getActivityType() == 2) {
					Drawable drawable= getResources().getDrawable(R.drawable.bq_tuan_red);  
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_wodeqianbao_laiyuan.setCompoundDrawables(null,null,drawable, null); 
				}else {
					// Any other activity type shows no badge.
					tv_wodeqianbao_laiyuan.setCompoundDrawables(null,null, null, null);
				}
				
				if(beans.getType() == 1) {//存入钱包
					if(beans.getState() == 1) {
						tv_wodeqianbao_leixing.setText("存入钱包");
						tv_wodeqianbao_laiyuan.setText("来源:"+beans.getFromTo());
					}else {
						tv_wodeqianbao_leixing.setText("存入钱包失败");
						tv_wodeqianbao_laiyuan.setText("来源:"+beans.getFromTo());
					}
				}else if (beans.getType() == 2){//提现
					// State values other than 1–3 leave the label as inflated.
					if(beans.getState() == 1) {
						tv_wodeqianbao_leixing.setText("提现成功");
					}else if(beans.getState() == 2) {
						tv_wodeqianbao_leixing.setText("提现失败");
					}else if(beans.getState() == 3) {
						tv_wodeqianbao_leixing.setText("执行中");
					}
					
					// fromTo 格式为 "账户类型;账号"，账号只显示部分
					String[] arr = beans.getFromTo().split(";");
					if(arr.length == 2) {
						if(arr[0].equals("支付宝")) {
							// These accounts keep the first character plus the last three, so
							// "13812345678" becomes "1***678"; a value of three or fewer
							// characters is appended whole, so "abc" becomes "a***abc".
							String str = arr[1].substring(0, 1);
							str+="***";
							if(arr[1].length()>3) {
								str+=arr[1].substring(arr[1].length()-3, arr[1].length());
							}else {
								str+=arr[1];
							}
							tv_wodeqianbao_laiyuan.setText("账号:"+arr[0]+"("+str+")");
						}else {
							// Other accounts show only the last four characters, so
							// "6222020012345678" gives "尾号5678"; a value of four or fewer is shown
							// whole.
							String str ="尾号";
							if(arr[1].length()>4) {
								str+=arr[1].substring(arr[1].length()-4, arr[1].length());
							}else {
								str+=arr[1];
							}
							tv_wodeqianbao_laiyuan.setText("账号:"+arr[0]+"("+str+")");
						}
					}else {
						// A value of any other shape, such as one without a separator, is shown
						// unchanged.
						tv_wodeqianbao_laiyuan.setText("账号:"+beans.getFromTo());
					}
				}
			}
			
			return itemView;
		}
		
	}
}
