/*
 * Shows the coach's finance totals and a paged list of per-class income in a pull-to-refresh list,
 * reloading from page 1 each time the screen starts. getJson posts a request carrying the stored
 * token, pageNo and a page size of 15. returnJsonResult parses the reply into parseObject, appends
 * its rows to caiWuGuanLi_itemBeans and calls refreshAdapter, which creates MyAdapter on the first
 * reply and afterwards only notifies it. MyAdapter draws a header from parseObject's totals at
 * position 0 and the loaded rows after it, so the adapter is only built once parseObject has been
 * set. Pulling down clears the rows and restarts at page 1; pulling up asks for the next page.
 */
package com.garlelor.coachapp.activity.WoDeQianBao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.CaiWuGuanLiBeans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Coach_CaiWuGuanLiActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
    private TextView mZong;
    private TextView mYuE;
    private TextView mTiXian;
    private TextView mDaiShouRu;
    private PullToRefreshListView mListView;
    /**
     * Rows from every page loaded so far, in arrival order; MyAdapter shows row i at list position
     * i + 1.
     */
    private ArrayList<CaiWuGuanLiBeans.CaiWuGuanLi_itemBeans> caiWuGuanLi_itemBeans = new ArrayList<>();
    /**
     * Page asked for by the next getJson call; 1 is the first page.
     */
    private int pageNo = 1;
    /**
     * Latest parsed reply. The header row reads its totals, and refreshAdapter, which creates
     * MyAdapter, is only called after this has been set from a reply.
     */
    private CaiWuGuanLiBeans parseObject;
    private MyAdapter adapter;
    private TextView mWoDeQianBao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coach__cai_wu_guan_li);
        initUI();
    }

    @Override
    protected void onStart() {
        // onStart runs on first show and on every return to the screen, so the rows are cleared
        // and paging reset before the fetch; otherwise page 1 would be appended a second time
        // after the rows already shown.
        caiWuGuanLi_itemBeans.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pageNo = 1;
        super.onStart();
        getJson();
    }

    private void initUI() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("财务管理");
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);
        mWoDeQianBao = (TextView) findViewById(R.id.tv_title_more);
        mWoDeQianBao.setText("钱包");
        mWoDeQianBao.setVisibility(View.VISIBLE);
        mWoDeQianBao.setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.lv_caiwuguanli);
        // BOTH turns on pull-down to reload and pull-up to load the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                Coach_CaiWuGuanLiActivity.this.mListView
                        .setMode(PullToRefreshBase.Mode.BOTH);
                // A pull-down starts over with page 1, an empty list and a fresh request; the
                // header still shows because getCount always adds one position for it.
                pageNo = 1;
                caiWuGuanLi_itemBeans.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getJson();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up asks for the next page and returnJsonResult appends its rows after those
                // already shown; with 15 per page, the third pull-up asks for page 4, rows 46 to
                // 60.
                pageNo++;
                getJson();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Creates and attaches MyAdapter on the first successful reply and afterwards only notifies
     * it, so the list keeps one adapter across pages.
     */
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
            // One extra position for the summary header; with 30 loaded rows the list has 31
            // positions and position p shows row p - 1.
            return caiWuGuanLi_itemBeans.size() + 1;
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
            // Each call inflates a fresh row layout; position 0 swaps in the header layout
            // instead.
            View inflate = getLayoutInflater().inflate(R.layout.item_caizhengguanli, null);
            if (position == 0) {
                inflate = getLayoutInflater().inflate(R.layout.item_caizhengguanli_head, null);
                // The header's text views are kept in activity fields and refilled from
                // parseObject each time position 0 is drawn.
                mZong = (TextView) inflate.findViewById(R.id.tv_caiwuguanli_zongshouru);
                mYuE = (TextView) inflate.findViewById(R.id.tv_caiwuguanli_qianbaoyue);
                mTiXian = (TextView) inflate.findViewById(R.id.tv_caiwuguanli_yitixian);
                mDaiShouRu = (TextView) inflate.findViewById(R.id.tv_caiwuguanli_daishouru);
                TextView mYiShouRu = (TextView) inflate.findViewById(R.id.tv_caiwuguanli_yishouru);

                // The two tappable areas in the header start WoDe_WoDeQianBaoActivity and
                // Coach_TiXianJiLuActivity.
                inflate.findViewById(R.id.l_qianbao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Coach_CaiWuGuanLiActivity.this, WoDe_WoDeQianBaoActivity.class));
                    }
                });
                inflate.findViewById(R.id.l_jilu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Coach_CaiWuGuanLiActivity.this, Coach_TiXianJiLuActivity.class));
                    }
                });

                mZong.setText("￥" + String.valueOf(parseObject.getTotalRevenue()));
                mYuE.setText("￥" + String.valueOf(parseObject.getBalance()));
                mTiXian.setText("￥" + String.valueOf(parseObject.getTotalCurrent()));
                mDaiShouRu.setText("￥" + String.valueOf(parseObject.getStayIncome()));
                mYiShouRu.setText("￥" + String.valueOf(parseObject.getHasIncome()));
                inflate.setOnClickListener(null);
            } else {
                // Shifted by one because position 0 is the header, so position 1 shows the first
                // loaded row.
                final CaiWuGuanLiBeans.CaiWuGuanLi_itemBeans beans = caiWuGuanLi_itemBeans.get(position - 1);
                TextView banjimingcheng = (TextView) inflate.findViewById(R.id.tv_caiwuguanli_banjimingcheng);
                TextView zhaoshengshijian = (TextView) inflate.findViewById(R.id.tv_caiwuguanli_zhaoshengshijian);
                TextView shangkezhuangtai = (TextView) inflate.findViewById(R.id.tv_caiwuguanli_shangkezhuangdai);
                TextView yishouru = (TextView) inflate.findViewById(R.id.tv_caiwuguanli_yishourujine);
                TextView daishouru = (TextView) inflate.findViewById(R.id.tv_caiwuguanli_daishourujine);
                banjimingcheng.setText(beans.getClaNm());
                // 按活动类型在班级名右侧显示标签
                if (beans.getActivityType() == 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.bq_tuan_gold);
                    // setCompoundDrawables draws nothing without bounds, so the badge is sized to
                    // the drawable's minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    banjimingcheng.setCompoundDrawables(null, null, drawable, null);
                } else if (beans.getActivityType() == 2) {
                    Drawable drawable = getResources().getDrawable(R.drawable.bq_tuan_red);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    banjimingcheng.setCompoundDrawables(null, null, drawable, null);
                } else {
                    banjimingcheng.setCompoundDrawables(null, null, null, null);
                }

                zhaoshengshijian.setText("招生时间:" + beans.getBeginTime() + "-" + beans.getEndTime());
                // Only state 2 gets the first label and colour; every other value gets the second.
                if (beans.getState() == 2) {
                    shangkezhuangtai.setText("在上课");
                    shangkezhuangtai.setTextColor(getResources().getColor(R.color.textcolor_y));
                } else {
                    shangkezhuangtai.setText("已结束");
                    shangkezhuangtai.setTextColor(getResources().getColor(R.color.textcolor_x));
                }
                yishouru.setText("￥" + beans.getYiIncome());
                daishouru.setText("￥" + beans.getWeiIncome());
                // Tapping a row opens Coach_BanJiCaiWuActivity with the row's state and claId as
                // extras under those keys.
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Coach_CaiWuGuanLiActivity.this,
                                Coach_BanJiCaiWuActivity.class);
                        intent.putExtra("state", beans.getState());
                        intent.putExtra("claId", beans.getClaId());
                        startActivity(intent);
                    }
                });
            }
            return inflate;
        }
    }

    private void getJson() {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("pageNo", String.valueOf(pageNo));
        // A fixed page size of 15, so page n covers rows 15(n-1)+1 to 15n.
        creat.pS("pageSize", String.valueOf(15));
        // The 1 passed here matches case 1 in returnJsonResult, where the reply is handled.
        creat.post("http://203.0.113.10:80/coach/web/getUserFinancial", this, 1, this, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
            // The title-bar button opens the same wallet screen as the header's wallet area.
            case R.id.tv_title_more:
                startActivity(new Intent(this, WoDe_WoDeQianBaoActivity.class));
                break;
        }

    }

    @Override
    public void returnJsonResult(String json, int tag) {
        if (mListView != null) {
            // Ends the refresh spinner first, whether the reply holds data or not.
            mListView.onRefreshComplete();
        }
        // An empty reply only shows a failure toast and leaves the loaded rows as they are.
        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(this, "获取数据失败！");
        } else {
            switch (tag) {
                case 1:
                    parseObject = JSON.parseObject(json, CaiWuGuanLiBeans.class);
                    // Rows are appended only when the reply's state flag is true; otherwise the
                    // server's message is shown and nothing is added.
                    if (parseObject.isState()) {
                        List<CaiWuGuanLiBeans.CaiWuGuanLi_itemBeans> itemBeans = parseObject.getRows();
                        caiWuGuanLi_itemBeans.addAll(itemBeans);
                        refreshAdapter();
                    } else {
                        ToastUtils.showCustomToast(this, "" + parseObject.getMsg());
                    }
                    break;
            }
        }
    }
}
