/*
 * Shows the 待上课学员 list: a pull-to-refresh list whose adapter reports 200 rows built from one item
 * layout with no per-row data. Each row's confirm text opens a shared reminder dialog, and its two
 * icons open the dialer or SMS composer for a fixed number. The dialog is created once in onCreate
 * and shown by initDialog; both its buttons only dismiss it.
 */
package com.garlelor.coachapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coachapp.utils.CircleImageView;
import com.garlelor.coachapp.utils.MyUtils;

public class DaiShangKeXueYuan_Activity extends 
	Activity implements View.OnClickListener{
	PullToRefreshListView mListView ;
	private MyAdapter  adapter;
	private Dialog dlgm;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_dai_shang_ke_xue_yuan_);
		initUI();
		// Runs after initUI, but the dialog is only shown from row clicks, so dlgm is always set
		// before initDialog can run.
		creatDialog();
	}

	private void initUI() {
		TextView mTv= (TextView) findViewById(R.id.tv_title);
		mTv.setText("待上课学员");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		
		initPullToRefreshList();
	}
	/**
	 * 创建Dialog对象
	 */
	private void creatDialog(){
		dlgm = new Dialog(this,R.style.mydlgstyle);
		dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);
	}
	
	private void initPullToRefreshList() {
		 mListView  = (PullToRefreshListView) findViewById(R.id.lv_teamworkcount);
		// BOTH allows pulling from top and bottom; the pull-down handler only re-applies this
		// mode, and neither handler loads data.
		mListView .setMode(PullToRefreshBase.Mode.BOTH);
		mListView .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			
				mListView .setMode(PullToRefreshBase.Mode.BOTH);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			}

		});
		adapter = new MyAdapter();
		mListView .setAdapter(adapter);
	}
	
	/**
	 * Rebinds both button listeners every time before showing; the same Dialog instance is reused
	 * for every row.
	 */
	private void initDialog() {
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlgm.dismiss();
			}
		});
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlgm.dismiss();
			}
		});
		dlgm.show();
	}
	
	@Override
	public void onClick(View v) {
		
		// Only the title back arrow is handled, and it closes this screen.
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		
		default:
			break;
		}
	}
	
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			
			// Fixed count independent of any data, so the list always shows 200 identical rows.
			return 200;
		}

		@Override
		public Object getItem(int position) {
			
			// No backing data: getItem returns null and every row reports id 0.
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 // Inflates only when the list offers no recycled view; otherwise the old row is
			 // reused.
			 if (convertView==null) {
				 convertView = getLayoutInflater().inflate(R.layout.xueyuan_daishangke_item, null);
			}
			 
			 TextView mNameTv = MyUtils.getViewFromVH(convertView, R.id.tv_wodexueyuan_name);
			 TextView mClassTv = MyUtils.getViewFromVH(convertView, R.id.tv_wodexueyuan_banji);
			 TextView mTimeTv = MyUtils.getViewFromVH(convertView, R.id.tv_wodexueyuan_shijian);
			 TextView mMoneyTv = MyUtils.getViewFromVH(convertView, R.id.tv_wodexueyuan_feiyong);
			 CircleImageView mIma = MyUtils.getViewFromVH(convertView, R.id.ima_wodexueyuan_daishangke_touxiang);		
			 ImageView imaDaDianhua = MyUtils.getViewFromVH(convertView, R.id.ima_wodexueyuan_daishangke_dadianhua);		
			 ImageView imaFaduanxin = MyUtils.getViewFromVH(convertView, R.id.ima_wodexueyuan_daishangke_faxinxi);	
			 TextView tv_querenshangke=MyUtils.getViewFromVH(convertView, R.id.tv_daishangkexueyuan_querenshangke);
			 // Listeners are set on every bind, replacing the ones left from the row's previous
			 // position.
			 tv_querenshangke.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					initDialog();
				}
			});
			 imaDaDianhua.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse("tel:"+123456);  
					// ACTION_DIAL only opens the dialer with the number filled in; the user places
					// the call.
					Intent intent = new Intent(Intent.ACTION_DIAL, uri); 
					startActivity(intent);
				}
			});
			 
			 
			 
			 
			 imaFaduanxin.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse("smsto:"+1123456);  
						// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
						// number.
						Intent intent = new Intent(Intent.ACTION_SENDTO, uri);  
						startActivity(intent);
					}
				});
			 
			return convertView;
		}
		
	}
	
}
