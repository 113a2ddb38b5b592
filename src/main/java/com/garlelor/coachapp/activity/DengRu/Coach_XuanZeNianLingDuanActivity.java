/*
 * Lets a coach choose age ranges from a list fetched by POST and hands the choice back to the
 * caller. The reply's "ages" array is parsed into name/id beans, each row starts unchecked, and
 * MyAdapter draws a checkbox per range. Checking a box appends the bean to addAge and a matching
 * id bean to ageIDsBeans at the same index; unchecking removes both. Tapping the title's more icon
 * joins the names and the ids with commas and returns them with result code 1.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.Coach_AgeIDsBean;
import com.garlelor.coachapp.bean.Coach_NianLingDuanBean;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Coach_XuanZeNianLingDuanActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {

    private ListView mListView;
    private MyAdapter adapter;
    private ArrayList<Coach_NianLingDuanBean> nianLingDuan_items=new ArrayList<>();
    /**
     * Checked flag per list position. getView unboxes showState.get(position), so every position
     * must be put before rows are drawn; the parse step does this with false.
     */
    private HashMap<Integer, Boolean> showState = new HashMap<>();
    private ArrayList<Coach_NianLingDuanBean> addAge=new ArrayList<>();
    /**
     * Parallel to addAge: index i in both lists refers to the same checked range, which lets
     * unchecking remove both by one index.
     */
    private ArrayList<Coach_AgeIDsBean> ageIDsBeans=new ArrayList<>();
    private View mIma_04;
    private View mIma_08;
    private View mIma_13;
    private View mIma_16;
    private View mIma_19;
    private View mIma_23;
    /**
     * These builders are fields and are only appended to. They are read once, on submit, just
     * before finish.
     */
    private StringBuilder mPingJieAgeName=new StringBuilder();
    private StringBuilder mPingJieAgeIDs=new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coach__xuan_ze_nian_ling_duan);

        // The request goes out before initUI. If the reply arrived first, refreshAdapter would
        // skip because mListView is null, and initUI would then bind the already-filled list.
        getJson();

        initUI();

    }

    private void initUI() {
        /*标题栏*/
        TextView mTvTitle= (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("选择年龄段");
        ImageView mBack= (ImageView) findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);
        ImageView mSure= (ImageView) findViewById(R.id.ima_title_more);
        mSure.setOnClickListener(this);
        mListView= (ListView) findViewById(R.id.lv_xuanzheage);
        adapter = new MyAdapter();
        mListView.setAdapter(adapter);
    }

    private void getJson() {
        MyPostUtil mPost= MyUtils.creat();
        mPost.post("http://203.0.113.10:80/coach/web/queryWebAges", this, 1, this, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ima_title_back:
                finish();
                break;
            case R.id.ima_title_more://提交按钮点击
                Intent mIntent = new Intent();
                // Either extra is null when nothing is checked.
                mIntent.putExtra("key_ageName", Set_AgeName());    //将年龄段的Name数据传递到上一个Activity
                mIntent.putExtra("key_ageID", Set_AgeID());
                setResult(1, mIntent);//放入回传值
                finish();
                break;
        }
    }

    /*获取年龄段的name并转换成String类型*/
    private String Set_AgeName() {
        if (addAge.size()>0){
            for (int i = 0; i < addAge.size(); i++) {
                Coach_NianLingDuanBean gaoBean = this.addAge.get(i);
                mPingJieAgeName.append(gaoBean.getName()).append(",");
            }
            // Drops the trailing comma. Checked names "A" then "B" build "A,B," and return "A,B";
            // the order is the order of checking.
            String s = mPingJieAgeName.substring(0, mPingJieAgeName.length() - 1);
            ToastUtils.showCustomToast(this,""+s);
            return s;
        }else {
            return null;
        }
    }
    /*获取ID值*/
    private String Set_AgeID() {
        if (ageIDsBeans.size()>0){
            for (int i = 0; i < ageIDsBeans.size(); i++) {
                Coach_AgeIDsBean gaoBean = this.ageIDsBeans.get(i);
                mPingJieAgeIDs.append(gaoBean.getId()).append(",");
            }
            // Same trimming as for the names: ids 2 then 7 give "2,7".
            String s = mPingJieAgeIDs.substring(0, mPingJieAgeIDs.length() - 1);
            return s;
        }else {
            return null;
        }
    }


    @Override
    public void returnJsonResult(String json, int tag) {
        if(!MyUtils.isEmptyString(json)){
            switch (tag){
                case 1:
                /*解析JSON*/
                    try {
                        JSONObject object=new JSONObject(json);
                        //---解析数组中的List---
                        JSONArray ages = object.getJSONArray("ages");
                        for (int i = 0; i < ages.length(); i++) {
                            JSONObject ages_liebiao= (JSONObject) ages.getJSONObject(i);
                            String name = ages_liebiao.getString("name");
                            int id = ages_liebiao.getInt("id");
                            Coach_NianLingDuanBean nianLingDuanBean=new Coach_NianLingDuanBean();
                            nianLingDuanBean.setName(name);
                            nianLingDuanBean.setId(id);
                            this.nianLingDuan_items.add(nianLingDuanBean);
                        }
                    /*初始化各条目的选中状态*/
                        if(nianLingDuan_items.size()>0){
                            for (int i = 0; i < nianLingDuan_items.size(); i++) {
                                showState.put(i,false);
                            }
                        }
                        refreshAdapter();
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(this,"获取数据失败！");
                    }

                    break;
            }

        }
    }
    private void refreshAdapter() {
        if(mListView!=null) {
            // initUI always creates the adapter, so once the list view exists this reaches
            // notifyDataSetChanged.
            if (adapter == null) {
                adapter = new MyAdapter();
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return nianLingDuan_items.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            final Coach_NianLingDuanBean bean = (Coach_NianLingDuanBean) nianLingDuan_items.get(position);
            // One id bean per bind, captured by this row's listener; it is added to ageIDsBeans
            // only when the box is checked.
            final Coach_AgeIDsBean iDsBean = new Coach_AgeIDsBean();
            /*初始化View*/
            View inflate = getLayoutInflater().inflate(R.layout.item_nianlingduan, null);
            TextView mAgeName = (TextView) inflate.findViewById(R.id.tv_nianlingduan_item);
            CheckBox mCheckBox = (CheckBox) inflate.findViewById(R.id.cb_nianlingduan);
            mAgeName.setText(nianLingDuan_items.get(position).getName());
            mCheckBox.setChecked(showState.get(position));
            /*条目点击设置*/
            mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the stored flag for this position rather than the checkbox's own
                    // checked state.
                    if (showState.get(position)) {
                        showState.put(position, false);
                        // 取消选中时从已选列表中移除（两个列表按相同顺序添加）
                        int index = addAge.indexOf(bean);
                        if (index >= 0) {
                            addAge.remove(index);
                            ageIDsBeans.remove(index);
                        }
                    } else {
                        showState.put(position, true);

                        int id = bean.getId();

                        // Copies the range id into the row's id bean before both lists grow, so
                        // the two entries share one position.
                        iDsBean.setId(id);
                        ageIDsBeans.add(iDsBean);
                        addAge.add(bean);//名字集合
                    }
                }
            });
            return inflate;
        }
    }
}
