/*
 * Lists the user's saved withdrawal accounts. A row can be deleted after confirmation, or tapped
 * to pass that account on to the withdrawal form. getJson fetches the whole list with tag 1, which
 * replaces tiXianZhangHu_ItemBeans and stores preMoney. delJson removes one account with tag 2
 * and, on success, calls getJson again. Both replies arrive in returnJsonResult, told apart by the
 * tag given to post. The list is loaded in onCreate and again in every onResume, so it is current
 * after returning from the add-account screen opened by the 添加 button.
 */
package com.garlelor.coachapp.activity.WoDeQianBao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.TiXianZhangHuBeans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WoDeQianBao_TiXianZhangHuActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {

    private PullToRefreshListView mListView;
    private ArrayList<TiXianZhangHuBeans.TiXianZhangHu_ItemBeans> tiXianZhangHu_ItemBeans = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Id of the row whose delete control was tapped last. The dialog's btn_sure reads it when
     * pressed, so it must be set before showDialo opens the dialog.
     */
    private int delId;
    /**
     * Taken from the latest successful list reply and forwarded as the preMoney extra when a row
     * is picked.
     */
    private double preMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wo_de_qian_bao__ti_xian_zhang_hu);

        initUI();

        getJson();
    }

    @Override
    public void onResume() {

        // Rows are cleared and redrawn before reloading so stale entries are not shown. adapter
        // can still be null here on the first onResume, because only refreshAdapter creates it,
        // once a list has arrived.
        tiXianZhangHu_ItemBeans.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getJson();
        super.onResume();
    }

    private void getJson() {
        MyPostUtil postUtil = MyUtils.creat();
        postUtil.pS("token", SPUtils.getTK());

        // One reply carries every account and nothing is paged, so both pull directions just call
        // this again.
        postUtil.post("http://203.0.113.10:80/coach/web/queryUserCard", this, 1, this, true);
    }

    private void delJson(int id) {
        MyPostUtil postUtil = MyUtils.creat();
        postUtil.pS("token", SPUtils.getTK());
        postUtil.pS("id", String.valueOf(id));

        // Tag 2 routes the reply to the delete branch of returnJsonResult.
        postUtil.post("http://203.0.113.10:80/coach/web/deleteUserCard", this, 2, this, true);
    }

    private void initUI() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("提现账户");
        View mBack = findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);

        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("添加");
        tv_right.setOnClickListener(this);
        tv_right.setVisibility(View.VISIBLE);

        mListView = (PullToRefreshListView) findViewById(R.id.lv_tixianzhanghu);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                getJson();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                getJson();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });
    }


    private void showDialo() {
        final Dialog dlg = new Dialog(WoDeQianBao_TiXianZhangHuActivity.this, R.style.mydlgstyle);
        dlg.setContentView(R.layout.dialo_del);

        // btn_confirm only closes the dialog. btn_sure sends the delete for delId and then closes
        // it.
        dlg.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delJson(delId);
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * 刷新MyAdapter
     */
    private void refreshAdapter() {
        // Creates and attaches the adapter on the first successful load; later calls only notify
        // it.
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
            // Opens the add-account screen. This screen stays underneath and reloads in onResume
            // when it shows again.
            case R.id.tv_right:
                Intent intent = new Intent(WoDeQianBao_TiXianZhangHuActivity.this,
                        WoDeQianBao_TianJiaZhangHuActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(WoDeQianBao_TiXianZhangHuActivity.this, "获取数据失败！");
        } else {
            switch (tag) {
                case 1:
                    // fastjson maps the reply onto TiXianZhangHuBeans. A false state shows the
                    // server's msg and keeps the current rows.
                    TiXianZhangHuBeans beans = JSON.parseObject(json, TiXianZhangHuBeans.class);
                    if (beans.isState()) {
                        preMoney = beans.getPreMoney();
                        // The list is replaced rather than appended to, since each reply carries
                        // the full account list.
                        tiXianZhangHu_ItemBeans.clear();
                        List<TiXianZhangHuBeans.TiXianZhangHu_ItemBeans> itemBeans = beans.getCardList();
                        tiXianZhangHu_ItemBeans.addAll(itemBeans);
                        refreshAdapter();
                    } else {
                        ToastUtils.showCustomToast(WoDeQianBao_TiXianZhangHuActivity.this, "" + beans.getMsg());
                    }
                    break;
                case 2:
                    // The delete reply is parsed with org.json. A missing state or msg key raises
                    // JSONException, which is reported with a failure toast.
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.getBoolean("state")) {
                            // After a successful delete the list is fetched again. refreshAdapter
                            // here only redraws the rows already held until that reply arrives.
                            getJson();
                            refreshAdapter();
                        } else {
                            ToastUtils.showCustomToast(WoDeQianBao_TiXianZhangHuActivity.this, "" + jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(WoDeQianBao_TiXianZhangHuActivity.this, "获取数据失败");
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
            return tiXianZhangHu_ItemBeans.size();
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
            TiXianZhangHuBeans.TiXianZhangHu_ItemBeans itemBeans = tiXianZhangHu_ItemBeans.get(position);

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_tixianzhanghu, null);
            }

            final TextView mingcheng = MyUtils.getViewFromVH(convertView, R.id.tv_tixianzhanghu_yinhangmingcheng);
            final TextView weihao = MyUtils.getViewFromVH(convertView, R.id.tv_tixianzhanghu_weihao);
            View del = MyUtils.getViewFromVH(convertView, R.id.lay_tixianzhanghu_del);
            View item = MyUtils.getViewFromVH(convertView, R.id.lay_tixianzhanghu_item);

            mingcheng.setText(itemBeans.getBankNm());
            // Masking example: for 支付宝, abcdef shows as (a***def). Any other bank with 6222001234
            // shows as (尾号1234). Shorter numbers are appended whole, so abc becomes (a***abc).
            if (itemBeans.getBankNm().equals("支付宝")) {
                String str = itemBeans.getCardNumber().substring(0, 1);
                str = str + "***";
                if (itemBeans.getCardNumber().length() > 3) {
                    str = str + itemBeans.getCardNumber().substring(itemBeans.getCardNumber().length() - 3, itemBeans.getCardNumber().length());
                } else {
                    str = str + itemBeans.getCardNumber();
                }
                weihao.setText("(" + str + ")");
            } else {
                String str = "尾号";
                if (itemBeans.getCardNumber().length() > 4) {
                    str = str + itemBeans.getCardNumber().substring(itemBeans.getCardNumber().length() - 4, itemBeans.getCardNumber().length());
                } else {
                    str = str + itemBeans.getCardNumber();
                }
                weihao.setText("(" + str + ")");
            }

            // Copied into finals for the listeners below. id and userCardId both hold getId(), and
            // the bankNm extra carries the card number.
            final int id = itemBeans.getId();
            final String name = itemBeans.getCardholder();
            final String bank = itemBeans.getBankNm();
            final String bankNm = itemBeans.getCardNumber();
            final int userCardId = itemBeans.getId();

            // Picking a row opens the withdrawal form with this account and preMoney, then
            // finishes this screen, so going back from the form does not return here.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WoDeQianBao_TiXianZhangHuActivity.this,
                            WoDeQianBao_WoYaoTiXianActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("bank", bank);
                    intent.putExtra("bankNm", bankNm);
                    intent.putExtra("userCardId", userCardId);
                    intent.putExtra("preMoney", preMoney);
                    startActivity(intent);
                    finish();
                }
            });

            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is stored in the field rather than passed along, because the dialog's
                    // button reads delId only when clicked.
                    delId = id;
                    showDialo();
                }
            });

            return convertView;
        }

    }


}
