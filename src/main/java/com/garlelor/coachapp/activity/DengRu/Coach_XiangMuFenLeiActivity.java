/*
 * Lets a coach pick teaching projects from categories fetched by a POST request. The JSON reply is
 * parsed into parent categories. MyAdapter shows one row per parent, and each row's grid gets a
 * MyItemAdapter over that parent's children. Selection state lives in the helper's dataMap, which
 * the grids read to highlight chosen projects, and each tappable tile gets one of the helper's
 * OnProjectClickListener objects. The stored coach type sets the cap passed to the helper, and the
 * finish button returns the helper's Intent with result code 2.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlelor.coach.help.Coach_XiangMuFenLeiActivity_Help;
import com.garlelor.coachapp.GongJu.ComputeHeightGrideView;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.XiangMuFenLeiBeans;
import com.garlelor.coachapp.bean.XiangMuFenLei_ChildBeans;
import com.garlelor.coachapp.bean.XiangMuFenLei_ParentBeans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Coach_XiangMuFenLeiActivity extends Activity implements View.OnClickListener , MyPostUtil.OnJsonResultListener {
    private ListView mListView;
    private ArrayList<XiangMuFenLei_ParentBeans> parentBeans = new ArrayList<>();
    /**
     * Cap on selectable projects: 3 for type "1", 15 for type "5", and left at 0 for any other
     * type. It must be set before the helper is built, since it is passed to the helper's
     * constructor.
     */
    int MAXPROJECT;

    Coach_XiangMuFenLeiActivity_Help help;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coach__xiang_mu_fen_lei);
        initUI();
        /*请求项目分类数据*/
        getInfor();

        /*根据教练类型设置最多可选项目数*/
        String type = SPUtils.getSValues("type");
        if (type.equals("1")) {
            MAXPROJECT = 3;
        } else if (type.equals("5")) {
            MAXPROJECT = 15;
        }
        help = new Coach_XiangMuFenLeiActivity_Help(new Coach_XiangMuFenLeiActivity_Help.OnUiListener() {
            @Override
            public void ontip() {
                // Reads MAXPROJECT when the toast is shown, so the message states the cap chosen
                // above, such as 3 for type "1".
                ToastUtils.showCustomToast(Coach_XiangMuFenLeiActivity.this, "最多只可选择" + MAXPROJECT + "个项目");
            }

            @Override
            public void onCancel() {
                ToastUtils.showCustomToast(Coach_XiangMuFenLeiActivity.this, "您已经创建班级了，不能更改项目!");
            }
        }, MAXPROJECT);
        // Hands the launching Intent to the helper; the same helper's dataMap later drives
        // highlighting in getView and the non-empty check on finish.
        help.setTeachingProjectDates(getIntent());
    }

    private void getInfor() {

        MyPostUtil creat = MyUtils.creat();
        // Tag 1 routes the reply to the case 1 branch of returnJsonResult, which parses it in
        // setDate.
        creat.post("http://203.0.113.10:80/coach/web/kindForProject", this, 1, this, true);

    }

    private void initUI() {
        /*标题栏*/
        TextView mTvTitle= (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("选择项目");
        View mBack= findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.lv_xiangmufenlei);


        TextView tv_sumbit = (TextView) findViewById(R.id.tv_sumbit);
        tv_sumbit.setText("完成");
        tv_sumbit.setVisibility(View.VISIBLE);
        tv_sumbit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sumbit:
                // Finishing needs at least one entry in help.dataMap; otherwise a toast asks for
                // one and the screen stays open.
                if(help.dataMap.size()>0){
                    setResult(2,help.getIntent());
                    finish();
                }else{
                    ToastUtils.showCustomToast(this,"请至少选择一个项目");
                }
                break;
            case R.id.ima_title_back:
                finish();
                break;
        }
    }

    /*获取数据*/
    @Override
    public void returnJsonResult(String json, int tag) {
        // An empty reply is dropped without any message.
        if (!MyUtils.isEmptyString(json)) {
            switch (tag) {
                case 1:
                    setDate(json);
                    break;
            }
        }
    }

    private void setDate(String json) {
        XiangMuFenLeiBeans parseObject = JSON.parseObject(json, XiangMuFenLeiBeans.class);
        // When state is false, the server's msg is shown after a leading space and no list is
        // built.
        if (parseObject.isState()) {
            List<XiangMuFenLei_ParentBeans> parents = parseObject.getKindList();
            parentBeans.addAll(parents);
            // The adapter is installed only here, once parentBeans holds the parsed categories.
            mListView.setAdapter(new MyAdapter());
        } else {
            ToastUtils.showCustomToast(this, " " + parseObject.getMsg());
        }
    }
    /*适配器*/
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return parentBeans.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            XiangMuFenLei_ParentBeans beans = parentBeans.get(position);

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_gvxiangmufenlei, null);
            }
            TextView parTitle = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_xiangmufeilei_parent);
            ComputeHeightGrideView gv_items = (ComputeHeightGrideView) MyUtils.getViewFromVH(convertView, R.id.gv_items);

            // A fresh child adapter on every bind means a recycled row shows the grid of the
            // parent now at this position.
            gv_items.setAdapter(new MyItemAdapter(beans.getChildList()));

            parTitle.setText(beans.getPname());

            return convertView;
        }
    }

    class MyItemAdapter extends BaseAdapter {
        private List<XiangMuFenLei_ChildBeans> childList;

        public MyItemAdapter(List<XiangMuFenLei_ChildBeans> childList) {
            this.childList = childList;
        }

        @Override
        public int getCount() {
            return childList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Becomes true when this child's pid matches a value in help.dataMap, so the state
            // check below does not attach a second listener.
            boolean isThtem = false;

            XiangMuFenLei_ChildBeans xiangMuFenLei_ChildBeans = childList.get(position);
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.xiaoqiugv_item, null);
            }
            TextView childTile  = (TextView) MyUtils.getViewFromVH(convertView, R.id.xiaoqiu_tvitem);
            childTile.setText(xiangMuFenLei_ChildBeans.getPname());

            // Each dataMap entry is compared with the child's pid. A match paints the tile with
            // bg_gray_hover and attaches a listener built with true as its last argument, the same
            // flag passed for the SELECTED state below.
            for (Map.Entry<String,Integer> entry: help.dataMap.entrySet()) {
                    if(childList.get(position).getPid()==entry.getValue()){
                        childTile.setBackgroundResource(R.drawable.bg_gray_hover);
                        isThtem = true;
                    Coach_XiangMuFenLeiActivity_Help.OnProjectClickListener listener = new Coach_XiangMuFenLeiActivity_Help.OnProjectClickListener(help
                            ,childTile, xiangMuFenLei_ChildBeans.getPname(),xiangMuFenLei_ChildBeans.getPid(),true);
                    childTile.setOnClickListener(listener);
                    }

            }

                // Unmatched children get their state from the helper by name. DISENABLE attaches
                // no listener, and any other state attaches one whose flag is true only for
                // SELECTED.
                Coach_XiangMuFenLeiActivity_Help.State state = help.checkViewState(childTile, xiangMuFenLei_ChildBeans.getPname());

                if(state!= Coach_XiangMuFenLeiActivity_Help.State.DISENABLE&&!isThtem){
                    Coach_XiangMuFenLeiActivity_Help.OnProjectClickListener listener = new Coach_XiangMuFenLeiActivity_Help.OnProjectClickListener(help
                    ,childTile, xiangMuFenLei_ChildBeans.getPname(),xiangMuFenLei_ChildBeans.getPid(),state == Coach_XiangMuFenLeiActivity_Help.State.SELECTED);
                    childTile.setOnClickListener(listener);
                }


            return convertView;
        }
    }




}
