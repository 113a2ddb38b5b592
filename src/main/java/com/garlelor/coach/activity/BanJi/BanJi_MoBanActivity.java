/*
 * Shows the coach's class templates in a pull-to-refresh list and lets the coach pick, add or
 * delete one. The list is fetched again on every onStart and on every pull, whether down or up.
 * Tapping a row opens BanJi_KuaiJieTianJiaActivity with that template's id and closes this screen.
 * A row's delete icon stores the row position in flag, then shows a confirm dialog that posts the
 * delete request. Both requests reply through returnJsonResult, told apart by tag 1 for the list
 * and tag 2 for a delete.
 */
package com.garlelor.coach.activity.BanJi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDe_BanJiBean;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级创建——模板
 */
public class BanJi_MoBanActivity extends Activity implements OnClickListener, OnJsonResultListener{
	PullToRefreshListView mListView;
	private MyAdapter adapter;
	private Dialog dlgm;
	/**
	 * This is replaced whole on each tag-1 reply. The adapter reads this field directly, so
	 * reassigning it and then notifying the adapter is enough to redraw the list.
	 */
	List<WoDe_BanJiBean> liBanJiBeans = new ArrayList<WoDe_BanJiBean>();//班级模板列表
	/**
	 * 待删除的模板在列表中的位置
	 */
	private int flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_banji_moban);
		initUI();
	}
	
	private void initUI(){
		TextView title = (TextView)findViewById(R.id.tv_title);
		title.setText("选择班级模板");
		ImageView back = (ImageView)findViewById(R.id.ima_title_back);
		ImageView mAdd = (ImageView)findViewById(R.id.ima_title_add);
		mAdd.setImageResource(R.drawable.fx_add_green);
		mAdd.setVisibility(View.VISIBLE);
		mAdd.setOnClickListener(this);
		back.setOnClickListener(this);
		mListView = (PullToRefreshListView) findViewById(R.id.lv_teamworkcount);
		// BOTH makes pull-down and pull-up run the same full reload. There is no paging.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getRequestMoBan();
			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 列表带有刷新头部，位置需减1
				Intent intent = new Intent(BanJi_MoBanActivity.this,BanJi_KuaiJieTianJiaActivity.class);
				Bundle bundle =new Bundle();
				// For example, tapping the first data row gives position 1, which reads index 0.
				bundle.putInt("id",liBanJiBeans.get(position-1).getId());
				intent.putExtras(bundle);
				startActivity(intent);
				// Closes this screen, so going back from the quick-add screen skips the template
				// list.
				finish();
			}
		});
		// The dialog is built once and reused. initDialog rebinds its buttons each time it is
		// shown.
		creatDialog();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on first display and again when returning from the template-create screen, so a
		// newly added template shows up without a manual refresh.
		getRequestMoBan();
	}
	private void creatDialog(){
		dlgm = new Dialog(this, R.style.mydlgstyle);
		dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);
		
		View view = getLayoutInflater().inflate(R.layout.dialog_daishangxueyuan_tixing,null);	
		TextView text = (TextView)view.findViewById(R.id.textView2);
		text.setText("您确定删除该班级模版吗?");
		dlgm.setContentView(view);
	}
	
	
	/**获取班级模板*/
	private void getRequestMoBan(){
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		// Tag 1 routes the reply to the list branch of returnJsonResult.
		creat.post("http://203.0.113.10:80/coach/web/queryClaTemp", BanJi_MoBanActivity.this, 1, this, true); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.ima_title_add://添加
			Intent intent = new Intent(BanJi_MoBanActivity.this,BanJi_MoBanChuangActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**处理网络请求结果*/
	@Override
	public void returnJsonResult(String json, int tag) {
		// Called for every reply, including deletes and empty results, so the refresh indicator
		// always stops.
		mListView.onRefreshComplete();
		if (!MyUtils.isEmptyString(json)) {
			switch (tag) {
			case 1:
				// On the first reply the adapter is created and attached. Later replies only
				// notify it, because it reads liBanJiBeans itself.
				liBanJiBeans = WoDe_BanJiBean.MoBanWoDe_BanJiBean(json);
				if (adapter == null) {
					adapter = new MyAdapter();
					mListView.setAdapter(adapter);
				}else {
					adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				try {
					JSONObject jsobj = new JSONObject(json);
					boolean success = jsobj.getBoolean("state");
					if (success) {
						if (liBanJiBeans.size()>0) {
							// The row is removed locally rather than refetched. flag is the
							// position saved when the delete icon was tapped. For example,
							// deleting the third row saved flag = 2.
							liBanJiBeans.remove(flag);
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				break;
			}
		}
	}

	
	private void getDeleteMoBan(int id){
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token",SPUtils.getTK());
		creat.pS("id", id+"");
		// Tag 2 routes the reply to the delete branch.
		creat.post("http://203.0.113.10:80/coach/web/deleteClaTemp", BanJi_MoBanActivity.this,2, this, true);
	}
	
	private void initDialog(final int id){
		// Cancel only dismisses the dialog. No request is sent and flag is left as it is.
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlgm.dismiss();
			}
		});
		// A new listener is bound on each call, so confirm always deletes the id of the row tapped
		// last.
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getDeleteMoBan(id);
				dlgm.dismiss();
			}
		});
		dlgm.show();
	}
	
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return liBanJiBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return liBanJiBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView==null) {
				convertView = getLayoutInflater().inflate(R.layout.banji_xuanzhe_item, null);
				viewHolder = new ViewHolder();
				viewHolder.banji_xuanzhe_name = (TextView) convertView.findViewById(R.id.banji_xuanzhe_name);
				viewHolder.iv_shanchu = (ImageView) convertView.findViewById(R.id.iv_shanchu);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
				viewHolder.banji_xuanzhe_name.setText(liBanJiBeans.get(position).getClaNm());
				// A new listener is set on every bind, so a recycled row view captures its current
				// position, not the one it was first created for.
				viewHolder.iv_shanchu.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						flag = position;
						initDialog(liBanJiBeans.get(position).getId());
					}
				});
			return convertView;
		}
	}
	
	class ViewHolder{
		TextView banji_xuanzhe_name;
		ImageView iv_shanchu;
	}
}
