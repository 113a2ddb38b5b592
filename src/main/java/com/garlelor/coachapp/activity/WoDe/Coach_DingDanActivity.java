/*
 * Shows the coach's paged order list in a pull-to-refresh list with three tabs, and only tab 1
 * ever requests data. onStart, a click on tab 1 and a pull-down on it all reset pageNo to 1, clear
 * listOrder and call getOrderList, while a pull-up raises pageNo and appends the next page.
 * getOrderList posts the token and page number with flag 1, and returnJsonResult parses the reply
 * into CoachOrderBean, appends its rows to listOrder and creates or refreshes MyAdapter. Tabs 2
 * and 3 only clear the list and move the highlight. Tapping a row opens Coach_OrderDetailsActivity
 * for that order.
 */
package com.garlelor.coachapp.activity.WoDe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.CoachOrderBean;
import com.garlelor.coachapp.bean.Order;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to MyPostUtil as the OnJsonResultListener, so every reply to getOrderList comes
 * back through returnJsonResult on this same object.
 */
public class Coach_DingDanActivity extends Activity implements OnClickListener, OnJsonResultListener {

    /**
     * The selected tab gets the green underline drawable and textcolor_y, while the other two get
     * textcolor_d and no drawable.
     */
    TextView tv_activity, tv_outdoors, tv_ware;
    private PullToRefreshListView mListView;
    /**
     * One-based page sent to the server, set back to 1 before each fresh load so the list restarts
     * from the first page.
     */
    private int pageNo = 1;
    /**
     * Shared backing list of MyAdapter; each loaded page is appended to it, so it must be cleared
     * before a reload or rows would repeat.
     */
    List<Order> listOrder = new ArrayList<Order>();
    /**
     * Created lazily the first time rows arrive or a tab is switched; after that, changes to
     * listOrder are shown only through notifyDataSetChanged.
     */
    private MyAdapter myAdapter;
    private int type = 1;  //1 活动、2 商品、3 户外旅游
    /**
     * Assigned at the end of initUI, so it holds the most recently created instance of this
     * screen.
     */
    public static Coach_DingDanActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to run before setContentView, because Android throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_ding_dan);

        initUI();
    }

    private void initUI() {
        findViewById(R.id.ima_title_back).setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.lv_wodepingjia);
        tv_outdoors = (TextView) findViewById(R.id.tv_outdoors);
        tv_activity = (TextView) findViewById(R.id.tv_activity);
        tv_ware = (TextView) findViewById(R.id.tv_ware);
        tv_ware.setOnClickListener(this);
        tv_activity.setOnClickListener(this);
        tv_outdoors.setOnClickListener(this);
        // BOTH turns on pull-down and pull-up together.
        mListView.setMode(Mode.BOTH);
        mListView.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                mListView.setMode(Mode.BOTH);
                if (type == 1) {
                    pageNo = 1;
                    listOrder.clear();
                    getOrderList();
                } else {
                    // Ends the refresh at once on tabs 2 and 3, since no request is made there and
                    // otherwise the refresh indicator would keep spinning.
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (type == 1) {
                    // After page 1 has loaded, a pull-up asks for page 2, and returnJsonResult
                    // appends those rows below the existing ones.
                    pageNo += 1;
                    getOrderList();
                } else {
                    mListView.onRefreshComplete();
                }

            }

        });

        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // The starting highlight is on the activity tab, matching the default type of 1.
        Drawable drawable_title_left = getResources().getDrawable(R.drawable.mydd_line_green);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        drawable_title_left.setBounds(0, 0, drawable_title_left.getMinimumWidth(), drawable_title_left.getMinimumHeight());
        tv_activity.setCompoundDrawables(null, null, null, drawable_title_left);
        tv_activity.setTextColor(getResources().getColor(R.color.textcolor_y));
        instance = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on first display and again on each return from another screen, such as
        // order details, so tab 1 reloads from page 1 every time.
        if (type == 1) {
            pageNo = 1;
            listOrder.clear();
            getOrderList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
            case R.id.tv_activity: {//活动
                Drawable drawable_title_left = getResources().getDrawable(R.drawable.mydd_line_green);
                drawable_title_left.setBounds(0, 0, drawable_title_left.getMinimumWidth(), drawable_title_left.getMinimumHeight());
                tv_activity.setCompoundDrawables(null, null, null, drawable_title_left);
                tv_activity.setTextColor(getResources().getColor(R.color.textcolor_y));
                tv_ware.setTextColor(getResources().getColor(R.color.textcolor_d));
                tv_ware.setCompoundDrawables(null, null, null, null);
                tv_outdoors.setTextColor(getResources().getColor(R.color.textcolor_d));
                tv_outdoors.setCompoundDrawables(null, null, null, null);
                // The list is cleared and pageNo reset before the request; the adapter only sees
                // the new rows once the reply arrives.
                listOrder.clear();
                pageNo = 1;
                type = 1;
                getOrderList();
            }
            break;
            case R.id.tv_ware: {//商品
                // Setting type first makes any later pull on this tab end at once without loading
                // data.
                type = 2;
                Drawable drawable_ware = getResources().getDrawable(R.drawable.mydd_line_green);
                drawable_ware.setBounds(0, 0, drawable_ware.getMinimumWidth(), drawable_ware.getMinimumHeight());
                tv_ware.setCompoundDrawables(null, null, null, drawable_ware);
                tv_ware.setTextColor(getResources().getColor(R.color.textcolor_y));
                tv_activity.setTextColor(getResources().getColor(R.color.textcolor_d));
                tv_activity.setCompoundDrawables(null, null, null, null);
                tv_outdoors.setTextColor(getResources().getColor(R.color.textcolor_d));
                tv_outdoors.setCompoundDrawables(null, null, null, null);
                // Clearing and then notifying leaves this tab's list empty; no request is sent for
                // it.
                listOrder.clear();
                if (myAdapter == null) {
                    myAdapter = new MyAdapter();
                    mListView.setAdapter(myAdapter);
                } else {
                    myAdapter.notifyDataSetChanged();
                }
            }
            break;
            case R.id.tv_outdoors: {//户外旅行
                type = 3;
                Drawable drawable_outdoors = getResources().getDrawable(R.drawable.mydd_line_green);
                drawable_outdoors.setBounds(0, 0, drawable_outdoors.getMinimumWidth(), drawable_outdoors.getMinimumHeight());
                tv_outdoors.setCompoundDrawables(null, null, null, drawable_outdoors);
                tv_outdoors.setTextColor(getResources().getColor(R.color.textcolor_y));
                tv_activity.setTextColor(getResources().getColor(R.color.textcolor_d));
                tv_activity.setCompoundDrawables(null, null, null, null);
                tv_ware.setTextColor(getResources().getColor(R.color.textcolor_d));
                tv_ware.setCompoundDrawables(null, null, null, null);
                listOrder.clear();
                if (myAdapter == null) {
                    myAdapter = new MyAdapter();
                    mListView.setAdapter(myAdapter);
                } else {
                    myAdapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }


    public void getOrderList() {
        MyPostUtil util = MyUtils.creat();
        util.pS("token", SPUtils.getTK());
        util.pS("pageNo", String.valueOf(pageNo));
        // The type parameter is always 4 and does not follow the type field.
        util.pS("type", String.valueOf(4));
        // Flag 1 is what returnJsonResult switches on to recognise this reply.
        util.post("http://203.0.113.10:80/coach/web/userOrderWebPage", this, 1, this, true);
    }

    @Override
    public void returnJsonResult(String result, int flag) {
        // Ends the refresh for every reply, failed ones included, so the pull indicator always
        // stops.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        // On an empty reply only the toast is shown and listOrder keeps its earlier rows.
        if (MyUtils.isEmptyString(result)) {
            ToastUtils.showCustomToast(this, "获取数据失败！");
        } else {
            switch (flag) {
                case 1: {
                    CoachOrderBean bean = JSON.parseObject(result, CoachOrderBean.class);
                    // When state is false, nothing is added and no message is shown.
                    if (bean.isState()) {
                        listOrder.addAll(bean.getRows());
                        if (myAdapter == null) {
                            myAdapter = new MyAdapter();
                            mListView.setAdapter(myAdapter);
                        } else {
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            }
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows listOrder directly, so clearing it and notifying empties the view.
            return listOrder.size();
        }

        @Override
        public Object getItem(int position) {
            return listOrder.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled view to reuse.
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.wodedingdan_item, null);
            final Order bean = listOrder.get(position);
            TextView orderNum = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_dingdanhao);
            TextView orderTime = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_dingdanriqi);
            TextView orderState = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_dingdanzhuangtai);
            TextView orderMoney = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_feiyong);
            TextView orderNam = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_xueyuanname);
            TextView orderClass = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_banji);
            TextView tv_linkman = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_linkman);
            TextView tv_tel = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_tel);
            final TextView outTime = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_shixiaoshijian);
            orderNum.setText("订单号:" + bean.getOid());
            orderTime.setText(bean.getTime());
            tv_tel.setText("联系电话 :" + bean.getTel());
            orderNam.setText("节目: " + bean.getName());
            orderClass.setText(bean.getProgramName());
            orderMoney.setText("￥" + bean.getMoney());
            tv_linkman.setText("联系人 : " + bean.getLinkman());
            // A paystatus of 1 shows the 45-minute expiry text with "unpaid", 2 shows "paid", and
            // 3 shows "ended"; any other value changes neither view.
            int stateNum = bean.getPaystatus();
            switch (stateNum) {
                case 1://待付款
                    outTime.setText("45分钟失效");
                    orderState.setText("待支付");
                    break;
                case 2://已付款
                    orderState.setText("已支付");
                    outTime.setText("");
                    break;
                case 3://已结束
                    outTime.setText("");
                    orderState.setText("已结束");
                    break;
                default:
                    break;
            }
            // A new listener is set on each bind, replacing the one from the row's earlier use, so
            // a tap always opens the order bound at that moment; bean is final so the listener can
            // capture it.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Coach_DingDanActivity.this, Coach_OrderDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The details screen gets the order's oid under the key "id".
                    bundle.putString("id", bean.getOid());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return convertView;
        }

    }
}
