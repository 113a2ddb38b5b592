/*
 * Shows two fragment pages in a ViewPager under a row of two tab labels, each label paired with an
 * underline view. The label at index i of tv_Ids and the underline at the same index of tvbg_Ids
 * both belong to page i, so the two arrays and the adapter's switch must stay the same length.
 * Tapping a label moves the pager. Both taps and swipes repaint every tab so that only the current
 * one is green with the nav_xian underline.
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

public class Coach_DengRuActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{

	private ViewPager mPage;
	/**
	 * Tab label ids in page order; the length of this array sets the page count.
	 */
	private int[] tv_Ids=new int[]{
			R.id.tv_denglu_woshijiaolian,//教练
			R.id.tv_denglu_woshipeilian//陪练
	};
	/**
	 * Underline view ids, matched by index to tv_Ids.
	 */
	private int[] tvbg_Ids=new int[]{
			R.id.tv_denglu_woshijiaolianbg,
			R.id.tv_denglu_woshipeilianbg
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coach__deng_ru);
		
		// Runs before the pager is attached, so the tabs already mark page 0 as selected when the
		// first page appears.
		initUI();
		initViewPage();
		
	}
	
	private void initViewPage() {
		mPage=(ViewPager) findViewById(R.id.vp_dengru);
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
			// Positions other than 0 and 1 fall through to null; getCount keeps positions within
			// 0..1.
			Fragment pager=null;
			switch (position) {
			case 0:
				pager=new WoShiJiaoLianDengruFragment();
				break;
			case 1:
				pager=new WoShiPeiLianDengRuFragment();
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

	/**
	 * Paints index 0 as selected and the rest grey to match the pager's starting page, and routes
	 * each label's clicks to onClick.
	 */
	private void initUI() {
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

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Fires on swipes and on setCurrentItem; repaints the tabs so only index arg0 is
		// highlighted.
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

	@Override
	public void onClick(View v) {
		// The position Arrays.binarySearch returns for the clicked id in tv_Ids is used as the
		// page index.
		int item = Arrays.binarySearch(tv_Ids, v.getId());
		mPage.setCurrentItem(item);
		// Repaints the tabs directly as well, using the same colours and underline as
		// onPageSelected.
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
	}

}
