/*
 * Hosts the orders screen: three tab labels above a ViewPager of three order-list fragments.
 * tv_Ids and tvbg_Ids are parallel arrays; index i pairs a label, its underline view and pager
 * page i. A tab click moves the pager, and a swipe restyles the tabs in onPageSelected. As a
 * result the green text and underline always follow the current page. The inflated layout is
 * cached and reused on later onCreateView calls.
 */
package com.garlelor.coachapp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.fragment.DingDan.DingDan_DaiZhiFuFragment;
import com.garlelor.coachapp.fragment.DingDan.DingDan_YiJieShuFragment;
import com.garlelor.coachapp.fragment.DingDan.DingDan_ZhiXingZhongFragment;

public class DingDanFragment extends Fragment implements ViewPager.OnPageChangeListener,View.OnClickListener {

    /**
     * The array length fixes both the number of tabs and the adapter's page count, so these two
     * arrays must stay the same length and order as the pages in getItem.
     */
    private int[] tv_Ids = new int[]{R.id.tv_dingdan_daizhifu, R.id.tv_dingdan_zhixingzhong, R.id.tv_dingdan_yijieshu};
    private int[] tvbg_Ids = new int[]{R.id.tv_dingdan_daizhifubg,R.id.tv_dingdan_zhixingzhongbg,R.id.tv_dingdan_yijieshubg};
    private ViewPager mPage;
    private View mLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached layout. It is first detached from any previous parent, because a View
        // can belong to only one parent at a time.
        if (mLayout != null) {
            ViewGroup parent = (ViewGroup) mLayout.getParent();
            if (parent != null) {
                parent.removeView(mLayout);
            }
            return mLayout;
        }else{
            // Built only on the first call; initiUI and initViewPage run once per fragment
            // instance.
            mLayout = inflater.inflate(R.layout.fragment_ding_dan, container, false);
            initiUI();
            initViewPage();

            return mLayout;
        }
    }

    private void initViewPage() {
        mPage = (ViewPager) mLayout.findViewById(R.id.vp_dingdan);
        FragmentManager fm = getChildFragmentManager();
        mPage.setAdapter(new MyAdapter(fm));
        mPage.setOnPageChangeListener(this);
    }

    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Any position beyond 1 falls to default. With a count of three, position 2 gets the
            // third fragment.
            switch (position) {
                case 0:
                    fragment = new DingDan_DaiZhiFuFragment();
                    break;
                case 1:
                    fragment = new DingDan_ZhiXingZhongFragment();
                    break;
                default:
                    fragment = new DingDan_YiJieShuFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tv_Ids.length;
        }
    }

    private void initiUI() {
        TextView tv = (TextView) mLayout.findViewById(R.id.tv_titleitem);
        tv.setText("我的订单");

        // Starts with tab 0 highlighted, matching the pager's initial page.
        for (int i = 0; i < tv_Ids.length; i++) {
            TextView mTv = (TextView) mLayout.findViewById(tv_Ids[i]);
            TextView mTv_bg = (TextView) mLayout.findViewById(tvbg_Ids[i]);
            init_buttonOnclick(mTv);
            if (i == 0) {
                mTv.setTextColor(Color.parseColor("#7eb830"));
                mTv_bg.setBackgroundResource(R.drawable.nav_xian);
            } else {
                mTv.setTextColor(Color.parseColor("#bbbbbb"));
                mTv_bg.setBackgroundColor(Color.WHITE);
            }
        }
    }

    private void init_buttonOnclick(TextView mTv) {
        mTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays 0 if the clicked view's id is in no array entry, so an unknown click selects the
        // first tab.
        int item = 0;
        for (int i = 0; i < tv_Ids.length; i++) {
            if (tv_Ids[i] == v.getId()) {
                item = i;
            }
        }
        // Moving the pager also fires onPageSelected when the page changes. The loop below
        // restyles the tabs at once either way.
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
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Handles swipes: the tab whose index equals the new page gets the highlight and the rest
        // are reset.
        for (int i = 0; i < tv_Ids.length; i++) {
            TextView mTv = (TextView) mLayout.findViewById(tv_Ids[i]);
            TextView mTv_bg = (TextView) mLayout.findViewById(tvbg_Ids[i]);
            if (i == position) {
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
}
