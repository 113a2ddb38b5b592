/*
 * Shows the bank types loaded from the server in a pull-to-refresh list and hands the tapped one
 * back to the caller. onCreate builds the list and requests data with the saved token, and
 * returnJsonResult parses the reply with fastjson and appends the banks to the shared list behind
 * MyAdapter. Either pull direction clears the list and reloads everything, because the request
 * carries no paging data. Tapping a row returns bankNm and bankId with result code 1 and finishes.
 */
package com.garlelor.coachapp.activity.WoDeQianBao;

import android.app.Activity;
import android.content.Intent;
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
import com.garlelor.coachapp.bean.ZhangHuLeiXingBeans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户类型
 */
public class WoDeQianBao_ZhangHuLeiXingActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {

    private MyAdapter adapter;
    PullToRefreshListView mListView;
    /**
     * Backing list read directly by MyAdapter; it is cleared before every reload so that addAll in
     * returnJsonResult does not duplicate rows.
     */
    private ArrayList<ZhangHuLeiXingBeans.ZhangHuLeiXing_ItemBeans> zhangHuLeiXing_ItemBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wo_yao_ti_xian__tian_jia_zhang_hu);
        initUI();
        getJson();
    }

    private void getJson() {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.post("http://203.0.113.10:80/coach/web/queryBank", this, 1, this, true);
    }

    private void initUI() {
        ((TextView) findViewById(R.id.tv_title)).setText("账户类型");
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.lv_zhanghuleixing_item);
        // BOTH lets the list refresh on a pull-down and on a pull-up.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                zhangHuLeiXing_ItemBeans.clear();
                refreshAdapter();
                getJson();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // A pull-up reloads the full list instead of loading a next page, since getJson
                // sends only the token.
                zhangHuLeiXing_ItemBeans.clear();
                refreshAdapter();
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
     * Creates and attaches the adapter on the first call and only notifies it on later calls; it
     * does nothing before initUI has found the list view.
     */
    private void refreshAdapter() {
        if (mListView != null) {
            if (adapter == null) {
                adapter = new MyAdapter();
                mListView.setAdapter(adapter);
            } else
                adapter.notifyDataSetChanged();

        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return zhangHuLeiXing_ItemBeans.size();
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
            // Row data comes from the outer list at the same position, so getCount and getView
            // always agree on its size.
            ZhangHuLeiXingBeans.ZhangHuLeiXing_ItemBeans beans = zhangHuLeiXing_ItemBeans.get(position);
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.item_zhanghuleixing, null);
            TextView mName = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_zhanghuleixing_name);
            View lay = MyUtils.getViewFromVH(convertView, R.id.lay_tixianzhanghu);
            final String bankNm = beans.getBankNm();
            final int bankId = beans.getId();
            mName.setText(bankNm);
            // The listener is set again on every bind, so a recycled row returns the values of the
            // bean it shows now, not an earlier one.
            lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("bankNm", bankNm);
                    intent.putExtra("bankId", bankId);
                    // Result code 1 is the value the add-account screen's onActivityResult
                    // switches on.
                    setResult(1, intent);
                    finish();
                }
            });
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
            // Called before any checks so that the refresh indicator stops on failed and empty
            // replies too.
            mListView.onRefreshComplete();
        }
        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(this, "获取数据失败！");
        } else {
            switch (tag) {
                case 1:
                    // When state is true the server's bankList is appended; otherwise the reply's
                    // msg is shown, with "" + turning a null msg into text.
                    ZhangHuLeiXingBeans parseObject = JSON.parseObject(json, ZhangHuLeiXingBeans.class);
                    boolean state = parseObject.isState();
                    if (state) {
                        List<ZhangHuLeiXingBeans.ZhangHuLeiXing_ItemBeans> itemBeans = parseObject.getBankList();
                        zhangHuLeiXing_ItemBeans.addAll(itemBeans);
                        refreshAdapter();
                    } else {
                        ToastUtils.showCustomToast(this, "" + parseObject.getMsg());
                    }
                    break;
            }
        }
    }
}
