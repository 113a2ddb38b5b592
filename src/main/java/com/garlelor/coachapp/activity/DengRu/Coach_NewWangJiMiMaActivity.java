/*
 * Password recovery screen with two fragment pages in a ViewPager under two tab labels, each
 * matched to the underline view at the same index of tvbg_Ids. Tapping a label moves the pager and
 * swiping fires onPageSelected, and both repaint every tab so only the current one is green with
 * nav_xian. The title back icon shares onClick with the tabs and finishes the activity. The page
 * count comes from tv_Ids, so both id arrays and the adapter's switch must grow together.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garlelor.coachapp.R;

import java.util.Arrays;

public class Coach_NewWangJiMiMaActivity extends FragmentActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {

	private ViewPager mPage;
	private int[] tv_Ids=new int[]{
			R.id.tv_wangjimima_shoujizhaohui,
			R.id.tv_wangjimima_anquanwentizhaohui
	};
	private int[] tvbg_Ids=new int[]{
			R.id.tv_wangjimima_shoujizhaohuibg,
			R.id.tv_wangjimima_anquanwentizhaohuibg
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coach__wang_ji_mi_ma);
		
		initUI();
		initViewPage();
	}
	
	private void initUI() {
		TextView mTitle=(TextView) findViewById(R.id.tv_title);
		mTitle.setText("忘记密码");
		// The back icon goes to the same onClick as the tab labels; the switch at the end of
		// onClick tells it apart.
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		// Paints index 0 as selected to match the pager's first page.
		for (int i=0;i<tv_Ids.length;i++) {
			TextView mTv=(TextView) findViewById(tv_Ids[i]);
			TextView mTv_bg=(TextView) findViewById(tvbg_Ids[i]);
			init_buttonOnclick(mTv);
			if (i==0) {
				mTv.setTextColor(Color.parseColor("#7eb830"));
				mTv_bg.setBackgroundResource(R.drawable.nav_xian);
			}else {
				mTv.setTextColor(Color.parseColor("#bbbbbb"));
				mTv_bg.setBackgroundColor(Color.WHITE);
			}
		}
	}

	private void init_buttonOnclick(TextView mTv) {
		mTv.setOnClickListener(this);
		
	}

	private void initViewPage() {
		mPage=(ViewPager) findViewById(R.id.vp_wangjimima);
		FragmentManager fm=getSupportFragmentManager();
		mPage.setAdapter(new MyAdapter(fm));
		mPage.setOnPageChangeListener(this);
		
	}
	
	
	class MyAdapter extends FragmentPagerAdapter{

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Only positions 0 and 1 yield a fragment; getCount limits positions to tv_Ids.length,
			// which is 2.
			Fragment pager=null;
			switch (position) {
			case 0:
				pager=new ShouJiZhaoHuiFragment();
				break;
			case 1:
				pager=new AnQuanWenTiZhaoHuiFragment();
				break;
			default:
				break;
			}
			return pager;
		}

		@Override
		public int getCount() {
			return tv_Ids.length;
		}
		
	}
	@Override
	public void onClick(View v) {
		// The position Arrays.binarySearch returns for the clicked id in tv_Ids is used as the
		// page index.
		int item = Arrays.binarySearch(tv_Ids, v.getId());
		mPage.setCurrentItem(item);
		// Repaints the tabs directly as well as through onPageSelected.
		for (int i=0;i<tv_Ids.length;i++) {
			TextView mTv=(TextView) findViewById(tv_Ids[i]);
			TextView mTv_bg=(TextView) findViewById(tvbg_Ids[i]);
			if (i==item) {
				mTv.setTextColor(Color.parseColor("#7eb830"));
				mTv_bg.setBackgroundResource(R.drawable.nav_xian);
			}else {
				mTv.setTextColor(Color.parseColor("#bbbbbb"));
				mTv_bg.setBackgroundColor(Color.WHITE);
			}
		}
		
		 // Runs after the tab code on every click; only the back icon id is matched here.
		 switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Same repaint rule as in onClick, applied to the pager's new position.
		for (int i=0;i<tv_Ids.length;i++) {
			TextView mTv=(TextView) findViewById(tv_Ids[i]);
			TextView mTv_bg=(TextView) findViewById(tvbg_Ids[i]);
			if (i==arg0) {
				mTv.setTextColor(Color.parseColor("#7eb830"));
				mTv_bg.setBackgroundResource(R.drawable.nav_xian);
			}else {
				mTv.setTextColor(Color.parseColor("#bbbbbb"));
				mTv_bg.setBackgroundColor(Color.WHITE);
			}
		}
	}

}
