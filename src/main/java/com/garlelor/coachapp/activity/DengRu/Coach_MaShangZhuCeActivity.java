/*
 * Registration screen that swaps one of two form fragments into the contentfragment container,
 * chosen by tapping two layouts, with a label and an underline view marking the form on show. The
 * fragments live in static fields of Constans and are created only when null, so every switch
 * reuses the same instances. Each switch replaces the container's content and pushes a back-stack
 * entry, but the back key finishes the activity instead of popping those entries. The title back
 * icon brings Coach_DengRuActivity forward instead of finishing this one.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.interfac.BackHandledFragment;
import com.garlelor.coachapp.activity.interfac.BackHandledInterface;
import com.garlelor.coachapp.utils.Constans;

public class Coach_MaShangZhuCeActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,BackHandledInterface{
	LinearLayout l_geren;
	LinearLayout l_jigou;
	/**
	 * Holds the fragment last passed to setSelectedFragment.
	 */
	private BackHandledFragment mBackHandedFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coach__ma_shang_zhu_ce);
		
		initUI();
		// Published in a static Constans field so other classes can reach this activity.
		Constans.coach_MaShangZhuCeActivity=this;
		initViewPage();
	}
	private void initViewPage() {
		getSupportFragmentManager();
	}
	private void initUI() {
		TextView mTitle=(TextView) findViewById(R.id.tv_title);
		mTitle.setText("注册");
		ImageView mBack=(ImageView) findViewById(R.id.ima_title_back);
		l_geren=(LinearLayout) findViewById(R.id.l_geren);
		l_geren.setOnClickListener(this);
		l_jigou=(LinearLayout) findViewById(R.id.l_jigou);
		l_jigou.setOnClickListener(this);
		mBack.setOnClickListener(this);
		// Shows the first form and highlights its tab at startup, the same path as tapping
		// l_geren.
		Initialization();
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
	/**
	 * Repaints both tabs so only index arg0 is green with the underline.
	 */
	@Override
	public void onPageSelected(int arg0) {
		for (int i=0;i<tv_Ids.length;i++) {
			TextView mTv=(TextView) findViewById(tv_Ids[i]);
			TextView mTv_bg=(TextView) findViewById(tvbg_Ids[i]);
			if (i==arg0) {
				mTv.setTextColor(Color.parseColor("#97db3d"));
				mTv_bg.setBackgroundResource(R.drawable.nav_xian);
			}else {
				mTv.setTextColor(Color.parseColor("#666666"));
				mTv_bg.setBackgroundColor(Color.WHITE);
			}
		}
	}
	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		 case R.id.l_geren:
			 Initialization();
			break;
		 case R.id.l_jigou:
			 	TextView mTv2=(TextView) findViewById(tv_Ids[0]);//个人
				TextView mTv_bg2=(TextView) findViewById(tvbg_Ids[0]);
				TextView mTv3=(TextView) findViewById(tv_Ids[1]);//机构
				TextView mTv_bg3=(TextView) findViewById(tvbg_Ids[1]);
				// Created once and then reused, so the same fragment instance is put back on every
				// switch.
				if (Constans.woShiJiGouZhuCeFragment==null) {
					Constans.woShiJiGouZhuCeFragment=new WoShiJiGouZhuCeFragment();
				}
				FragmentManager fm1=getSupportFragmentManager();
				FragmentTransaction ft1=fm1.beginTransaction();
				// replace removes whatever fragment sits in contentfragment and adds this one;
				// both forms use the tag "other".
				ft1.replace(R.id.contentfragment, Constans.woShiJiGouZhuCeFragment, "other");
				// Every switch adds one back-stack entry, so repeated taps keep stacking entries.
				ft1.addToBackStack("tag");
				ft1.commit();
				mTv3.setTextColor(Color.parseColor("#97db3d"));
				mTv_bg3.setBackgroundResource(R.drawable.nav_xian);
				mTv2.setTextColor(Color.parseColor("#666666"));
				mTv_bg2.setBackgroundColor(Color.WHITE);
			break;
			case R.id.ima_title_back:
				Intent intent=new Intent(Coach_MaShangZhuCeActivity.this,Coach_DengRuActivity.class);
				// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing Coach_DengRuActivity in the
				// task to the front, or starts one if none exists; this activity stays behind it.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
				startActivity(intent);
				break;
		default:
			break;
	}
}
	/**
	 * Shows the first form: the same steps as the l_jigou branch, with the roles of the two tabs
	 * swapped.
	 */
	private void Initialization() {
		TextView mTv2=(TextView) findViewById(tv_Ids[0]);
		TextView mTv_bg2=(TextView) findViewById(tvbg_Ids[0]);
		TextView mTv3=(TextView) findViewById(tv_Ids[1]);
		TextView mTv_bg3=(TextView) findViewById(tvbg_Ids[1]);
		if (Constans.woShiJiaoLianZhuCeFragment==null) {
			Constans.woShiJiaoLianZhuCeFragment=new WoShiJiaoLianZhuCeFragment();
		}
		FragmentManager fm=getSupportFragmentManager();
		FragmentTransaction ft=fm.beginTransaction();
		ft.replace(R.id.contentfragment, Constans.woShiJiaoLianZhuCeFragment, "other");
		ft.addToBackStack("tag");
		ft.commit();
		mTv2.setTextColor(Color.parseColor("#97db3d"));
		mTv_bg2.setBackgroundResource(R.drawable.nav_xian);
		mTv3.setTextColor(Color.parseColor("#666666"));
		mTv_bg3.setBackgroundColor(Color.WHITE);
	}
	/**
	 * Field initializers run when the instance is built, before onCreate, so these arrays are
	 * ready even though they are declared after the methods that use them; index 0 is the first
	 * form's tab, index 1 the second's.
	 */
	private int[] tv_Ids=new int[]{
				R.id.tv_zhuce_woshijiaolian,
				R.id.tv_zhuce_jigou
		};
		private int[] tvbg_Ids=new int[]{
				R.id.tv_zhuce_woshijiaolianbg,
				R.id.tv_zhuce_jigou_xian
		};
		@Override
		public void setSelectedFragment(BackHandledFragment selectedFragment) {
			this.mBackHandedFragment = selectedFragment;
		}
		
		@Override
	    public void onBackPressed() {
		  // Finishes without calling super, so the back key never pops the entries added by the
		  // form switches.
		  finish();
	    }
	
}
