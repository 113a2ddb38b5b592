/*
 * Loads and shows the finances of one class. The class id and a state flag come from the launching
 * intent. Every onStart and every pull in either direction posts the stored token and the class id
 * with tag 1. returnJsonResult then parses the reply with fastjson into parseObject and the detail
 * list. The adapter draws a summary header from parseObject at position 0, followed by one row per
 * detail item. refreshAdapter creates the adapter only after the first successful reply, so the
 * header is never drawn before parseObject holds data.
 */
package com.garlelor.coachapp.activity.WoDeQianBao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.BanJiCaiWuBeans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The OnJsonResultListener side receives the network reply in returnJsonResult, which is keyed by
 * the tag passed to post.
 */
public class Coach_BanJiCaiWuActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
    private PullToRefreshListView mListView;
    private MyAdapter adapter;
    /**
     * Holds the most recently parsed reply, and the header row reads all of its summary fields
     * from here.
     */
    private BanJiCaiWuBeans parseObject;
    /**
     * Defaults to 0 when the intent carries no "claId" extra.
     */
    private int claId;
    /**
     * Only the value 2 gives the in-class label in the header; every other value, including the
     * default 0, gives the ended label.
     */
    private int state;
    /**
     * Backing list for the detail rows. It is cleared and refilled in place, so the adapter always
     * reads this same instance.
     */
    private ArrayList<BanJiCaiWuBeans.BanJiCaiWu_ItemBeans> caiWu_ItemBeans = new ArrayList<BanJiCaiWuBeans.BanJiCaiWu_ItemBeans>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coach__ban_ji_cai_wu);
        Intent intent = getIntent();
        claId = intent.getIntExtra("claId", 0);
        state = intent.getIntExtra("state", 0);
        initUI();

    }

    private void getJson() {
        MyPostUtil util = MyUtils.creat();
        // The request carries the stored token and the class id as string parameters.
        util.pS("token", SPUtils.getTK());
        util.pS("claId", String.valueOf(claId));
        // Tag 1 must match the case in returnJsonResult, or the reply is ignored.
        util.post("http://203.0.113.1:80/coach/web/getClaFinancial", this, 1, this, true);
    }

    private void initUI() {
        TextView mTextTitle = (TextView) findViewById(R.id.tv_title);
        mTextTitle.setText("班级财务");

        findViewById(R.id.ima_title_back).setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.lv_banjicaiwu);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                // A pull in either direction reloads the whole list from the start. There is no
                // paging, so pull-up also replaces the rows instead of appending to them.
                getJson();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                getJson();

            }
        });

    }

    @Override
    protected void onStart() {
        // Fetching in onStart reloads the data every time the screen becomes visible again, for
        // example after returning from another activity.
        getJson();
        super.onStart();
    }

    private void refreshAdapter() {
        if (mListView != null) {
            // The adapter is created here, on the first successful reply, and later calls only
            // notify it of changes.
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
            // The extra row is the header. With 3 detail items the list shows 4 rows, and
            // positions 1 to 3 map to list indices 0 to 2.
            return caiWu_ItemBeans.size() + 1;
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
            LayoutInflater layoutInflater = getLayoutInflater();
            // convertView is ignored and a fresh view is inflated each time, so a recycled header
            // view is never reused as a detail row or the other way round.
            View inflate = layoutInflater.inflate(R.layout.item_banjicaiwu, null);
            if (position == 0) {
                // The header row replaces the item layout inflated just above with its own layout.
                inflate = getLayoutInflater().inflate(R.layout.item_banjicaiwu_head, null);
                TextView banjimingcheng = (TextView) inflate.findViewById(R.id.tv_banjicaiwu_banjimingcheng);
                TextView keshishijian = (TextView) inflate.findViewById(R.id.tv_banjicaiwu_keshishijian);
                TextView kechengjindu = (TextView) inflate.findViewById(R.id.tv_banjicaiwu_keshijindu);
                TextView keshizhuangtai = (TextView) inflate.findViewById(R.id.tv_banjicaiwu_keshizhuangtai);
                TextView yishouru = (TextView) inflate.findViewById(R.id.tv_banjicaiwu_yishouru);
                TextView daishouru = (TextView) inflate.findViewById(R.id.tv_banjicaiwu_daishouru);
                ProgressBar jindu = (ProgressBar) inflate.findViewById(R.id.prb_banjicaiwu_jindu);
                yishouru.setText("￥" + String.valueOf(parseObject.getYiIncome()));
                daishouru.setText("￥" + String.valueOf(parseObject.getWeiIncome()));
                banjimingcheng.setText(parseObject.getClaNm());
                // The status label comes from the intent's state value, not from the server reply.
                if (state == 2) {
                    keshizhuangtai.setText("在上课");
                    keshizhuangtai.setTextColor(getResources().getColor(R.color.textcolor_y));
                } else {
                    keshizhuangtai.setText("已结束");
                    keshizhuangtai.setTextColor(getResources().getColor(R.color.textcolor_x));
                }
                // activityType 1 adds a gold tag and 2 adds a red tag at the right of the class
                // name. Any other value clears the right drawable.
                if (parseObject.getActivityType() == 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.bq_tuan_gold);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so they
                    // are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    banjimingcheng.setCompoundDrawables(null, null, drawable, null);
                } else if (parseObject.getActivityType() == 2) {
                    Drawable drawable = getResources().getDrawable(R.drawable.bq_tuan_red);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    banjimingcheng.setCompoundDrawables(null, null, drawable, null);
                } else {
                    banjimingcheng.setCompoundDrawables(null, null, null, null);
                }
                keshishijian.setText(parseObject.getBeginTime() + " - " + parseObject.getEndTime());
                kechengjindu.setText("课程进度:" + parseObject.getCourseCount());
                // A class without courses has no progress to show
                if (parseObject.getCourseCount() != 0) {
                    // Multiplying before dividing keeps integer precision. With 3 of 8 courses
                    // done, 300 / 8 gives 37, while dividing first would give 0.
                    jindu.setProgress((parseObject.getCompleteCourse()) * 100 / parseObject.getCourseCount());
                }
                int lastcoucount = parseObject.getCourseCount() - parseObject.getCompleteCourse();
                // Setting a click listener, even a null one, makes the header clickable, so it
                // takes its own taps instead of acting as a list item.
                inflate.setOnClickListener(null);
            } else {
                // Subtracting 1 skips the header at position 0.
                BanJiCaiWuBeans.BanJiCaiWu_ItemBeans banJiCaiWu_ItemBeans = caiWu_ItemBeans.get(position - 1);
                TextView keshicishu = (TextView) MyUtils.getViewFromVH(inflate, R.id.tv_banjicaiwu_keshicishu);
                TextView shijian = (TextView) MyUtils.getViewFromVH(inflate, R.id.tv_banjicaiwu_shijian);
                TextView jine = (TextView) MyUtils.getViewFromVH(inflate, R.id.tv_banjicaiwu_jine);
                keshicishu.setText("第" + banJiCaiWu_ItemBeans.getStep() + "课时");
                shijian.setText(banJiCaiWu_ItemBeans.getTime());
                jine.setText("￥" + String.valueOf(banJiCaiWu_ItemBeans.getMoney()));
            }

            return inflate;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void returnJsonResult(String json, int tag) {
        if (mListView != null) {
            // The refresh indicator is stopped before the reply is checked, so it ends on both
            // failure and success.
            mListView.onRefreshComplete();
        }
        // An empty reply is treated as a failed request, and the current rows stay as they are.
        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(this, "获取数据失败！");
        } else {
            switch (tag) {
            case 1:
                parseObject = JSON.parseObject(json, BanJiCaiWuBeans.class);
                if (parseObject.isState()) {
                    // Replacing the contents rather than appending keeps repeated loads from
                    // duplicating rows.
                    caiWu_ItemBeans.clear();
                    List<BanJiCaiWuBeans.BanJiCaiWu_ItemBeans> itemBeans = parseObject.getClaFinancialDetailList();
                    caiWu_ItemBeans.addAll(itemBeans);
                    refreshAdapter();
                } else {
                    // A reply with a false state shows the server message and leaves the list
                    // unchanged.
                    ToastUtils.showCustomToast(this, "" + parseObject.getMsg());
                }
                break;

            default:
                break;
            }
        }

    }

}
