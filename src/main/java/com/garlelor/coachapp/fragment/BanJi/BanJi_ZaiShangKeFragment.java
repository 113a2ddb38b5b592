/*
 * Shows the coach's classes that the server returns for state 2 in a pull-to-refresh list, and
 * runs the flow for ending one of them. Every request posts through MyPostUtil with this fragment
 * as the listener and an integer tag. returnJsonResult dispatches on that tag: 1 replaces the
 * list, while 2, 3 and 4 are successive steps of ending a class. Pressing a row's end button
 * stores its id and title in fields, asks whether the class is complete (2), then whether the
 * summaries are done (3). The confirmation dialog then either opens another screen or requests a
 * normal end (4), after which the row is removed locally. The dialog and its message view are
 * built once and reused with fresh button listeners for each prompt.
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
import com.garlelor.coach.activity.BanJi.BanJi_KeiShiActivity;
import com.garlelor.coach.activity.BanJi.BanJi_XiangQing_WebActivity;
import com.garlelor.coach.activity.BanJi.BanJi_XueYuanZongJieActivity;
import com.garlelor.coach.activity.BanJi.Banji_FeiZhengChangActivity;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDeXueYuan_ZaiShangKeBean;
import com.garlelor.coachapp.bean.WoDe_BanJiBean;
import com.garlelor.coachapp.bean.WoDe_BanJiJiBieBean;
import com.garlelor.coachapp.chat.ChatActivity;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag numbers passed by the request methods must stay in step with the cases in
 * returnJsonResult, since the tag is the only thing that tells one reply from another.
 */
public class BanJi_ZaiShangKeFragment extends Fragment implements MyPostUtil.OnJsonResultListener {

    /**
     * Root view cached across onCreateView calls, so that the layout, list listeners and dialog
     * are built only once per fragment instance and reused when the view is recreated.
     */
    private View mLayout;
    private PullToRefreshListView mListView;

    private ArrayList<WoDeXueYuan_ZaiShangKeBean> itemBeans = new ArrayList<WoDeXueYuan_ZaiShangKeBean>();

    List<WoDe_BanJiJiBieBean> liWoDe_BanJiJiBieBeans = new ArrayList<WoDe_BanJiJiBieBean>();

