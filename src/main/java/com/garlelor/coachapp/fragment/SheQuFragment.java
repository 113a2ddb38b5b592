/*
 * Shows the coach's community groups in a pull-to-refresh list that loads pages from the server.
 * Pulling down resets to page 1 and clears the list. Pulling up asks for the next page. Each reply
 * arrives in returnJsonResult, which appends the rows and refreshes the adapter. When the page
 * number reaches the reported total, both pull directions are disabled. Tapping a row opens the
 * group's activity screen with its id and name. The inflated layout is cached and reused across
 * onCreateView calls.
 */
package com.garlelor.coachapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.SheQu.Coach_SheQu_DongTaiActivity;
import com.garlelor.coachapp.bean.Coach_SheQuBeans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SheQuFragment extends Fragment implements MyPostUtil.OnJsonResultListener {

    private View mLayout;
    private PullToRefreshListView lv_pull;
    /**
     * One-based page to request next. It is reset to 1 on pull-down and again once the last page
     * has loaded.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private ArrayList<Coach_SheQuBeans.Coach_SheQuItemBeans> sheQuItemBeans = new ArrayList<Coach_SheQuBeans.Coach_SheQuItemBeans>();
    private MyAdapter adapter;
    private ImageLoader imageLoder;
    private DisplayImageOptions options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout != null) {
            ViewGroup parent = (ViewGroup) mLayout.getParent();
            if (parent != null) {
                parent.removeView(mLayout);
            }
            return mLayout;
        }else{
            imageLoder = ILUtil.getImageLoder();
            options = ILUtil.getOptionsRound();
            mLayout = inflater.inflate(R.layout.fragment_she_qu, container, false);
            initUI();
            getJson();
            return mLayout;
        }

    }

    private void initUI() {
        TextView tv = (TextView) mLayout.findViewById(R.id.tv_titleitem);
        tv.setText("我的社区");
        lv_pull = (PullToRefreshListView) mLayout.findViewById(R.id.lv_pull);
        lv_pull.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // The list's positions run one ahead of sheQuItemBeans, so position 1 maps to the
                // first loaded group.
                Coach_SheQuBeans.Coach_SheQuItemBeans beans = sheQuItemBeans.get(position-1);
                Intent intent = new Intent();
                intent.setClass(getActivity(), Coach_SheQu_DongTaiActivity.class);
                intent.putExtra("tpid", beans.getId());
                intent.putExtra("claname", beans.getClaNm());
                startActivity(intent);
            }
        });
        adapter = new MyAdapter();
        lv_pull.setAdapter(adapter);
        // BOTH turns on pull-down refresh and pull-up load-more. returnJsonResult may later switch
        // this to DISABLED.
        lv_pull.setMode(PullToRefreshBase.Mode.BOTH);
        lv_pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the data and notifies the adapter before the request, so old rows
                // disappear while page 1 reloads.
                pageNo = 1;
                sheQuItemBeans.clear();
                refreshAdapter();
                getJson();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Rows from the new page are appended to the existing list when the reply comes
                // back.
                pageNo++;
                getJson();
            }
        });

    }

    /**
     * Creates the adapter if it is missing, otherwise just notifies it. Nothing happens before
     * lv_pull exists.
     */
    private void refreshAdapter() {
        if (lv_pull != null) {
            if (adapter == null) {
                adapter = new MyAdapter();
                lv_pull.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return sheQuItemBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a row only when no recycled view is given, then fills it from the group at
            // this position.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.item_shequ, null);
            }

            Coach_SheQuBeans.Coach_SheQuItemBeans groupItem = sheQuItemBeans.get(position);
            MyUtils.getViewFromVH(convertView, R.id.rl_content);
            MyUtils.getViewFromVH(convertView, R.id.iv_ispublic);
            ImageView iv_ava = (ImageView) MyUtils.getViewFromVH(
                    convertView, R.id.iv_grouphead);
            TextView tv_name = (TextView) MyUtils.getViewFromVH(convertView,
                    R.id.tv_groupname);
            MyUtils.getViewFromVH(convertView, R.id.iv_ispingbi);
            TextView tv_time = (TextView) MyUtils.getViewFromVH(convertView,
                    R.id.tv_time);
            TextView tv_memnum = (TextView) MyUtils.getViewFromVH(
                    convertView, R.id.tv_membernum);
            TextView tv_groupdes = (TextView) MyUtils.getViewFromVH(
                    convertView, R.id.tv_groupdes);

            tv_groupdes.setText("班级成员  : " + groupItem.getZsNum());
            tv_name.setText(groupItem.getClaNm());
            tv_time.setText(MyUtils.formatTime2(groupItem.getBeginDate()));
            imageLoder.displayImage("http://203.0.113.10:80/coach/upload/" + groupItem.getClaHead(),
                    iv_ava, options);

            return convertView;
        }

    }

    private void getJson() {
        // Each call builds a fresh request carrying the token and the current pageNo and pageSize.
        // The tag 1 passed to post identifies the reply in returnJsonResult.
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("pageNo",String.valueOf(pageNo));
        creat.pS("pageSize", String.valueOf(pageSize));
        creat.post("http://203.0.113.10:80/coach/web/queryWebClass", this, 1,getActivity(), true);
    }

    @Override
	public void returnJsonResult(String json, int tag) {
		// Ends the spinner first, so a failed or empty reply does not leave the list stuck in a
		// refreshing state.
		if (lv_pull != null) {
			lv_pull.onRefreshComplete();
		}
		// An empty reply shows the failure toast and returns before parsing, leaving the list and
		// pageNo unchanged.
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(getActivity(), "获取数据失败");
			return;
		}
		switch (tag) {
		case 1:// 获取社区
			Coach_SheQuBeans parseObject = JSON.parseObject(json, Coach_SheQuBeans.class);
			if (parseObject.isState()) {
				List<Coach_SheQuBeans.Coach_SheQuItemBeans> rows = parseObject.getClist();
				// A reply whose state is false adds nothing, but the adapter is still refreshed
				// and the page check below still runs.
				if (rows.size() > 0) {
					sheQuItemBeans.addAll(rows);
				}
			} 

			refreshAdapter();
            // total is compared with the page number, so it acts as a page count. For example,
            // with total 3, loading page 3 disables both pulls and sets pageNo back to 1.
            if(pageNo==parseObject.getTotal()){
                lv_pull.setMode(PullToRefreshBase.Mode.DISABLED);
                pageNo = 1;
            }

			break;
		default:
			break;
		}

	}

}
