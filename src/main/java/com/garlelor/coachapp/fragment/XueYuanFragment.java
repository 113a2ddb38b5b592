/*
 * Shows four pages of class lists, with a row of tab labels above them that always highlights the
 * page being shown. On first creation it builds the screen only if the shared age-range list in
 * Constans.nianLingDuan_items already has entries. Otherwise getNianLing posts a request, and
 * returnJsonResult fills that list and then calls initiUI and initViewPage. Tab clicks in onClick
 * move the pager, and swipes reach onPageSelected; both run the same highlight loop.
 * Constans.flagcurrent is read once to choose the opening page and is then reset.
 */
package com.garlelor.coachapp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coach.activity.BanJi.BanJi_TianJiaActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.Coach_NianLingDuanBean;
import com.garlelor.coachapp.fragment.BanJi.BanJi_WeiFaBuFragme;
import com.garlelor.coachapp.fragment.BanJi.BanJi_YiJieShuFragment;
import com.garlelor.coachapp.fragment.BanJi.BanJi_ZaiShangKeFragment;
import com.garlelor.coachapp.fragment.BanJi.BanJi_ZaiZhaoShengKeFragment;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的班级
 */
public class XueYuanFragment extends Fragment implements android.view.View.OnClickListener, ViewPager.OnPageChangeListener,
		MyPostUtil.OnJsonResultListener {

	/**
	 * Inflated once and kept, so the pager and listeners set on it survive later onCreateView
	 * calls.
	 */
	private View mLayout;
	private ViewPager mPage;
	/**
	 * Position i in tv_Ids, in tvbg_Ids and in the pager all mean the same tab, so both arrays
	 * must keep the same length and order as the cases in getItem.
	 */
	private int[] tv_Ids = { R.id.tv_xueyuan_daishangke, R.id.tv_xueyuan_zaishangke, R.id.tv_xueyuan_yijieshu,
			R.id.tv_xueyuan_weifabu };
	private int[] tvbg_Ids = { R.id.tv_xueyuan_daishangkebg, R.id.tv_xueyuan_zaishangkebg, R.id.tv_xueyuan_yijieshubg,
			R.id.tv_xueyuan_weifabubg };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On a repeat call the cached layout may still be attached to its old parent, so it is
		// detached before being returned again; nothing is rebuilt on this path.
		if (mLayout != null) {
			ViewGroup parent = (ViewGroup) mLayout.getParent();
			if (parent != null) {
				parent.removeView(mLayout);
			}
		} else {
			mLayout = inflater.inflate(R.layout.fragment_xue_yuan, container, false);
			// The screen is built either now or only after the age list arrives, so initiUI and
			// initViewPage always run after that list has entries.
			if (Constans.nianLingDuan_items.size() == 0) {
				getNianLing();
			}else {
				initiUI();
				initViewPage();
			}
		}
		return mLayout;
	}

	private void initiUI() {
		// 顶部功能
		TextView mTitle = (TextView) mLayout.findViewById(R.id.tv_title);
		ImageView mBackbg = (ImageView) mLayout.findViewById(R.id.ima_title_back);
		ImageView iv_tianjia = (ImageView) mLayout.findViewById(R.id.ima_title_add);
		iv_tianjia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SPUtils.getSValues("audit");// 获取审核状态
				Intent intent = new Intent(getActivity(), BanJi_TianJiaActivity.class);
				startActivity(intent);
			}
		});
		mBackbg.setVisibility(View.GONE);
		mTitle.setText("我的班级");
		// 上方点击按钮
		for (int i = 0; i < tv_Ids.length; i++) {
			TextView mTv = (TextView) mLayout.findViewById(tv_Ids[i]);
			TextView mTv_bg = (TextView) mLayout.findViewById(tvbg_Ids[i]);
			init_buttonOnclick(mTv);
			// Tab 0 starts highlighted; every other tab gets the unselected text color and a plain
			// white bar.
			if (i == 0) {
				mTv.setTextColor(Color.parseColor("#7eb830"));
				mTv_bg.setBackgroundResource(R.drawable.nav_xian);
			} else {
				mTv.setTextColor(Color.parseColor("#bbbbbb"));
				mTv_bg.setBackgroundColor(Color.WHITE);
			}
		}

	}

	/**
	 * 初始化ViewPage
	 */
	private void initViewPage() {
		// ViewPage
		mPage = (ViewPager) mLayout.findViewById(R.id.vp_xueyuan);
		FragmentManager fm = getChildFragmentManager();
		mPage.setAdapter(new MyAdapter(fm));
		// "nostart" opens the last page, index 3. The flag is reset straight away, so later
		// creations start on page 0.
		if (Constans.flagcurrent.equals("nostart")) {
			mPage.setCurrentItem(3);
		}
		Constans.flagcurrent = "default";
		mPage.setOnPageChangeListener(this);
	}

	/**
	 * FragmentPagerAdapter asks getItem for a page only when it has none cached under the child
	 * fragment manager.
	 */
	class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			Fragment fragment;
			switch (arg0) {
			case 0:
				fragment = new BanJi_ZaiZhaoShengKeFragment();
				break;
			case 1:
				fragment = new BanJi_ZaiShangKeFragment();
				break;
			case 2:
				fragment = new BanJi_YiJieShuFragment();
				break;
			default:
				// Index 3, and any higher index, falls through to this page.
				fragment = new BanJi_WeiFaBuFragme();
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// The page count follows tv_Ids, so a new tab needs an id in both arrays and a case in
			// getItem.
			return tv_Ids.length;
		}
	}

	private void init_buttonOnclick(TextView mTv) {
		mTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A linear search turns the clicked view id into its tab index; clicking
		// tv_xueyuan_yijieshu, for example, gives item 2.
		int item = 0;
		while (tv_Ids[item] != v.getId()) {
			item++;
		}
		mPage.setCurrentItem(item);
		for (int i = 0; i < tv_Ids.length; i++) {
			TextView mTv = (TextView) mLayout.findViewById(tv_Ids[i]);
			TextView mTv_bg = (TextView) mLayout.findViewById(tvbg_Ids[i]);
			if (i == item) {
				mTv.setTextColor(Color.parseColor("#7eb830"));
				mTv_bg.setBackgroundResource(R.drawable.nav_xian);
			} else {
				mTv.setTextColor(Color.parseColor("#bbbbbb"));
				mTv_bg.setBackgroundColor(Color.WHITE);
			}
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
		// Restyles every tab so that only tab arg0 keeps the highlight, whether the page changed
		// by a swipe or through onClick.
		for (int i = 0; i < tv_Ids.length; i++) {
			TextView mTv = (TextView) mLayout.findViewById(tv_Ids[i]);
			TextView mTv_bg = (TextView) mLayout.findViewById(tvbg_Ids[i]);
			if (i == arg0) {
				mTv.setTextColor(Color.parseColor("#7eb830"));
				mTv_bg.setBackgroundResource(R.drawable.nav_xian);
			} else {
				mTv.setTextColor(Color.parseColor("#bbbbbb"));
				mTv_bg.setBackgroundColor(Color.WHITE);
			}
		}
	}

	private void getNianLing(){
		MyPostUtil myPostUtil = MyUtils.creat();
		// Tag 4 sends the reply to case 4 of returnJsonResult, with this fragment as the listener.
		myPostUtil.post("http://203.0.113.1:80/coach/web/queryWebAges", this, 4, getActivity(), false);
	}
	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply only shows a toast, and the screen stays unbuilt.
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
		} else {
			switch (tag) {

			case 4:
				try {
					JSONObject jsonObject = new JSONObject(json);
					boolean b = jsonObject.getBoolean("state");
					// When "state" is false, nothing is added and no message is shown.
					if (b) {
						JSONArray ageArray = jsonObject.getJSONArray("ages");
						// Each entry becomes a bean appended to the shared list. Two entries give
						// a list of size 2, and later onCreateView calls then skip the request.
						for (int j = 0; j < ageArray.length(); j++) {
							JSONObject ageObject = ageArray.getJSONObject(j);
							String name = ageObject.getString("name");
							int id = ageObject.getInt("id");

							Coach_NianLingDuanBean nianLingDuanBean = new Coach_NianLingDuanBean();
							nianLingDuanBean.setName(name);
							nianLingDuanBean.setId(id);
							Constans.nianLingDuan_items.add(nianLingDuanBean);
						}
						initiUI();
						initViewPage();
					}
				} catch (JSONException e) {
					// Malformed JSON or a missing key shows the same failure toast, and any
					// entries added before the failure stay in the list.
					ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
				}
				break;
				
			}
		}
	}
}
