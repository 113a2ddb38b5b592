/*
 * Shows a pull-to-refresh list of ended classes for the signed-in coach, fetched from the server
 * as JSON and drawn row by row by an inner BaseAdapter. getRequestCls posts the token and a state
 * filter through MyPostUtil, and the reply arrives in returnJsonResult, which replaces
 * listBanJiBeans and attaches a fresh adapter. Every row and click handler reads listBanJiBeans
 * directly, so the list and the adapter must always be replaced together. Tapping a row opens the
 * class detail web screen, the student-management link opens the management screen, and any other
 * end note opens a reminder dialog whose message view is held in tvt.
 */
package com.garlelor.coachapp.fragment.BanJi;

import android.annotation.SuppressLint;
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
import com.garlelor.coach.activity.BanJi.BanJi_XueYuanGuanLiActivtity;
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

/**
 * @Description:已结束班级
 */
@SuppressLint("ResourceAsColor")
public class BanJi_YiJieShuFragment extends Fragment implements MyPostUtil.OnJsonResultListener {

    /**
     * The inflated root is cached across onCreateView calls, so the list, its listeners and the
     * dialog are built only once per fragment instance.
     */
    private View mLayout;
    PullToRefreshListView mListView;
    private MyAdapter adapter;
    List<WoDe_BanJiJiBieBean> liWoDe_BanJiJiBieBeans = new ArrayList<WoDe_BanJiJiBieBean>();
    /**
     * Backs every adapter call and click handler; it is reassigned, not changed in place, each
     * time a response is parsed, so handlers always index the list last received.
     */
    List<WoDe_BanJiBean> listBanJiBeans = new ArrayList<WoDe_BanJiBean>();