    /**
     * Classes currently shown. Every tag-1 reply replaces this with a new list object; the adapter
     * and all click handlers read rows from it by position.
     */
    List<WoDe_BanJiBean> listBanJiBeans = new ArrayList<WoDe_BanJiBean>();
    private MyAdapter adapter;
    /**
     * Message view inside the confirmation dialog, bound in creatDialog; the tag-2 and tag-3
     * handlers set its text before calling initDialog.
     */
    TextView txt;
    private ImageLoader imageLoder;
    /**
     * Account type read once on first creation. getView calls equals on it to choose between the
     * "1" and "5" row layouts, so it must be set before any row is drawn.
     */
    private String type;
    private DisplayImageOptions options;
    private Dialog dlgm;
    /**
     * Id and title of the class whose end button was pressed last. The end-flow replies and the
     * dialog buttons read these fields instead of a row, so a second press before the chain
     * finishes retargets it.
     */
    private int id;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the view is recreated, the cached layout is detached from its old parent first,
        // because a View can have only one parent and the container would otherwise fail to add
        // it.
        if (mLayout != null) {
            ViewGroup parent = (ViewGroup) mLayout.getParent();
            if (parent != null) {
                parent.removeView(mLayout);
            }

        } else {
            // First creation only: everything below runs once, and later calls just return the
            // cached layout.
            type = SPUtils.getSValues("type");
            mLayout = inflater.inflate(R.layout.fragment_xue_yuan__zai_shang_ke,
                    container, false);
            imageLoder = ILUtil.getImageLoder();
            options = ILUtil.getOptionsRound();
            mListView = (PullToRefreshListView) mLayout.findViewById(R.id.lv_teamworkcount);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), BanJi_XiangQing_WebActivity.class);
                    Bundle bundle = new Bundle();
                    // The click position is reduced by one to skip the pull-to-refresh list's
                    // header row before indexing listBanJiBeans.
                    int banJi_id = listBanJiBeans.get(position - 1).getId();
                    String token = SPUtils.getSValues("token");
                    bundle.putString("cls_name", listBanJiBeans.get(position - 1).getClaNm());
                    bundle.putString("head", listBanJiBeans.get(position - 1).getClaHead());
                    bundle.putInt("activityType",listBanJiBeans.get(position-1).getActivityType());
                    bundle.putInt("id", banJi_id);
                    // Query string built from the stored token and class id, e.g. token "abc" and
                    // id 7 give "token=abc&id=7".
                    bundle.putString("url", "token=" + token + "&id=" + banJi_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // The dialog must exist before any tag-2 or tag-3 reply arrives, because those
            // handlers write to txt and show dlgm.
            creatDialog();
            getRequestCls();
            // Both pull directions send the same full reload. There is no paging, and each reply
            // replaces the whole list.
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
        // Reloads on every start, so coming back from the detail, summary or hours screens
        // refreshes the rows. On first start this request comes in addition to the one made in
        // onCreateView.
        getRequestCls();
        super.onStart();
    }

    private void creatDialog() {
        // The second setContentView replaces the first with a separately inflated copy, so that
        // txt is the TextView in the dialog actually shown. dlgm.findViewById later searches this
        // copy.
        dlgm = new Dialog(getActivity(), R.style.mydlgstyle);
        dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_daishangxueyuan_tixing, null);
        txt = (TextView) view.findViewById(R.id.textView2);
        dlgm.setContentView(view);
    }

    private void initDialog(final String FeiZhengChang) {
        // Button listeners are replaced on each call, so the confirm button acts on the mode
        // passed by the latest reply.
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlgm.dismiss();
            }
        });
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The mode string selects the action. "feizhengchang" opens
                        // Banji_FeiZhengChangActivity with the stored id; any other unmatched
                        // string leaves the dialog open.
                        if (FeiZhengChang.equals("feizhengchang")) {
                            Intent intent = new Intent(getActivity(), Banji_FeiZhengChangActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", id);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            dlgm.dismiss();
                        } else if (FeiZhengChang.equals("feizhengchangxiaojie")) {
                            Intent intent = new Intent(getActivity(), BanJi_XueYuanZongJieActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", id);
                            bundle.putString("title", title);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            dlgm.dismiss();
                        } else if (FeiZhengChang.equals("zhengchang")) {
                            getRequestZhengChang(id);
                            dlgm.dismiss();
                        }
                    }
                });
        dlgm.show();
    }


    public void getRequestJieBie() {
        MyPostUtil post = MyUtils.creat();
        post.post("http://203.0.113.10:80/coach/web/queryClaPro", this, 2,
                getActivity(), true);
    }

    /**
     * The state value 2 selects which classes the server returns; the reply is handled as tag 1.
     */
    public void getRequestCls() {
        MyPostUtil post = MyUtils.creat();
        post.pS("token", SPUtils.getTK());
        post.pS("state", String.valueOf(2));
        post.post("http://203.0.113.10:80/coach/web/queryClaForState",
                this, 1, getActivity(), true);
    }

    @Override
    public void returnJsonResult(String s, int tag) {
        // The refresh indicator is stopped for every reply, whatever its tag, so a failed or
        // non-list reply does not leave the list spinning.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        // An empty reply counts as failure for every tag: only a toast appears, and the list keeps
        // its previous contents.
        if (!MyUtils.isEmptyString(s)) {
            switch (tag) {
                case 1:
                    listBanJiBeans = WoDe_BanJiBean.parseWoDe_BanJiBean(s, "shangke");

                    // MyAdapter reads listBanJiBeans through the outer field, so the fresh adapter
                    // shows the newly parsed list.
                    adapter = new MyAdapter();
                    mListView.setAdapter(adapter);
                    break;
                case 2:
                    try {
                        // Second step of the end flow. exec 0 moves on to the summary check for
                        // the stored id; any other exec sets the prompt and opens the dialog in
                        // "feizhengchang" mode. A false state does nothing.
                        JSONObject jsonObject = new JSONObject(s);
                        boolean state = jsonObject.getBoolean("state");
                        if (state) {
                            int exec = jsonObject.getInt("exec");
                            if (exec == 0) {
                                getRequestXiaoJie(id);
                            } else {
                                txt.setText("您的课时还未上完您确定结束课程吗?");
                                initDialog("feizhengchang");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;
                case 3:
                    try {
                        // Third step. exec 0 leads to the plain end confirmation in "zhengchang"
                        // mode; any other value opens the dialog in "feizhengchangxiaojie" mode,
                        // pointing to the summary screen.
                        JSONObject jsonObject = new JSONObject(s);
                        boolean state = jsonObject.getBoolean("state");
                        if (state) {
                            int exec = jsonObject.getInt("exec");
                            if (exec == 0) {
                                txt.setText("您确定要结束课程");
                                initDialog("zhengchang");
                            } else {
                                txt.setText("您的学员小结还没做");
                                initDialog("feizhengchangxiaojie");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 4:
                    try {
                        // Final step. After a successful normal end, the row with the stored id is
                        // dropped from the local list and the adapter is notified, with no reload
                        // from the server.
                        JSONObject jsonObject = new JSONObject(s);
                        boolean state = jsonObject.getBoolean("state");
                        if (state) {
                            for (int i = 0; i < listBanJiBeans.size(); i++) {
                                if (listBanJiBeans.get(i).getId() == id) {
                                    listBanJiBeans.remove(i);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        } else {
            ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
        }
    }

    /**
     * First step of ending a class: asks the server whether the class with this id is complete,
     * and routes the reply as tag 2.
     */
    public void getRequestJieShun(int id) {

        MyPostUtil post = MyUtils.creat();
        post.pS("token", SPUtils.getTK());
        post.pS("claId", String.valueOf(id));
        post.post("http://203.0.113.10:80/coach/web/getClaCompleteExec", this, 2, getActivity(), true);
    }

    /**
     * 查询学员小结是否完成
     *
     * @param id
     */
    private void getRequestXiaoJie(int id) {
        MyPostUtil post = MyUtils.creat();
        post.pS("token", SPUtils.getTK());
        post.pS("claId", String.valueOf(id));
        // Tag 3 routes the reply to the summary-check branch of returnJsonResult.
        post.post("http://203.0.113.10:80/coach/web/querySummaryExec", this, 3, getActivity(), true);
    }

    /**
     * 正常的结束课程
     *
     * @param id
     */
    private void getRequestZhengChang(int id) {
        MyPostUtil post = MyUtils.creat();
        post.pS("token", SPUtils.getTK());
        post.pS("id", String.valueOf(id));
        // This endpoint takes the class under "id" rather than "claId"; tag 4 makes a successful
        // reply remove the row.
        post.post("http://203.0.113.10:80/coach/web/normalEndCla", this, 4, getActivity(), true);
    }

    /**
     * Adapter with no list of its own: every call reads the outer listBanJiBeans, and getItem
     * returns the position itself rather than the bean.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return listBanJiBeans.size();
        }
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // View-holder reuse: child views are looked up once per inflated row and cached in its
            // tag, and recycled rows reuse them.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.banji_zaishangke_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_wobanji_name = (TextView) convertView.findViewById(R.id.tv_wobanji_name);
                viewHolder.tv_wodebanji_jibie = (TextView) convertView.findViewById(R.id.tv_wodebanji_jibie);
                viewHolder.tv_wodebanji_num = (TextView) convertView.findViewById(R.id.tv_wodebanji_num);
                viewHolder.ima_wodebanji_zaizhaosheng = (ImageView) convertView.findViewById(R.id.ima_wodebanji_zaizhaosheng);
                viewHolder.tv_wodebanji_jieshu = (TextView) convertView.findViewById(R.id.tv_wodebanji_jieshu);
                viewHolder.tv_wodebanji_zhongzhi = (TextView) convertView.findViewById(R.id.tv_wodebanji_zhongzhi);
                viewHolder.tv_wodebanji_guanli = (TextView) convertView.findViewById(R.id.tv_wodebanji_guanli);
                viewHolder.iv_wodebanji_quanlia = (ImageView) convertView.findViewById(R.id.iv_wodebanji_quanliao);
                viewHolder.tv_keshi_guanli = (TextView) convertView.findViewById(R.id.tv_keshi_guanli);
                viewHolder.tv_wodebanji_xueyuanguanli = (TextView) convertView.findViewById(R.id.tv_wodebanji_xueyuanguanli);
                viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pr_wodebanji);
                viewHolder.tv_wodebanji_shengnum = (TextView) convertView.findViewById(R.id.tv_wodebanji_shengnum);
                viewHolder.tv_jigou_name = (TextView) convertView.findViewById(R.id.tv_jigou_name);
                viewHolder.jigouContainer = (RelativeLayout) convertView.findViewById(R.id.r);
                viewHolder.tv_jigou_feiyong = (TextView) convertView.findViewById(R.id.tv_jigou_feiyong);
                viewHolder.tv_wodebanji_feiyong = (TextView) convertView.findViewById(R.id.tv_wodebanji_feiyong);
                viewHolder.iv_partake = (ImageView) convertView.findViewById(R.id.iv_partake);
                viewHolder.iv_jigoupartake = (ImageView) convertView.findViewById(R.id.iv_jigoupartake);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Listeners are reattached on every bind, so a recycled row's buttons act on the
            // position it now shows rather than the one it was first inflated for.
            viewHolder.iv_wodebanji_quanlia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "5");
                    bundle.putString("title", listBanJiBeans.get(position).getClaNm());
                    bundle.putInt("cid", listBanJiBeans.get(position).getId());
                    bundle.putString("badgview", "wu");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // Remaining hours are courseCount minus completeCount; zero or less shows the finished
            // label. For example, 10 and 4 give "剩6课时".
            if (!(listBanJiBeans.get(position).getCourseCount() - listBanJiBeans.get(position).getCompleteCount()>0)) {
                viewHolder.tv_wodebanji_shengnum.setText("已完成");
            } else {
                viewHolder.tv_wodebanji_shengnum.setText("剩" +
                        (listBanJiBeans.get(position).getCourseCount() - listBanJiBeans.get(position).getCompleteCount()) + "课时");
            }
            // Integer percent for the progress bar, truncated. For example, 3 of 8 hours gives 300
            // / 8 = 37.
            int pronum = listBanJiBeans.get(position).getCompleteCount() * 100 / listBanJiBeans.get(position).getCourseCount();
            viewHolder.progressBar.setProgress(pronum);
            // Type "1" puts the class name in the main title and uses iv_partake for the badge.
            // Type "5" moves the class name to tv_jigou_name, puts the cg name in small text in
            // the main title, shows the fee in tv_jigou_feiyong, and uses iv_jigoupartake.
            if (type.equals("1")) {
                viewHolder.tv_wobanji_name.setText(listBanJiBeans.get(position).getClaNm());
                // activityType 1 selects the gold badge, 2 the red one, and any other value hides
                // it.
                if(listBanJiBeans.get(position).getActivityType()==1){
                    viewHolder.iv_partake.setVisibility(View.VISIBLE);
                    viewHolder.iv_partake.setBackgroundResource(R.drawable.bq_tuan_gold);
                }else if(listBanJiBeans.get(position).getActivityType()==2){
                    viewHolder.iv_partake.setVisibility(View.VISIBLE);
                    viewHolder.iv_partake.setBackgroundResource(R.drawable.bq_tuan_red);
                }else{
                    viewHolder.iv_partake.setVisibility(View.GONE);
                }
                viewHolder.tv_wodebanji_feiyong.setText("￥" + listBanJiBeans.get(position).getApplyFree() + " / " +
						listBanJiBeans.get(position).getCourseCount() + "课时");
            } else if (type.equals("5")) {
                viewHolder.jigouContainer.setVisibility(View.VISIBLE);
                viewHolder.tv_jigou_name.setVisibility(View.VISIBLE);
                viewHolder.tv_wodebanji_feiyong.setVisibility(View.GONE);
                viewHolder.tv_jigou_feiyong.setText("￥" + listBanJiBeans.get(position).getApplyFree() + " / " +
                        listBanJiBeans.get(position).getCourseCount() + "课时");

                viewHolder.tv_jigou_name.setVisibility(View.VISIBLE);
                viewHolder.tv_jigou_name.setText(listBanJiBeans.get(position).getClaNm());
                viewHolder.tv_wobanji_name.setTextSize(10);
                viewHolder.tv_wobanji_name.setTextColor(getResources().getColor(R.color.textcolor_x));
                viewHolder.tv_wobanji_name.setText("机构名称: " + listBanJiBeans.get(position).getCgName());
                if(listBanJiBeans.get(position).getActivityType()==1){
                    viewHolder.iv_jigoupartake.setVisibility(View.VISIBLE);
                    viewHolder.iv_jigoupartake.setBackgroundResource(R.drawable.bq_tuan_gold);
                }else if(listBanJiBeans.get(position).getActivityType()==2){
                    viewHolder.iv_jigoupartake.setVisibility(View.VISIBLE);
                    viewHolder.iv_jigoupartake.setBackgroundResource(R.drawable.bq_tuan_red);
                }else{
                    viewHolder.iv_jigoupartake.setVisibility(View.GONE);
                }
            }
            // getZsAges holds comma-separated ids. Each id matching an entry of
            // Constans.nianLingDuan_items adds that entry's name, cut at its first "(", in the
            // order of nianLingDuan_items rather than of the ids. For example, ids "2,1" with
            // names "A(x)" for 1 and "B(y)" for 2 give "A B".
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
            viewHolder.tv_wodebanji_num.setText(listBanJiBeans.get(position).getCourseCount() + "");
            // The small picture's file name is appended to the server's upload path and loaded
            // with the rounded options taken from ILUtil.
            imageLoder.displayImage("http://203.0.113.10:80/coach/upload/" + listBanJiBeans.get(position).getSmallPic(),
                    viewHolder.ima_wodebanji_zaizhaosheng,
                    options);
            //结束按钮
            viewHolder.tv_wodebanji_jieshu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // id and title are stored in fields before the request, because the later
                    // replies and the dialog read them from there rather than from this row.
                    id = listBanJiBeans.get(position).getId();
                    title = listBanJiBeans.get(position).getClaNm();
                    getRequestJieShun(listBanJiBeans.get(position).getId());
                }
            });

            //学员管理
            viewHolder.tv_wodebanji_xueyuanguanli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same summary screen as the dialog's "feizhengchangxiaojie" mode,
                    // with this row's id and title.
                    Intent intent = new Intent(getActivity(), BanJi_XueYuanZongJieActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", listBanJiBeans.get(position).getId());
                    bundle.putString("title", listBanJiBeans.get(position).getClaNm());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            //课时管理
            viewHolder.tv_keshi_guanli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // activityType is passed along with the id, as in the item click that opens
                    // the web detail.
                    int banJi_id = listBanJiBeans.get(position).getId();
                    Intent intent = new Intent(getActivity(), BanJi_KeiShiActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", banJi_id);
                    bundle.putInt("activityType",listBanJiBeans.get(position).getActivityType());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            return convertView;

        }
    }

    /**
     * Cached child views of one row. jigouContainer, tv_jigou_name, tv_jigou_feiyong and
     * iv_jigoupartake are only changed for type "5", and iv_partake only for type "1".
     */
    class ViewHolder {
        ProgressBar progressBar;
        TextView tv_wodebanji_shengnum;
        TextView tv_wobanji_name;
        TextView tv_wodebanji_feiyong;
        TextView tv_wodebanji_jibie;
        TextView tv_wodebanji_num;
        ImageView ima_wodebanji_zaizhaosheng;
        TextView tv_wodebanji_jieshu;
        TextView tv_wodebanji_zhongzhi;
        TextView tv_wodebanji_guanli;
        ImageView iv_wodebanji_quanlia;
        TextView tv_keshi_guanli;
        TextView tv_wodebanji_xueyuanguanli;
        RelativeLayout jigouContainer;
        TextView tv_jigou_feiyong;
        TextView tv_jigou_name;
        ImageView iv_partake,iv_jigoupartake;
    }

}
