/*
 * Lists orders fetched with status filter 1 in a pull-to-refresh list and loads them from the
 * server one page at a time. onCreateView builds the layout once and sends the first request. Pull
 * gestures change the page number and call getJson again. returnJsonResult parses each reply into
 * zhiFuBeans and tells MyAdapter to redraw. zhiFuBeans is the one list that the parser, the
 * adapter and the item click handler all share, so changes to it are followed by
 * notifyDataSetChanged. Each row also offers dial, text and edit-order actions.
 */
package com.garlelor.coachapp.fragment.DingDan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.WoDeDingDan.DingDanXiangQingActivity;
import com.garlelor.coachapp.activity.WoDeDingDan.XiuGaiDingDanActivity;
import com.garlelor.coachapp.bean.WoDeDingDan_DaiJiFuBean;
import com.garlelor.coachapp.utils.CircleImageView;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 * 待支付界面
 */
public class DingDan_DaiZhiFuFragment extends Fragment implements MyPostUtil.OnJsonResultListener {

    private View mLayout;
    /**
     * Sent as the paystatus filter on every request and passed to the detail screen on item click.
     */
    private int paystatus=1;//订单状态 待支付
    /**
     * Page number sent with each request: it starts at 1, pull-down resets it to 1 and pull-up
     * increments it, so it always names the page most recently requested.
     */
    private int peagNo=1;//页码
    /**
     * Rows per page, sent unchanged; with peagNo at 3 the request carries peagNo=3 and
     * pagesize=10.
     */
    private int pagesize=10;//size

    PullToRefreshListView mListView;
    private MyAdapter adapter;

    /**
     * Holds rows from all loaded pages in arrival order; pull-down empties it and each reply
     * appends to it.
     */
    private ArrayList<WoDeDingDan_DaiJiFuBean> zhiFuBeans =new ArrayList<>();
    private int mId;

    /**
     * Avatar loader and its display options are taken from ILUtil once, when the layout is first
     * built, and every getView call uses them.
     */
    private ImageLoader imageLoder;

    private DisplayImageOptions options;


    public DingDan_DaiZhiFuFragment() {
        // Required empty public constructor
    }

    /**
     * The inflated layout is cached in mLayout and reused when the view is recreated, so the list,
     * its adapter and the loaded rows survive and the network request runs only on first creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        if (mLayout != null) {
            // A View can have only one parent, so a cached layout still attached to its old
            // container is detached first; otherwise the new container's addView would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) mLayout.getParent();
            if (parent != null) {
                parent.removeView(mLayout);
            }
        } else {
            mLayout = inflater.inflate(R.layout.fragment_ding_dan__dai_zhi_fu, container, false);
            imageLoder = ILUtil.getImageLoder();
            options = ILUtil.getOptionsRound();

            // intiUI runs before getJson so that the adapter exists by the time the reply calls
            // notifyDataSetChanged on it.
            intiUI();
            getJson();
        }

        return mLayout;
    }

    /**
     * Builds one request from the session token in SPUtils, the status filter and the current
     * page, then posts it with this fragment as the listener.
     */
    private void getJson() {

        MyPostUtil util=MyUtils.creat();

        util.pS("token", SPUtils.getTK());
        util.pS("paystatus", String.valueOf(paystatus));
        util.pS("peagNo", String.valueOf(peagNo));
        util.pS("pagesize", String.valueOf(pagesize));

        // Tag 1 is what sends the reply into the parsing branch of returnJsonResult.
        util.post("http://203.0.113.10:80/coach/web/teaWebPageOreder", this, 1, getActivity(), true);

    }