    private ImageLoader imageLoder;
    private DisplayImageOptions options;
    private Dialog dlgm;
    /**
     * Read once from SPUtils when the layout is first built; getView compares it to "1" and "5" to
     * choose which name, fee and tag views to fill, and any other value leaves them as inflated.
     */
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A View can have only one parent, so the cached layout is detached from the container it
        // was last added to before it is returned again.
        if (mLayout != null) {
            ViewGroup parent = (ViewGroup) mLayout.getParent();
            if (parent != null) {
                parent.removeView(mLayout);
            }
        } else {
            type = SPUtils.getSValues("type");
            mLayout = inflater.inflate(R.layout.fragment_xue_yuan__dai_shng_ke, container, false);
            mListView = (PullToRefreshListView) mLayout.findViewById(R.id.lv_teamworkcount);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), BanJi_XiangQing_WebActivity.class);
                    Bundle bundle = new Bundle();
                    // The click position counts the list's header row, so one is subtracted to
                    // index listBanJiBeans; the same index feeds the name, head image, activity
                    // type and id extras.
                    int id1 = listBanJiBeans.get(position - 1).getId();
                    String token = SPUtils.getSValues("token");
                    bundle.putString("cls_name", listBanJiBeans.get(position - 1).getClaNm());
                    bundle.putString("head", listBanJiBeans.get(position - 1).getClaHead());
                    bundle.putInt("activityType", listBanJiBeans.get(position - 1).getActivityType());
                    bundle.putInt("id", id1);
                    // The url extra is a query string, e.g. token "abc" and id 42 give
                    // "token=abc&id=42".
                    bundle.putString("url", "token=" + token + "&id=" + id1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            imageLoder = ILUtil.getImageLoder();
            options = ILUtil.getOptionsRound();
            // The dialog must exist before any row is shown, because the note click handler writes
            // into tvt, which creatDialog assigns.
            creatDialog();
            getRequestCls();

            // BOTH enables pull-down and pull-up, and both gestures refetch the whole list rather
            // than appending another page.
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            // 下拉、上拉刷新
            mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
                    getRequestCls();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
                    getRequestCls();
                }
            });
        }
        return mLayout;
    }

    @Override
    public void onStart() {
        // Runs on every start, so coming back from a detail or management screen reloads the list;
        // on the first start it follows the request already sent from onCreateView.
        getRequestCls();
        super.onStart();
    }

    /**
     * Message view inside the reminder dialog; assigned by creatDialog and filled by the note
     * click handler just before initDialog shows the dialog.
     */
    TextView tvt;

    private void creatDialog() {
        dlgm = new Dialog(getActivity(), R.style.mydlgstyle);
        dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);
        // The content is inflated separately and then set on the dialog so the code keeps a
        // reference to its views; the cancel and confirm buttons are hidden, leaving only the
        // message.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_daishangxueyuan_tixing, null);
        tvt = (TextView) view.findViewById(R.id.textView2);
        TextView txtquxiao = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
        TextView dialog_daishangkexueyuan_queding = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_queding);
        dialog_daishangkexueyuan_queding.setVisibility(View.GONE);
        txtquxiao.setVisibility(View.GONE);
        dlgm.setContentView(view);
    }

    /**
     * Shows the dialog after attaching listeners that only dismiss it; the listeners are attached
     * again on every show.
     */
    private void initDialog() {
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgm.dismiss();
            }
        });
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgm.dismiss();
            }
        });
        dlgm.show();
    }

    //列表数据获取
    public void getRequestCls() {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        // The state filter is sent as the string "3"; the fixed task id 1 passed to post is the
        // value returnJsonResult switches on.
        creat.pS("state", String.valueOf(3));
        creat.post("http://203.0.113.1:80/coach/web/queryClaForState", this, 1, getActivity(), true);
    }

    @Override
    public void returnJsonResult(String result, int taskId) {
        // The refresh indicator is stopped first so it ends on both empty and successful replies.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        // An empty reply only shows a failure toast and keeps the current list and adapter.
        if (MyUtils.isEmptyString(result)) {
            ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
        } else {
            switch (taskId) {
                case 1:
                    // The reply is parsed with the tag "yijieshun", and setting a new adapter
                    // redraws the list from the new rows.
                    listBanJiBeans = WoDe_BanJiBean.parseWoDe_BanJiBean(result, "yijieshun");
                    adapter = new MyAdapter();
                    mListView.setAdapter(adapter);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adapter over listBanJiBeans that reads the field on every call, so it always reflects the
     * list last assigned by returnJsonResult.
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
            // View-holder reuse: the view lookups happen once per inflated row and are cached in
            // its tag.
            if (null == convertView) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.banji_yijieshu_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_wobanji_name = (TextView) convertView.findViewById(R.id.tv_wobanji_name);
                viewHolder.tv_wodebanji_jibie = (TextView) convertView.findViewById(R.id.tv_wodebanji_jibie);
                viewHolder.tv_wodebanji_num = (TextView) convertView.findViewById(R.id.tv_wodebanji_num);
                viewHolder.tv_wodebanji_shijian = (TextView) convertView.findViewById(R.id.tv_wodebanji_shijian);
                viewHolder.ima_wodebanji_zaizhaosheng = (ImageView) convertView.findViewById(R.id.ima_wodebanji_zaizhaosheng);
                viewHolder.tv_wodebanji_xueyuanguanli = (TextView) convertView.findViewById(R.id.tv_wodebanji_xueyuanguanli);
                viewHolder.tv_wodebanji_yuanyin = (TextView) convertView.findViewById(R.id.tv_wodebanji_yuanyin);//原因
                viewHolder.tv_wodebanji_feiyong = (TextView) convertView.findViewById(R.id.tv_wodebanji_feiyong);
                viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pr_wodebanji);
                viewHolder.tv_jigou_name = (TextView) convertView.findViewById(R.id.tv_jigou_name);//机构名字
                viewHolder.tv_wodebanji_shengnum = (TextView) convertView.findViewById(R.id.tv_wodebanji_shengnum);//剩余人数
                viewHolder.tv_yuanyin = (TextView) convertView.findViewById(R.id.tv_yuanyin);//原因
                viewHolder.jigouLayout = (RelativeLayout) convertView.findViewById(R.id.r);
                viewHolder.tv_jigou_feiyong = (TextView) convertView.findViewById(R.id.tv_jigou_feiyong);//费用
                viewHolder.iv_partake = (ImageView) convertView.findViewById(R.id.iv_partake);//活动
                viewHolder.iv_jigoupartake = (ImageView) convertView.findViewById(R.id.iv_jigoupartake);//机构活动

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Progress is enrolled over capacity as a whole percentage using integer division,
            // e.g. bmnum 7 and zsNum 20 give 700 / 20 = 35.
            viewHolder.progressBar.setProgress(((listBanJiBeans.get(position).getBmnum() * 100 / listBanJiBeans.get(position).getZsNum())));
            // Remaining seats are zsNum minus bmnum: 20 and 7 show "剩13人", and equal values show
            // the full label.
            if ((listBanJiBeans.get(position).getZsNum() - listBanJiBeans.get(position).getBmnum()) == 0) {
                viewHolder.tv_wodebanji_shengnum.setText("招生已满");

            } else {
                viewHolder.tv_wodebanji_shengnum.setText("剩" + (listBanJiBeans.get(position).getZsNum() - listBanJiBeans.get(position).getBmnum()) + "人");
            }

            //取值（原因）
            if (listBanJiBeans.get(position).getNote().equals("终止招生")) {
                viewHolder.tv_yuanyin.setVisibility(View.VISIBLE);
                viewHolder.tv_wodebanji_yuanyin.setVisibility(View.VISIBLE);
                viewHolder.tv_wodebanji_yuanyin.setText(listBanJiBeans.get(position).getNote());
                viewHolder.tv_wodebanji_yuanyin.setTextColor(getResources().getColor(R.color.tixing_color));
            } else if (listBanJiBeans.get(position).getNote().equals("正常结课")) {
                viewHolder.tv_yuanyin.setVisibility(View.GONE);
                viewHolder.tv_wodebanji_yuanyin.setVisibility(View.GONE);
            } else {
                viewHolder.tv_yuanyin.setVisibility(View.VISIBLE);
                viewHolder.tv_wodebanji_yuanyin.setVisibility(View.VISIBLE);
                viewHolder.tv_wodebanji_yuanyin.setText("查看详情");
                viewHolder.tv_wodebanji_yuanyin.setTextColor(getResources().getColor(R.color.textcolor_g));
            }
            // Type "1" fills the title and the plain fee view. Type "5" puts the class name in the
            // institution row, hides the plain fee view, and shows the getCgName value as a
            // smaller title.
            if (type.equals("1")) {
                viewHolder.tv_wobanji_name.setText(listBanJiBeans.get(position).getClaNm());

                // Activity type 1 shows the gold tag and 2 the red tag; any other value hides it.
                if (listBanJiBeans.get(position).getActivityType() == 1) {
                    viewHolder.iv_partake.setVisibility(View.VISIBLE);
                    viewHolder.iv_partake.setBackgroundResource(R.drawable.bq_tuan_gold);
                } else if (listBanJiBeans.get(position).getActivityType() == 2) {
                    viewHolder.iv_partake.setVisibility(View.VISIBLE);
                    viewHolder.iv_partake.setBackgroundResource(R.drawable.bq_tuan_red);
                } else {
                    viewHolder.iv_partake.setVisibility(View.GONE);
                }

                viewHolder.tv_wodebanji_feiyong.setText("￥"+listBanJiBeans.get(position).getApplyFree() + " / " + listBanJiBeans.get(position).getCourseCount()+"课时");
            } else if (type.equals("5")) {
                viewHolder.jigouLayout.setVisibility(View.VISIBLE);
                viewHolder.tv_jigou_name.setVisibility(View.VISIBLE);
                viewHolder.tv_wodebanji_feiyong.setVisibility(View.GONE);
                viewHolder.tv_jigou_feiyong.setText("￥"+listBanJiBeans.get(position).getApplyFree() + " / " + listBanJiBeans.get(position).getCourseCount()+"课时");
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
            //循环取值 zsages
            String[] arr = listBanJiBeans.get(position).getZsAges().split(",");
            String agestr = "";
            for (int i = 0; i < Constans.nianLingDuan_items.size(); i++) {
                for (int j = 0; j < arr.length; j++) {
                    if (Constans.nianLingDuan_items.get(i).getId() == (Integer.parseInt(arr[j]))) {
                        agestr += Constans.nianLingDuan_items.get(i).getName().split("\\(")[0] + " ";
                    }
                }
            }
            // trim removes the trailing space added after the last matched name.
            viewHolder.tv_wodebanji_jibie.setText(agestr.trim());
            viewHolder.tv_wodebanji_num.setText(listBanJiBeans.get(position).getZsNum() + "");
            viewHolder.tv_wodebanji_shijian.setText(listBanJiBeans.get(position).getBeginTime() + " - " + listBanJiBeans.get(position).getEndTime());
            // The bean's smallPic is appended to the fixed upload path and loaded into the row
            // image with the round options from ILUtil.
            imageLoder.displayImage("http://203.0.113.1:80/coach/upload/" + listBanJiBeans.get(position).getSmallPic(), viewHolder.ima_wodebanji_zaizhaosheng, options);

            // Listeners are created again on every getView, so a recycled row's click uses the
            // position it is showing now.
            viewHolder.tv_wodebanji_xueyuanguanli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), BanJi_XueYuanGuanLiActivtity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", listBanJiBeans.get(position).getId());
                    bundle.putString("title", listBanJiBeans.get(position).getClaNm());
                    // The shared static flag is assigned before the management screen starts, so
                    // code reading it at that point sees the ended-class value.
                    Constans.IsQuBie = "yijishu";
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            viewHolder.tv_wodebanji_yuanyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeats the note check from the display step, so only the "查看详情" case opens
                    // the dialog; tvt is filled before initDialog shows it.
                    if (!listBanJiBeans.get(position).getNote().equals("终止招生") && !listBanJiBeans.get(position).getNote().equals("正常结课")) {
                        tvt.setText(listBanJiBeans.get(position).getNote());
                        initDialog();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds one row's view references, stored as the row tag so getView finds them without new
     * lookups.
     */
    class ViewHolder {
        TextView tv_wobanji_name;
        TextView tv_wodebanji_jibie;//班级级别
        TextView tv_wodebanji_num;
        TextView tv_wodebanji_shijian;
        ImageView ima_wodebanji_zaizhaosheng;
        TextView tv_wodebanji_xueyuanguanli;
        TextView tv_wodebanji_yuanyin;//原因
        ProgressBar progressBar;
        TextView tv_wodebanji_feiyong;//班级费用
        TextView tv_jigou_name;//机构的名字
        TextView tv_wodebanji_shengnum;
        TextView tv_yuanyin;
        RelativeLayout jigouLayout;
        TextView tv_jigou_feiyong;//机构费用
        ImageView iv_partake; //活动
        ImageView iv_jigoupartake;

    }


}
