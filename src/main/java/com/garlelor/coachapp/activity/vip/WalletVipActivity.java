/*
 * Shows the coach's wallet: a header row with the withdrawable amount, date-range filter and cash
 * button, followed by a paged list of income and withdrawal records. Three requests feed one
 * callback: tag 1 loads the wallet summary with an unfiltered first page, tag 2 loads the
 * withdrawal cards, and tag 3 loads a page of records for the chosen date range. returnJsonResult
 * appends each page to qianBao_ItemBeans and refreshes MyAdapter. Every time MyAdapter rebuilds
 * the header row it rebinds the header view fields, and getCondition and onDateSet read those
 * fields. The flag field links a click on a date field to the picker's callback.
 */
package com.garlelor.coachapp.activity.vip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.WoDeQianBao.WoDeQianBao_TiXianZhangHuActivity;
import com.garlelor.coachapp.activity.WoDeQianBao.WoDeQianBao_TianJiaZhangHuActivity;
import com.garlelor.coachapp.bean.TiXianZhangHuBeans;
import com.garlelor.coachapp.bean.WoDeQianBaoBeans;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的钱包
 *
 */
public class WalletVipActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener, DatePickerDialog.OnDateSetListener {
    /**
     * Works in both directions: pulling down reloads page 1 with no filter through getJson, and
     * pulling up asks for the next page through getCondition.
     */
    private PullToRefreshListView mListView;
    /**
     * Records from every page loaded so far. List row n shows index n-1 because row 0 is the
     * header. It is cleared on start, on pull-down, on "all" and when a valid date range is
     * picked.
     */
    private ArrayList<WoDeQianBaoBeans.WoDeQianBao_ItemBeans> qianBao_ItemBeans = new ArrayList<WoDeQianBaoBeans.WoDeQianBao_ItemBeans>();
    /**
     * Filled only by the tag 2 response. jumpTiXian uses only whether it is empty.
     */
    private ArrayList<TiXianZhangHuBeans.TiXianZhangHu_ItemBeans> tiXianZhangHu_ItemBeans = new ArrayList<TiXianZhangHuBeans.TiXianZhangHu_ItemBeans>();
    /**
     * Starts at 1. Pull-up increments it before the request, and every full reload resets it to 1.
     */
    private int pageNo = 1;
    private MyAdapter adapter;
    private TextView tvZuoShiJian;
    private TextView tvYouShiJian;
    /**
     * Set to "begin" or "end" in onClick just before the picker opens. onDateSet reads it to
     * decide which field gets the picked date.
     */
    private String flag;
    /**
     * Empty strings mean no filter. The header row writes these values back into the date views
     * each time it is rebuilt, so they must hold the filter that is currently shown.
     */
    private String beginDate = "", endDate = "";
    /**
     * Holds the last tag 1 response. Only tag 1 replaces it, so the header amounts do not change
     * when tag 3 pages arrive.
     */
    private WoDeQianBaoBeans parseObject;
    /**
     * Read once in initUI. Withdrawing is allowed only when this is "1" and isMoneyFreez is "0";
     * the same test is used in onClick and in the header styling.
     */
    private String vipStatus;
    private String isMoneyFreez;
    /**
     * Fee and subsidy entries, matched to records by detailsId. Each page response replaces the
     * whole list, so only entries from the latest page can label a row.
     */
    private List<WoDeQianBaoBeans.PoundageBean> pArrayList = new ArrayList<WoDeQianBaoBeans.PoundageBean>();
    private double preMoney;
    /**
     * Reassigned every time the header row is inflated. onDateSet styles whichever header view is
     * current.
     */
    TextView tv_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wo_de__wo_de_qian_bao);
        initUI();
    }

    /**
     * Runs on every return to the foreground as well as on first launch. It reloads the card list
     * and resets the screen to an unfiltered page 1.
     */
    @Override
    protected void onStart() {
        // Refetched here so that jumpTiXian chooses its target from the current card list each
        // time the screen becomes visible.
        getBankJson();
        pageNo = 1;
        beginDate = "";
        endDate = "";
        qianBao_ItemBeans.clear();
        // The adapter is still null until the first successful tag 1 or tag 3 response calls
        // refreshAdapter. This notify clears the rows that are already shown before the reload.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getJson();
        super.onStart();
    }

    /**
     * 获取条件过滤后的数据
     */
    private void getCondition() {
        // The header date views exist only after row 0 has been built. Until then the stored
        // beginDate and endDate are sent unchanged.
        MyPostUtil postUtil = MyUtils.creat();
        if (tvZuoShiJian != null && tvYouShiJian != null) {
            beginDate = tvZuoShiJian.getText().toString();
            endDate = tvYouShiJian.getText().toString();
        }
        postUtil.pS("token", SPUtils.getTK());
        postUtil.pS("pageNo", pageNo + "");
        // Both list requests use a fixed page size of 15.
        postUtil.pS("pageSize", 15 + "");
        postUtil.pS("beginDate", beginDate);
        postUtil.pS("endDate", endDate);
        // The tag 3 response returns through returnJsonResult. Pull-up paging also comes here, so
        // any page after the first is loaded from this endpoint even when no filter is set.
        postUtil.post("http://www.sportsapp.example/coach/web/queryVipTeacheDetailsInterface", this, 3, this, true);
    }

    /**
     * 获取钱包数据
     */
    private void getJson() {
        // Always unfiltered, because no dates are sent. This is the only request that refreshes
        // the header summary.
        MyPostUtil postUtil = MyUtils.creat();
        postUtil.pS("token", SPUtils.getTK());
        postUtil.pS("pageNo", pageNo + "");
        postUtil.pS("pageSize", 15 + "");
        postUtil.post("http://www.sportsapp.example/coach/web/queryVipTeacherMywalletInterface", this, 1, this, true);

    }

    /**
     * 初始化控件
     */
    private void initUI() {
        // 设置标题
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("我的钱包");
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.lv_teamworkcount);
        mListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);

        vipStatus = SPUtils.getSValues("vipStatus");
        isMoneyFreez = SPUtils.getSValues("isMoneyFreez");
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Sets the mode again on every pull-down so both pull directions stay available.
                mListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
                // The fields are reset before refreshAdapter on purpose. The notify rebuilds the
                // header row, which copies these empty values into the date views and so clears
                // the shown filter.
                pageNo = 1;
                endDate = "";
                beginDate = "";
                // 刷新重置数据
                qianBao_ItemBeans.clear();
                refreshAdapter();
                getJson();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // getCondition reads the dates from the header views, so the next page keeps the
                // current filter.
                pageNo = pageNo + 1;
                getCondition();
            }
        });
    }

    /**
     * 适配器绑定数据
     */
    private void refreshAdapter() {
        // Creates the adapter lazily on the first data and only notifies after that. Both paths
        // make getView rebuild the header from the current fields.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_banji_left_shijian:
                flag = "begin";
                seleteTime();
                break;
            case R.id.tv_banji_right_shijian:
                flag = "end";
                seleteTime();
                break;
            case R.id.tv_cash:
                // When the coach is not eligible the click does nothing. The header row greys this
                // button under the same condition.
                if (vipStatus.equals("1") && isMoneyFreez.equals("0")) {
                    jumpTiXian();
                }
                break;
            case R.id.tv_all:

                // Resets to page 1 with empty dates. The views are cleared before getCondition
                // because it copies their text into beginDate and endDate, which produces an
                // unfiltered tag 3 request.
                qianBao_ItemBeans.clear();

                pageNo = 1;

                tvYouShiJian.setText("");
                tvZuoShiJian.setText("");
                getCondition();
                break;

            case R.id.ima_title_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    private void jumpTiXian() {

        // With no card on file it opens WoDeQianBao_TianJiaZhangHuActivity; otherwise it opens
        // WoDeQianBao_TiXianZhangHuActivity.
        if (tiXianZhangHu_ItemBeans.size() <= 0) {
            startActivity(new Intent(this, WoDeQianBao_TianJiaZhangHuActivity.class));
        } else {
            startActivity(new Intent(this, WoDeQianBao_TiXianZhangHuActivity.class));
        }

    }

    /**
     * 获取提现账户数据
     */
    private void getBankJson() {
        MyPostUtil postUtil = MyUtils.creat();
        postUtil.pS("token", SPUtils.getTK());
        postUtil.post("http://www.sportsapp.example/coach/web/queryUserCard", this, 2, this, true);

    }

    @Override
    public void returnJsonResult(String result, int tag) {
        // Stops the pull indicator on every response, whether it succeeded or failed.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }

        // An empty result only shows a toast and leaves the list and header unchanged.
        if (MyUtils.isEmptyString(result)) {
            ToastUtils.showCustomToast(this, "获取数据失败！");
        } else {
            switch (tag) {
                case 1:
                    // Kept in the field so the header row can read the amounts from it.
                    parseObject = JSON.parseObject(result, WoDeQianBaoBeans.class);
                    if (parseObject.getResult().equals("1")) {
                        List<WoDeQianBaoBeans.WoDeQianBao_ItemBeans> itemBeans = parseObject.getDetailsList();
                        pArrayList = parseObject.getOtherMoneyList();
                        // Each page is appended to the list. An empty page still calls
                        // refreshAdapter so the header appears.
                        if (itemBeans.size() > 0) {
                            qianBao_ItemBeans.addAll(itemBeans);
                        }
                        refreshAdapter();
                    } else {
                        ToastUtils.showCustomToast(this, "" + parseObject.getMsg());
                    }
                    break;
                case 2:
                    // This local variable shadows the field of the same name, so a card response
                    // never replaces the wallet summary.
                    TiXianZhangHuBeans parseObject = JSON.parseObject(result, TiXianZhangHuBeans.class);
                    preMoney = parseObject.getPreMoney();
                    // Cleared before it is filled, so a failed response leaves the list empty and
                    // jumpTiXian opens the add-account screen.
                    tiXianZhangHu_ItemBeans.clear();
                    if (parseObject.isState()) {
                        List<TiXianZhangHuBeans.TiXianZhangHu_ItemBeans> itemBeans = parseObject.getCardList();
                        tiXianZhangHu_ItemBeans.addAll(itemBeans);


                    } else {
                        ToastUtils.showCustomToast(this, "" + parseObject.getMsg());
                    }
                    break;
                case 3:
                    // Parsed into a local variable, so the header totals stay those of the last
                    // tag 1 response.
                    WoDeQianBaoBeans walletBeans = JSON.parseObject(result, WoDeQianBaoBeans.class);
                    if (walletBeans.getResult().equals("1")) {
                        List<WoDeQianBaoBeans.WoDeQianBao_ItemBeans> itemBeans = walletBeans.getDetailsList();
                        pArrayList = walletBeans.getOtherMoneyList();

                        if (itemBeans.size() > 0) {
                            qianBao_ItemBeans.addAll(itemBeans);
                        }
                        refreshAdapter();
                    } else {
                        ToastUtils.showCustomToast(this, "" + walletBeans.getMsg());
                    }
                    break;


            }
        }
    }

    // 选择时间
    public void seleteTime() {
        // Opens the picker on today's date. The chosen date is returned to onDateSet because this
        // activity is the listener.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        calendar.setTime(myDate);
        int year = calendar.get(Calendar.YEAR); // 获取当前年份
        int month = calendar.get(Calendar.MONTH);// 获取当前月份
        int day = calendar.get(Calendar.DAY_OF_MONTH);// 获取当日期
        DatePickerDialog dlg = new DatePickerDialog(this, this, year, month, day);
        dlg.show();
    }

    @SuppressLint("NewApi")
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Formats as yyyy-MM-dd, the same pattern compareDate parses. monthOfYear is zero-based,
        // so picking index 0 gives "-01-".
        if (flag.equals("begin")) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            tvZuoShiJian.setText(format.format(calendar.getTime()));
        } else if (flag.equals("end")) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            tvYouShiJian.setText(format.format(calendar.getTime()));
        }
        // Requests data only when both dates are filled and compareDate accepts them. The list is
        // cleared first so the filtered result replaces the old rows rather than being added to
        // them.
        if (!TextUtils.isEmpty(tvYouShiJian.getText().toString()) && !TextUtils.isEmpty(tvZuoShiJian.getText().toString())) {
            if (compareDate()) {
                qianBao_ItemBeans.clear();
                getCondition();
                tv_all.setBackground(getResources().getDrawable(R.drawable.edit_frame_color_bg));
                tv_all.setTextColor(getResources().getColor(R.color.textcolor_d));
            }

        }

    }

    // 判断时间：开始、结束时间不能晚于今天，开始时间不能晚于结束时间
    public boolean compareDate() {
        // All three values come from parsing yyyy-MM-dd text, so each is midnight of its day and
        // the checks compare whole days. For example, start and end both set to today pass,
        // because the tests use >= and <=.
        Date start = null;
        Date now = null;
        Date end = null;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd").parse(tvZuoShiJian.getText().toString());

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
            String str = formatter.format(curDate);// 获取当前时间的字符串
            String endTime = tvYouShiJian.getText().toString();
            end = new SimpleDateFormat("yyyy-MM-dd").parse(endTime);
            now = new SimpleDateFormat("yyyy-MM-dd").parse(str);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Passes when neither date is later than today and start is not after end.
        if (now.getTime() >= start.getTime() && now.getTime() >= end.getTime() && start.getTime() <= end.getTime()) {
            return true;
        } else {
            // Only the first failed check clears its field and shows a toast, in this order: start
            // after today, end after today, start after end.
            if (now.getTime() < start.getTime()) {
                tvZuoShiJian.setText("");
                ToastUtils.showCustomToast(this, "开始时间不能大于当前时间");
            } else if (now.getTime() < end.getTime()) {
                tvYouShiJian.setText("");
                ToastUtils.showCustomToast(this, "结束时间不能大于当前时间!");
            } else if (start.getTime() > end.getTime()) {
                tvZuoShiJian.setText("");
                ToastUtils.showCustomToast(this, "开始时间不能大于结束时间!");
            }

            return false;
        }

    }

    /**
     * Binds the header row and the record rows straight from the activity's fields. It keeps no
     * data of its own.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Adds one row for the header. For example, 15 records give 16 rows, and row 5 shows
            // record index 4.
            return qianBao_ItemBeans.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // convertView is never used, so every call inflates a new view. For row 0 this also
            // rebinds the activity's header view fields.
            View view;
            if (position == 0) {
                view = getLayoutInflater().inflate(R.layout.activity_vip_money, null);
                tv_all = (TextView) MyUtils.getViewFromVH(view, R.id.tv_all);

                tv_all.setOnClickListener(WalletVipActivity.this);

                tvZuoShiJian = (TextView) MyUtils.getViewFromVH(view, R.id.tv_banji_left_shijian);
                tvZuoShiJian.setOnClickListener(WalletVipActivity.this);
                tvYouShiJian = (TextView) MyUtils.getViewFromVH(view, R.id.tv_banji_right_shijian);
                tvYouShiJian.setOnClickListener(WalletVipActivity.this);

                TextView tv_cash = (TextView) MyUtils.getViewFromVH(view, R.id.tv_cash);
                tv_cash.setOnClickListener(WalletVipActivity.this);
                TextView tv_preMoney = (TextView) MyUtils.getViewFromVH(view, R.id.tv_money);
                TextView carry_money = (TextView) MyUtils.getViewFromVH(view, R.id.tv_borrowing_money);

                // Reads the summary from the last tag 1 response and also stores the withdrawable
                // amount in the static Constans.balance.
                Constans.balance = parseObject.getSurWithdraw();
                tv_preMoney.setText("￥" + parseObject.getSurWithdraw());
                // A positive balance is shown as "￥0". A zero or negative balance is shown as it
                // is.
                if (parseObject.getBalance() > 0) {
                    carry_money.setText("￥0");
                } else {
                    carry_money.setText("￥" + parseObject.getBalance());
                }

                // Copies the current filter back into the fresh views, so a pull-down reset or an
                // "all" reset shows up here.
                tvZuoShiJian.setText(beginDate);
                tvYouShiJian.setText(endDate);

                // Styles tv_all when both dates are set, which marks a filtered list.
                if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
                    tv_all.setBackground(getResources().getDrawable(R.drawable.edit_frame_color));
                    tv_all.setTextColor(getResources().getColor(R.color.textcolor_d));
                }

                if (!vipStatus.equals("1") || !isMoneyFreez.equals("0")) {
                    tv_cash.setBackground(getResources().getDrawable(R.drawable.edit_frame_color));
                    tv_cash.setTextColor(getResources().getColor(R.color.textcolor_d));
                }
            } else {
                LayoutInflater layoutInflater = getLayoutInflater();
                view = layoutInflater.inflate(R.layout.item_wodeqianbao, null);

                // Subtracts 1 because row 0 is the header.
                WoDeQianBaoBeans.WoDeQianBao_ItemBeans beans = qianBao_ItemBeans.get(position - 1);
                TextView shijian = (TextView) MyUtils.getViewFromVH(view, R.id.tv_wodeqianbao_shijian);
                TextView leixing = (TextView) MyUtils.getViewFromVH(view, R.id.tv_wodeqianbao_leixing);
                TextView jine = (TextView) MyUtils.getViewFromVH(view, R.id.tv_wodeqianbao_jine);
                TextView laiyuan = (TextView) MyUtils.getViewFromVH(view, R.id.tv_wodeqianbao_laiyuan);
                shijian.setText(beans.getTime());
                // Activity type 1 gets the gold badge, type 2 the red one, and any other type
                // none. setBounds is needed because setCompoundDrawables draws with the bounds the
                // drawable already has.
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

                // Type 1 is income and is shown with a plus sign. Both state branches set the same
                // text.
                if (beans.getType() == 1) {
                    jine.setText("￥+" + beans.getMoney());
                    jine.setTextColor(getResources().getColor(
                            R.color.textcolor_y));
                    if (beans.getState() == 1) {
                        leixing.setText("课时收入");
                        laiyuan.setText("来源:" + beans.getFromTo());
                    } else {
                        leixing.setText("课时收入");
                        laiyuan.setText("来源:" + beans.getFromTo());
                    }


                } else if (beans.getType() == 2) {
                    jine.setText("￥-" + beans.getMoney());
                    jine.setTextColor(getResources().getColor(
                            R.color.color_vip));
                    if (beans.getState() == 1) {
                        leixing.setText("提现成功");
                        // A successful withdrawal whose id matches a pArrayList entry shows a fee
                        // label (bmId 1) or a subsidy label (bmId 2) instead. Only the first
                        // matching entry is used.
                        for (int i = 0; i < pArrayList.size(); i++) {
                            if (beans.getId() == pArrayList.get(i).getDetailsId()) {
                                if (pArrayList.get(i).getBmId() == 1) {
                                    leixing.setText(Html.fromHtml("<font color='#999999'>手续费: </font><font color='#ff9228'>" + pArrayList.get(i).getOtherMoney() + "</font>"));

                                } else if (pArrayList.get(i).getBmId() == 2) {

                                    leixing.setText(Html.fromHtml("<font color='#999999'>补贴:　</font><font color='#ff9228'>" + pArrayList.get(i).getOtherMoney() + "</font>"));
                                }
                                break;
                            }

                        }


                    } else if (beans.getState() == 2) {
                        leixing.setText("提现失败");
                    } else if (beans.getState() == 3) {
                        leixing.setText("执行中");
                    }

                    // fromTo is expected to be "name;account" and is masked before display. If it
                    // does not split into exactly two parts, the raw text is shown.
                    String[] arr = beans.getFromTo().split(";");
                    if (arr.length == 2) {
                        if (arr[0].equals("支付宝")) {
                            // For this account name, the first character plus "***" plus the last
                            // three characters are kept. For example, "abcdefg" becomes "a***efg".
                            // An account of three characters or fewer, such as "ab", becomes
                            // "a***ab".
                            String str = arr[1].substring(0, 1);
                            str += "***";
                            if (arr[1].length() > 3) {
                                str += arr[1].substring(arr[1].length() - 3, arr[1].length());

                            } else {
                                str += arr[1];
                            }
                            laiyuan.setText("账号:" + arr[0] + "(" + str + ")");

                        } else {
                            // Other accounts show only the last four characters. For example,
                            // "1234567890" becomes "尾号7890", and an account of four characters or
                            // fewer is shown in full.
                            String str = "尾号";
                            if (arr[1].length() > 4) {
                                str += arr[1].substring(arr[1].length() - 4, arr[1].length());

                            } else {
                                str += arr[1];
                            }
                            laiyuan.setText("账号:" + arr[0] + "(" + str + ")");
                        }

                    } else {
                        laiyuan.setText("账号:" + beans.getFromTo());
                    }

                }
            }
            return view;
        }

    }
}