    private void intiUI() {
        mListView = (PullToRefreshListView) mLayout.findViewById(R.id.lv_wodedingdan_daizhifu);

        // BOTH turns on both the pull-down and the pull-up gesture.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);


        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                // Resetting to page 1 and clearing the rows before fetching makes a pull-down
                // replace the list rather than append to it; notifying at once removes the old
                // rows from the screen while the request is in flight.
                peagNo = 1;
                zhiFuBeans.clear();
                adapter.notifyDataSetChanged();

                getJson();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

                // The next page is appended by returnJsonResult; with peagNo at 2, this pull sends
                // peagNo=3.
                peagNo++;

                getJson();

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                Intent intent = new Intent(getActivity(), DingDanXiangQingActivity.class);
                // The click position counts any header views of the inner ListView, so their
                // number is subtracted; with one header, tapping position 1 opens
                // zhiFuBeans.get(0).
                int index = arg2 - mListView.getRefreshableView().getHeaderViewsCount();
                intent.putExtra("id", zhiFuBeans.get(index).getId());
                // The detail screen gets the order id and this tab's int filter, not the row's own
                // paystatus string.
                intent.putExtra("paystatus",paystatus);
                startActivity(intent);

            }
        });

        adapter = new MyAdapter();
        mListView.setAdapter(adapter);

    }

    @Override
    public void returnJsonResult(String json, int tag){

        // The refresh indicator is stopped first so that it clears on every outcome, including an
        // empty reply or a parse error.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }

        // An empty reply counts as a failed request: a toast is shown and the list is left as it
        // was.
        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
        } else {

            switch (tag) {
                case 1:
                    try {
                        JSONObject jsonObject=new JSONObject(json);

                        // getBoolean throws JSONException if state is missing or cannot be read as
                        // a boolean; that exception lands in the catch below.
                        boolean state=jsonObject.getBoolean("state");

                        // When state is false, the method returns without touching the list or the
                        // adapter.
                        if(state){
                            JSONArray jsonArray=jsonObject.getJSONArray("rows");

                            // Each row is copied field by field into a bean and appended after the
                            // rows already loaded; an empty rows array adds nothing but still
                            // triggers a redraw.
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject1=jsonArray.getJSONObject(i);

                                // getInt and getString throw JSONException when a key is absent,
                                // so every row must carry all nine fields; getInt also truncates,
                                // so a money value of 99.5 becomes 99.
                                int id =jsonObject1.getInt("id");
                                String head =jsonObject1.getString("head");
                                String pname =jsonObject1.getString("pname");
                                String mobile=jsonObject1.getString("mobile");
                                String agename=jsonObject1.getString("agename");
                                // This local String hides the int field paystatus, but only inside
                                // the loop body.
                                String paystatus=jsonObject1.getString("paystatus");
                                String ordertime=jsonObject1.getString("ordertime");
                                int money=jsonObject1.getInt("money");
                                String uname=jsonObject1.getString("uname");

                                WoDeDingDan_DaiJiFuBean mBean=new WoDeDingDan_DaiJiFuBean();

                                mBean.setId(id);
                                mBean.setHead(head);
                                mBean.setPname(pname);
                                mBean.setMobile(mobile);
                                mBean.setAgename(agename);
                                mBean.setPaystatus(paystatus);
                                mBean.setOrdertime(ordertime);
                                mBean.setMoney(money);
                                mBean.setUname(uname);

                                zhiFuBeans.add(mBean);

                            }

                            // A single notify after the loop redraws the list once per page rather
                            // than once per row.
                            adapter.notifyDataSetChanged();

                        }else {
                            return;
                        }

                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(getActivity(), "数据加载失败");
                    }


                    break;

                default:
                    break;
            }
        }

    }


    /**
     * The row count always equals zhiFuBeans.size(), and position indexes directly into that list.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return zhiFuBeans.size()    ;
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

            // The bean is captured by the click listeners below, so each listener acts on this
            // row's order.
            final WoDeDingDan_DaiJiFuBean woDeDingDan_DaiJiFuBean=zhiFuBeans.get(position);

            mId=woDeDingDan_DaiJiFuBean.getId();

            // A recycled row view is reused as it is; a new one is inflated only when none is
            // offered.
            if(convertView==null){
                convertView=getActivity().getLayoutInflater().inflate(R.layout.dingdan_daizhifu_item, null);
            }

            // Child views are looked up on every call through MyUtils.getViewFromVH. All texts and
            // listeners are reassigned each time, because a recycled view still holds the previous
            // row's values and handlers.
            CircleImageView mTouXiang=MyUtils.getViewFromVH(convertView, R.id.ima_wodedingdan_daizhifu_touxiang);
            TextView mName=MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_daizhifu_name);
            TextView mBanJi=MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_daizhifu_banji);
            TextView mTime=MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_daizhifu_shijian);
            TextView mFeiYong=MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_daizhifu_feiyong);
            ImageView mFaDuanXin=MyUtils.getViewFromVH(convertView, R.id.ima_wodedingdan_daizhifu_faxinxi);
            ImageView mDaDianHua=MyUtils.getViewFromVH(convertView, R.id.ima_wodedingdan_daizhifu_dadianhua);
            ImageView mXiuGaiDingDan=MyUtils.getViewFromVH(convertView, R.id.ima_wodedingdan_daizhifu_xiugaidingdan);

            mName.setText(woDeDingDan_DaiJiFuBean.getUname());
            mBanJi.setText(woDeDingDan_DaiJiFuBean.getAgename()+"/"+woDeDingDan_DaiJiFuBean.getPname());
            mTime.setText(woDeDingDan_DaiJiFuBean.getOrdertime());
            // Puts the amount between the currency sign and a suffix; for example, money 300 is
            // shown as ￥300期.
            mFeiYong.setText("￥"+String.valueOf(woDeDingDan_DaiJiFuBean.getMoney())+"期");
            // The head file name is appended to the upload path and loaded asynchronously into the
            // circular avatar view.
            imageLoder.displayImage("http://203.0.113.10:80/coach/upload/" + woDeDingDan_DaiJiFuBean.getHead(), mTouXiang, options);

            //打电话
            mDaDianHua.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    Uri uri = Uri.parse("tel:" + woDeDingDan_DaiJiFuBean.getMobile());
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                }
            });

            //发短信
            mFaDuanXin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // ACTION_SENDTO with an smsto URI opens a messaging app addressed to the row's
                    // mobile number.
                    Uri uri = Uri.parse("smsto:" + woDeDingDan_DaiJiFuBean.getMobile());
                    Intent ii = new Intent(Intent.ACTION_SENDTO,uri);
                    startActivity(ii);
                }
            });
            //修改订单
            mXiuGaiDingDan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the edit screen for this row's order and passes only its id.
                    Intent intent = new Intent(getActivity(),XiuGaiDingDanActivity.class);
                    intent.putExtra("id",woDeDingDan_DaiJiFuBean.getId());
                    startActivity(intent);


                }
            });

            return convertView;
        }

    }

}
