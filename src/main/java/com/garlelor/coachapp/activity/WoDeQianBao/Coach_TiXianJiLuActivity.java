/*
 * Shows the user's withdrawal records as a paged pull-to-refresh list titled 提现记录. onCreate builds
 * the views and sends the first request. getJson posts the token, a fixed type of 2 and the
 * current pageNo and pageSize, and the reply returns through returnJsonResult with tag 1. Each
 * successful page is appended to jiLu_ItemBeans, which MyAdapter reads directly, so that list is
 * the state shared by the pull handlers, the response callback and the adapter. Pulling down
 * clears the list and starts again at page 1; pulling up asks for the next page.
 */
package com.garlelor.coachapp.activity.WoDeQianBao;

import android.app.Activity;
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

public class Coach_TiXianJiLuActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {

    private PullToRefreshListView mListView;
    private MyAdapter adapter;
    /**
     * Backing rows for MyAdapter. It grows by one page per successful reply and is emptied only on
     * pull-down.
     */
    private ArrayList<CunRuQianBaoJiLuBeans.CunRuQianBaoJiLu_ItemBeans> jiLu_ItemBeans = new ArrayList<>();
    /**
     * The 1-based page to request next. Pull-up raises it, and it goes back to 1 on pull-down and
     * after the last page arrives.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coach__ti_xian_ji_lu);

        initUI();
        // initUI runs first so that mListView and adapter already exist when the first page comes
        // back.
        getJson();
    }

    private void getJson() {
        MyPostUtil postUtil = MyUtils.creat();
        postUtil.pS("token", SPUtils.getTK());
        //[2]提现列表
        postUtil.pS("type", String.valueOf(2));
        // pageNo is read when getJson is called, so the pull handlers must change it before
        // calling getJson.
        postUtil.pS("pageNo", String.valueOf(pageNo));
        postUtil.pS("pageSize", String.valueOf(pageSize));

        // Tag 1 is the only case that returnJsonResult handles on this screen.
        postUtil.post("http://203.0.113.10:80/coach/web/queryUserAccess", this, 1, this, true);
    }

    private void initUI() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("提现记录");
        View mBack = findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);

        mListView = (PullToRefreshListView) findViewById(R.id.lv_tixianjilu);
        // BOTH turns on pull-down (reload from page 1) and pull-up (next page). returnJsonResult
        // switches to DISABLED after the last page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                pageNo = 1;
                // The old rows are cleared and redrawn before the request goes out, so the
                // reloaded first page is not appended after them.
                jiLu_ItemBeans.clear();
                refreshAdapter();
                getJson();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The page number goes up before the request. Example: after page 1 has loaded, a
                // pull-up asks for pageNo 2 and its rows are appended.
                pageNo++;
                getJson();
            }
        });


        adapter = new MyAdapter();
        mListView.setAdapter(adapter);
    }
    /**
     * 刷新MyAdapter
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


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
        }
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        if (mListView != null) {
            // This runs before any parsing, so the pull indicator stops even when the reply is
            // empty or reports failure.
            mListView.onRefreshComplete();
        }
        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(Coach_TiXianJiLuActivity.this, "获取数据失败！");
        } else {
            switch (tag) {
                case 1:
                    CunRuQianBaoJiLuBeans beans = JSON.parseObject(json, CunRuQianBaoJiLuBeans.class);
                    // A false state shows the server's msg and leaves the rows already shown
                    // unchanged.
                    if (beans.isState()) {
                        List<CunRuQianBaoJiLuBeans.CunRuQianBaoJiLu_ItemBeans> itemBeans = beans.getRows();
                        if (itemBeans.size() > 0) {
                            jiLu_ItemBeans.addAll(itemBeans);
                        }
                        refreshAdapter();
                        // Only an exact match counts. With totalpage 3, pages 1 and 2 leave
                        // pulling on, while page 3 sets DISABLED and resets pageNo to 1.
                        if (pageNo == beans.getTotalpage()) {
                            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            pageNo = 1;
                        }
                    } else {
                        ToastUtils.showCustomToast(Coach_TiXianJiLuActivity.this, "" + beans.getMsg());
                    }
                    break;
            }
        }
    }


    /**
     * 数据适配器
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return jiLu_ItemBeans.size();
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

            // position indexes straight into jiLu_ItemBeans, the same list that getCount measures.
            CunRuQianBaoJiLuBeans.CunRuQianBaoJiLu_ItemBeans itemBeans = jiLu_ItemBeans.get(position);

            // A recycled row is reused when one is given, so every field below is set again on
            // each call.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_wodeqianbao, null);
            }
            TextView shijian = MyUtils.getViewFromVH(convertView, R.id.tv_wodeqianbao_shijian);
            TextView leixing = MyUtils.getViewFromVH(convertView, R.id.tv_wodeqianbao_leixing);
            TextView jine = MyUtils.getViewFromVH(convertView, R.id.tv_wodeqianbao_jine);
            TextView laiyuan = MyUtils.getViewFromVH(convertView, R.id.tv_wodeqianbao_laiyuan);

            shijian.setText(itemBeans.getTime());
            // State values other than 1, 2 and 3 set no text here.
            if (itemBeans.getState() == 1) {
                // 1成功 2失败 3执行中
                leixing.setText("提现成功");
            } else if (itemBeans.getState() == 2) {
                leixing.setText("提现失败");
            } else if (itemBeans.getState() == 3) {
                leixing.setText("执行中");
            }
            // fromTo is split on the semicolon into a name and an account. Values that do not
            // split into exactly two parts are shown whole, with no masking.
            String[] arr = itemBeans.getFromTo().split(";");
            if (arr.length == 2) {
                if (arr[0].equals("支付宝")) {
                    // For 支付宝 the first character, three stars and the last three characters are
                    // kept. Example: abcdef gives a***def. An account of three characters or fewer
                    // is appended whole, so abc gives a***abc.
                    String str = arr[1].substring(0, 1);
                    str = str + "***";
                    if (arr[1].length() > 3) {
                        str = str + arr[1].substring(arr[1].length() - 3, arr[1].length());
                    } else {
                        str = str + arr[1];
                    }
                    laiyuan.setText("账号:"+arr[0] + "(" + str + ")");
                } else {
                    String str = "尾号";
                    // Any other name keeps only the last four characters after 尾号. Example:
                    // 6222001234 gives 尾号1234.
                    if (arr[1].length() > 4) {
                        str = str + arr[1].substring(arr[1].length() - 4, arr[1].length());
                    } else {
                        str = str + arr[1];
                    }
                    laiyuan.setText("账号:"+arr[0] + "(" + str + ")");
                }
            }else{
                laiyuan.setText("账号:"+itemBeans.getFromTo());
            }
            jine.setText("￥"+itemBeans.getMoney());

            return convertView;
        }

    }


}
