/*
 * Lists wallet deposit records page by page in a pull-to-refresh list. onCreate builds the views,
 * attaches an empty MyAdapter and fetches page 1. getJson passes the stored token, type 1, pageNo
 * and pageSize to the request it posts, and returnJsonResult appends the returned rows and
 * notifies the adapter. Pull-down restarts from an empty list at page 1, pull-up asks for the next
 * page, and loading the reported last page turns pulling off until the next pull-down.
 */
package com.garlelor.coachapp.activity.WoDeQianBao;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.CunRuQianBaoJiLuBeans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Coach_CunRuQianBaoJiLuActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
    private PullToRefreshListView mListView;
    /**
     * Rows of every page loaded so far; MyAdapter shows them one per position with no header.
     */
    private ArrayList<CunRuQianBaoJiLuBeans.CunRuQianBaoJiLu_ItemBeans> qianBaoJiLu_ItemBeans = new ArrayList<>();
    /**
     * Page the next getJson asks for; it is reset to 1 on pull-down and after the last page is
     * loaded.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coach__cun_ru_qian_bao_ji_lu);
        initUI();
        // Only onCreate loads the first page, so returning to this screen keeps the rows already
        // shown.
        getJson();
    }

    private void getJson() {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("type", String.valueOf(1));//（1：存入）
        creat.pS("pageNo", String.valueOf(pageNo));
        creat.pS("pageSize", String.valueOf(pageSize));
        creat.post("http://203.0.113.10:80/coach/web/queryUserAccess", this, 1, this, true);
    }

    private void initUI() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("存入钱包记录");
        findViewById(R.id.ima_title_back).setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.lv_cunruqianbaojilu);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Re-enables both pull directions, which returnJsonResult turns off after the last
                // page, then restarts from an empty list.
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                pageNo = 1;
                qianBaoJiLu_ItemBeans.clear();
                refreshAdapter();
                getJson();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up asks for the next page; with 10 rows per page, page 4 brings rows 31 to
                // 40.
                pageNo++;
                getJson();
            }
        });
        // Attaching the empty adapter here lets the list show before the first reply arrives.
        adapter = new MyAdapter();
        mListView.setAdapter(adapter);
    }

    private void refreshAdapter() {
        if (mListView != null) {
            if (adapter == null) {
                adapter = new MyAdapter();
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // No header row, so each position is the list index itself and an empty list shows no
            // rows.
            return qianBaoJiLu_ItemBeans.size();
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
            CunRuQianBaoJiLuBeans.CunRuQianBaoJiLu_ItemBeans beans = qianBaoJiLu_ItemBeans.get(position);
            // Reuses a recycled row view and inflates item_wodeqianbao only when none is given.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_wodeqianbao, null);
            }
            TextView shijian = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodeqianbao_shijian);
            TextView leixing = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodeqianbao_leixing);
            TextView jine = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodeqianbao_jine);
            TextView laiyuan = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodeqianbao_laiyuan);

            shijian.setText(beans.getTime());
            // The type text is set but its view is hidden, so it never shows in this list.
            leixing.setVisibility(View.GONE);
            leixing.setText("存入钱包");
            laiyuan.setText("来源:" + beans.getFromTo());
            // Type 1 and type 2 put their badge to the right of the source text and any other type
            // clears it; the clearing matters because a recycled view may still hold the previous
            // row's badge.
            if (beans.getActivityType() == 1) {
                Drawable drawable = getResources().getDrawable(R.drawable.bq_tuan_gold);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                laiyuan.setCompoundDrawables(null, null, drawable, null);
            } else if (beans.getActivityType() == 2) {
                Drawable drawable = getResources().getDrawable(R.drawable.bq_tuan_red);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                laiyuan.setCompoundDrawables(null, null, drawable, null);
            } else {
                laiyuan.setCompoundDrawables(null, null, null, null);
            }
            jine.setText("￥" + beans.getMoney());
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
        }
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        if (mListView != null) {
            // Ends the refresh animation before handling the reply, on success and failure alike.
            mListView.onRefreshComplete();
        }
        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(this, "获取数据失败！");
        } else {
            switch (tag) {
                case 1:
                    CunRuQianBaoJiLuBeans parseObject = JSON.parseObject(json, CunRuQianBaoJiLuBeans.class);
                    if (parseObject.isState()) {
                        List<CunRuQianBaoJiLuBeans.CunRuQianBaoJiLu_ItemBeans> itemBeans = parseObject.getRows();
                        if (itemBeans.size() > 0) {
                            qianBaoJiLu_ItemBeans.addAll(itemBeans);
                        }
                        refreshAdapter();
                        // When the page just loaded equals the reported page count, pulling is
                        // turned off in both directions and pageNo goes back to 1; if getTotalpage
                        // returns 3, loading page 3 disables it, while a count of 0 never matches
                        // and pulling stays on.
                        if (pageNo == parseObject.getTotalpage()) {
                            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            pageNo = 1;
                        }
                    } else {
                        // A false state shows the server's message; the empty-string prefix turns
                        // a null message into the text null.
                        ToastUtils.showCustomToast(this, "" + parseObject.getMsg());
                    }
                    break;
            }
        }
    }
}
