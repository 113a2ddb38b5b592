/*
 * Lists the coach's classes that have not been published yet (queried with state 0) in a
 * pull-to-refresh list, and lets the user open, publish or delete each one. getRequestCls posts
 * the query, and returnJsonResult is the shared callback for all three requests, told apart by
 * action code. Code 1 replaces listBanJiBeans and refreshes the adapter, while codes 2 (delete)
 * and 3 (publish) only trigger a reload. A row button stores the chosen class id in pos and opens
 * the shared confirmation dialog, whose confirm button then sends the delete or publish request
 * for that id.
 */
package com.garlelor.coachapp.fragment.BanJi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coach.activity.BanJi.BanJi_XiangQing_WebActivity;
import com.garlelor.coach.activity.BanJi.BanJi_XiuGaiActivity;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDe_BanJiBean;
import com.garlelor.coachapp.bean.WoDe_BanJiJiBieBean;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BanJi_WeiFaBuFragme extends Fragment implements MyPostUtil.OnJsonResultListener, View.OnClickListener {
    private View mLayout;
    private PullToRefreshListView mListView;
    /**
     * Read from SPUtils once, when the layout is first built; getView fills the row one way for
     * "1" and another for "5", and leaves the type-specific views untouched for any other value.
     */
    String type;
    /**
     * Holds the server id of the class whose button was tapped last, not a list index.
     * getDeleteCla and getUpdateClaState read it only when the dialog's confirm button is pressed.
     */
    int pos;
    /**
     * Message text view inside dlgm, rewritten before each show so one dialog serves both delete
     * and publish.
     */
    TextView tvt;
    List<WoDe_BanJiJiBieBean> liWoDe_BanJiJiBieBeans = new ArrayList<>();
    /**
     * Replaced by a new list object on every action-1 response; the adapter reads this field on
     * each call, so the new list shows after notifyDataSetChanged.
     */
    List<WoDe_BanJiBean> listBanJiBeans = new ArrayList<>();
    private ImageLoader imageLoder;
    private DisplayImageOptions options;
    private Dialog dlgm;
    private MyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // The layout is cached across view recreations: it is detached from its old parent so it
        // can be returned again, and the listeners and state from the first creation stay in
        // place.
        if (null != mLayout) {
            ViewGroup parent = (ViewGroup) mLayout.getParent();
            if (null != parent) {
                parent.removeView(mLayout);
            }
        } else {
            type = SPUtils.getSValues("type");
            mLayout = inflater.inflate(R.layout.fragment_xue_yuan__yi_jie_shu, group, false);
            mListView = (PullToRefreshListView) mLayout.findViewById(R.id.lv_teamworkcount);
            creatDialog();
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Subtracts 1 because the pull-to-refresh list puts a header row at position
                    // 0, so tapped position 1 maps to bean 0. Type 0 opens the edit screen with
                    // only the id, and any other type opens the web detail screen.
                    if (listBanJiBeans.get(position - 1).getActivityType() == 0) {
                        Intent intent = new Intent(getActivity(), BanJi_XiuGaiActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", listBanJiBeans.get(position - 1).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BanJi_XiangQing_WebActivity.class);
                        Bundle bundle = new Bundle();
                        int ID = listBanJiBeans.get(position - 1).getId();
                        String token = SPUtils.getSValues("token");
                        bundle.putString("cls_name", listBanJiBeans.get(position - 1).getClaNm());
                        bundle.putString("head", listBanJiBeans.get(position - 1).getClaHead());
                        bundle.putInt("activityType", listBanJiBeans.get(position - 1).getActivityType());
                        bundle.putInt("id", ID);
                        // A query string built from the token and id, e.g. token "abc" and id 7
                        // give "token=abc&id=7".
                        bundle.putString("url", "token=" + token + "&id=" + ID);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            });
            imageLoder = ILUtil.getImageLoder();
            options = ILUtil.getOptionsRound();
            // First load; onStart also calls getRequestCls, so the first display sends the query
            // twice.
            getRequestCls();
            // BOTH enables pull-down and pull-up, and both handlers reload the whole list with the
            // same request; there is no paging.
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                    getRequestCls();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                    getRequestCls();
                }
            });
        }
        return mLayout;
    }

    @Override
    public void onStart() {
        // Reloads every time the fragment starts, e.g. after returning from the edit or detail
        // screen, so changes made there appear.
        getRequestCls();
        super.onStart();
    }

    private void creatDialog() {
        // Content is set twice; the second call, with the view inflated here, is the one that
        // stays, and tvt is taken from that view so its text changes appear in the shown dialog.
        dlgm = new Dialog(getActivity(), R.style.mydlgstyle);
        dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);
        LayoutInflater inflate = getActivity().getLayoutInflater();
        View view = inflate.inflate(R.layout.dialog_daishangxueyuan_tixing, null);
        tvt = (TextView) view.findViewById(R.id.textView2);
        dlgm.setContentView(view);
    }

    @Override
    public void returnJsonResult(String log, int actionCode) {
        // Stops the refresh spinner before any other check, so a failed or empty response also
        // ends it.
        if (mListView != null)
            mListView.onRefreshComplete();
        // A null or empty response shows a toast and leaves the list as it was, whatever the
        // action code.
        if (MyUtils.isEmptyString(log)) {
            ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
            return;
        }
        switch (actionCode) {
            case 1:
                listBanJiBeans = WoDe_BanJiBean.parseWoDe_BanJiBean(log, "weifabu");
                // The adapter is created on the first successful load only; later loads just
                // notify it, because it reads listBanJiBeans directly.
                if (adapter == null) {
                    adapter = new MyAdapter();
                    mListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // After a delete with a non-empty reply the list is fetched again instead of
                // removing the row locally.
                getRequestCls();
                break;
            case 3:
                // A publish with a non-empty reply also reloads, which drops the published class
                // since only state 0 is queried.
                getRequestCls();
                break;
        }
    }

    public void getRequestCls() {
        MyPostUtil myPostUtil = MyUtils.creat();
        myPostUtil.pS("token", SPUtils.getTK());
        // State "0" selects unpublished classes, and action code 1 routes the reply to the list
        // branch of returnJsonResult.
        myPostUtil.pS("state", String.valueOf(0));
        myPostUtil.post("http://203.0.113.10:80/coach/web/queryClaForState", this, 1, getActivity(), true);
    }

    public void getDeleteCla() {
        MyPostUtil myPostUtil = MyUtils.creat();
        myPostUtil.pS("token", SPUtils.getTK());
        // pos is the class id stored by the row's delete button.
        myPostUtil.pS("id", String.valueOf(pos));
        myPostUtil.post("http://203.0.113.10:80/coach/web/deleteCla", this, 2, getActivity(), true);
    }

    public void getUpdateClaState() {
        MyPostUtil myPostUtil = MyUtils.creat();
        myPostUtil.pS("token", SPUtils.getTK());
        // pos is the class id stored by the row's publish button.
        myPostUtil.pS("id", String.valueOf(pos));
        myPostUtil.post("http://203.0.113.10:80/coach/web/updateClaState", this, 3, getActivity(), true);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Rows map one to one onto listBanJiBeans; getItemId returns the position, not the class id.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listBanJiBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return listBanJiBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row view is inflated only when none is recycled, and its child views are cached in
            // the tag so later binds skip findViewById.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.banji_weifabu_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_wobanji_name = (TextView) convertView.findViewById(R.id.tv_wobanji_name);
                viewHolder.tv_wodebanji_jibie = (TextView) convertView.findViewById(R.id.tv_wodebanji_jibie);
                viewHolder.tv_wodebanji_num = (TextView) convertView.findViewById(R.id.tv_wodebanji_num);
                viewHolder.tv_wodebanji_shijian = (TextView) convertView.findViewById(R.id.tv_wodebanji_shijian);
                viewHolder.ima_wodebanji_zaizhaosheng = (ImageView) convertView.findViewById(R.id.ima_wodebanji_zaizhaosheng);
                viewHolder.tv_wodebanji_zhaosheng = (TextView) convertView.findViewById(R.id.tv_wodebanji_zhaosheng);
                viewHolder.tv_wodebanji_shanchu = (TextView) convertView.findViewById(R.id.tv_wodebanji_shanchu);
                viewHolder.tv_wodebanji_feiyong = (TextView) convertView.findViewById(R.id.tv_wodebanji_feiyong);
                viewHolder.tv_jigou_name = (TextView) convertView.findViewById(R.id.tv_jigou_name);
                viewHolder.r = (RelativeLayout) convertView.findViewById(R.id.r);
                viewHolder.tv_jigou_feiyong = (TextView) convertView.findViewById(R.id.tv_jigou_feiyong);
                viewHolder.tv_wodebanji_shengnum = (TextView) convertView.findViewById(R.id.tv_wodebanji_shengnum);
                viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pr_wodebanji);
                viewHolder.iv_partake = (ImageView) convertView.findViewById(R.id.iv_partake);
                viewHolder.iv_jigoupartake = (ImageView) convertView.findViewById(R.id.iv_jigoupartake);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Made visible again on each bind because a recycled row may still carry the hidden
            // state set for audit 1.
            viewHolder.tv_wodebanji_shanchu.setVisibility(View.VISIBLE);
            // Type 2 rows show a review label: audit 1 also hides delete, audit 3 keeps delete
            // visible, and other audit values leave the label as it was. All other types get the
            // publish label in textcolor_y.
            if (listBanJiBeans.get(position).getActivityType() == 2) {
                if (listBanJiBeans.get(position).getAudit() == 1) {
                    viewHolder.tv_wodebanji_shanchu.setVisibility(View.GONE);
                    viewHolder.tv_wodebanji_zhaosheng.setBackgroundColor(getResources().getColor(R.color.c_rule));
                    viewHolder.tv_wodebanji_zhaosheng.setText("审核中");
                } else if (listBanJiBeans.get(position).getAudit() == 3) {
                    viewHolder.tv_wodebanji_zhaosheng.setBackgroundColor(getResources().getColor(R.color.c_rule));
                    viewHolder.tv_wodebanji_zhaosheng.setText("审核未通过");
                }
            } else {
                viewHolder.tv_wodebanji_zhaosheng.setBackgroundColor(getResources().getColor(R.color.textcolor_y));
                viewHolder.tv_wodebanji_zhaosheng.setText("立即招生");
            }
            // Listeners are replaced on every bind so they capture the current position, not the
            // one the recycled view first had.
            viewHolder.tv_wodebanji_zhaosheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the label of type 2 rows do nothing, so those classes cannot be
                    // published from here.
                    if (listBanJiBeans.get(position).getActivityType() != 2) {
                        tvt.setText("您确认发布班级进行招生吗?");
                        pos = listBanJiBeans.get(position).getId();
                        initDialog("update");
                    }
                }
            });
            viewHolder.tv_wodebanji_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvt.setText("您确定删除班级?");
                    pos = listBanJiBeans.get(position).getId();
                    initDialog("delete");
                }
            });
            // Type "1" shows the class name in the main title and a tag icon for types 1 and 2.
            // Type "5" reveals the extra block, puts the class name and price there, and shows the
            // institution name in small text in the main title.
            if (type.equals("1")) {
                viewHolder.tv_wobanji_name.setText(listBanJiBeans.get(position).getClaNm());
                if (listBanJiBeans.get(position).getActivityType() == 1) {
                    viewHolder.iv_partake.setVisibility(View.VISIBLE);
                    viewHolder.iv_partake.setBackgroundResource(R.drawable.bq_tuan_gold);
                } else if (listBanJiBeans.get(position).getActivityType() == 2) {
                    viewHolder.iv_partake.setVisibility(View.VISIBLE);
                    viewHolder.iv_partake.setBackgroundResource(R.drawable.bq_tuan_red);
                } else {
                    viewHolder.iv_partake.setVisibility(View.GONE);
                }
                viewHolder.tv_wodebanji_feiyong.setText("￥" + listBanJiBeans.get(position).getApplyFree() + " / " + listBanJiBeans.get(position).getCourseCount() + "课时");
            } else if (type.equals("5")) {//机构班级
                viewHolder.r.setVisibility(View.VISIBLE);
                viewHolder.tv_jigou_name.setVisibility(View.VISIBLE);
                viewHolder.tv_wodebanji_feiyong.setVisibility(View.GONE);
                viewHolder.tv_jigou_feiyong.setText("￥" + listBanJiBeans.get(position).getApplyFree() + " / " + listBanJiBeans.get(position).getCourseCount() + "课时");
                viewHolder.tv_jigou_name.setVisibility(View.VISIBLE);
                viewHolder.tv_jigou_name.setText(listBanJiBeans.get(position).getClaNm());
                viewHolder.tv_wobanji_name.setTextSize(10);
                viewHolder.tv_wobanji_name.setTextColor(getResources().getColor(R.color.textcolor_x));
                viewHolder.tv_wobanji_name.setText("机构名称: " + listBanJiBeans.get(position).getCgName());

                if (listBanJiBeans.get(position).getActivityType() == 1) {
                    viewHolder.iv_jigoupartake.setVisibility(View.VISIBLE);
                    viewHolder.iv_jigoupartake.setBackgroundResource(R.drawable.bq_tuan_gold);
                } else if (listBanJiBeans.get(position).getActivityType() == 2) {
                    viewHolder.iv_jigoupartake.setVisibility(View.VISIBLE);
                    viewHolder.iv_jigoupartake.setBackgroundResource(R.drawable.bq_tuan_red);
                } else {
                    viewHolder.iv_jigoupartake.setVisibility(View.GONE);
                }
            }
            // Integer percentage of enrolled to total, e.g. 3 of 8 gives 300 / 8 = 37; the next
            // line shows 8 - 3 = 5 places left.
            viewHolder.progressBar.setProgress(listBanJiBeans.get(position).getBmnum() * 100 / listBanJiBeans.get(position).getZsNum());
            viewHolder.tv_wodebanji_shengnum.setText("剩" + (listBanJiBeans.get(position).getZsNum() - listBanJiBeans.get(position).getBmnum()) + "人");
            // zsAges is a comma-separated list of age-group ids, each of which must parse as an
            // int. Names are added in the order of Constans.nianLingDuan_items, not of the string,
            // each cut before its first "(", e.g. ids "2,1" give the name of item 1 then item 2.
            String[] arr = listBanJiBeans.get(position).getZsAges().split(",");
            String agestr = "";
            for (int i = 0; i < Constans.nianLingDuan_items.size(); i++) {
                for (int j = 0; j < arr.length; j++) {
                    if (Constans.nianLingDuan_items.get(i).getId() == Integer.parseInt(arr[j])) {
                        agestr = agestr + Constans.nianLingDuan_items.get(i).getName().split("\\(")[0] + " ";
                    }
                }
            }
            viewHolder.tv_wodebanji_jibie.setText(agestr.trim());
            viewHolder.tv_wodebanji_num.setText(listBanJiBeans.get(position).getZsNum() + "");
            viewHolder.tv_wodebanji_shijian.setText(listBanJiBeans.get(position).getBeginTime() + " - " + listBanJiBeans.get(position).getEndTime());
            // The image path is the server's upload folder plus the class's small picture name.
            imageLoder.displayImage("http://203.0.113.10:80/coach/upload/" + listBanJiBeans.get(position).getSmallPic(), viewHolder.ima_wodebanji_zaizhaosheng, options);
            return convertView;
        }
    }

    /**
     * Child views of one row, looked up once when the row is inflated and reused on each bind.
     */
    class ViewHolder {
        TextView tv_wobanji_name, tv_wodebanji_jibie, tv_wodebanji_num, tv_wodebanji_shijian, tv_wodebanji_zhaosheng,
                tv_wodebanji_shanchu, tv_wodebanji_feiyong, tv_jigou_name, tv_jigou_feiyong, tv_wodebanji_shengnum;
        ImageView ima_wodebanji_zaizhaosheng, iv_partake, iv_jigoupartake;
        RelativeLayout r;
        ProgressBar progressBar;
    }

    /**
     * Both buttons get new listeners on every call, so confirm always acts on the latest flag
     * ("delete" or "update"); the id sent is whatever pos holds when confirm is pressed.
     */
    private void initDialog(final String flag) {
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgm.dismiss();
            }
        });
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag.equals("delete"))
                    getDeleteCla();
                else if (flag.equals("update"))
                    getUpdateClaState();
                // The dialog closes as soon as the request is sent; its result arrives later in
                // returnJsonResult, which reloads the list.
                dlgm.dismiss();
            }
        });
        dlgm.show();
    }
}
