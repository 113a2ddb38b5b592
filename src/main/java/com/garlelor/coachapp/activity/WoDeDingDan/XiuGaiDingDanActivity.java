/*
 * Lets the user edit an order's period count and headcount while a running total follows along.
 * onCreate binds the views and listeners, then requests the order by the Intent's id with tag 1.
 * returnJsonResult fills the views and seeds the shared state: renShu and qiShu from the reply,
 * zongE with the per-period cost and mSum with the order's total. Each plus or minus press then
 * moves one counter by one and shifts mSum by exactly one zongE. The displayed total therefore
 * changes in whole cost steps and is never recomputed as periods times headcount.
 */
package com.garlelor.coachapp.activity.WoDeDingDan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.DengRu.Coach_XiangMuFenLeiActivity;
import com.garlelor.coachapp.activity.DengRu.Coach_XuanZeNianLingDuanActivity;
import com.garlelor.coachapp.bean.WoDeDingDan_DingDanXiangQingBean;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;

public class XiuGaiDingDanActivity extends Activity implements View.OnClickListener,MyPostUtil.OnJsonResultListener{

    private TextView mDingDanHao,mTime,mName,mZhiFuZhuangTai,mShouKeFeiYong,mQiShu;
    private TextView mYuDingRenShu,mZongE,mXiangMuMingCheng,mShouKeDiZhi;
    private EditText mBeiZhu;
    private ArrayList<WoDeDingDan_DingDanXiangQingBean> xiangQingBeans = new ArrayList<>();
    /**
     * Both start at 0 and are replaced by the loaded order's values in returnJsonResult.
     */
    private int qiShu,renShu; //期数、人数
    /**
     * zongE is the per-period cost used as the step for every press, and mSum is the running total
     * shown in mZongE. Both start at 0.0, so presses made before the reply arrives change the
     * counters but not the total.
     */
    private Double zongE = 0.0,mSum =0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xie_gai_ding_dan);

        initUI();
        Intent intent = getIntent();
        // A missing extra gives order id 0.
        int id = intent.getIntExtra("id",0);

        getJson(id);
    }

    private void getJson(int orderid) {
        MyPostUtil postUtil = MyUtils.creat();
        postUtil.pS("token", SPUtils.getTK());
        postUtil.pS("orderid",String.valueOf(orderid));
        // Tag 1 marks the initial detail load in returnJsonResult.
        postUtil.post("http://203.0.113.1:80/coach/web/queryTeaOrderId", XiuGaiDingDanActivity.this, 1, this, true);
    }
////////////修改订单接口///////
/*
* 订单id,订单内容,项目分类,年龄段,金额,预定人数,服务期数,服务地址
* */
    private void getJson(int orderid,String content,int pid,int ageid,Double money,int count,int longtime,int siteid) {
        MyPostUtil postUtil = MyUtils.creat();
        postUtil.pS("token", SPUtils.getTK());
        postUtil.pS("orderid",String.valueOf(orderid));
        postUtil.pS("content",String.valueOf(content));
        postUtil.pS("pid",String.valueOf(pid));
        postUtil.pS("ageid",String.valueOf(ageid));
        postUtil.pS("cose",String.valueOf(money));
        postUtil.pS("count",String.valueOf(count));
        postUtil.pS("longtime",String.valueOf(longtime));
        postUtil.pS("siteid",String.valueOf(siteid));
        postUtil.post("http://203.0.113.1:80/coach/web/updateTeaOrderXqId", XiuGaiDingDanActivity.this, 2, this, true);
    }


    private void initUI() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("修改订单");
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);

        mDingDanHao = (TextView) findViewById(R.id.tv_xiugaidingdan_dingdanhao);
        mTime = (TextView) findViewById(R.id.tv_xiugaidingdan_shijian);
        mName = (TextView) findViewById(R.id.tv_xiugaidingdan_xueyuanname);
        mZhiFuZhuangTai = (TextView) findViewById(R.id.tv_xiugaidingdan_zhifuzhuangtai);
        mXiangMuMingCheng = (TextView) findViewById(R.id.tv_xiugaidingdan_xiangmumingcheng);
        mShouKeFeiYong = (TextView) findViewById(R.id.tv_xiugaidingdan_shoukefeiyong);
        mQiShu = (TextView) findViewById(R.id.tv_xiugaidingdan_qishu);
        mYuDingRenShu = (TextView) findViewById(R.id.tv_xiugaidingdan_yudingrenshu);
        mZongE = (TextView) findViewById(R.id.tv_xiugaidingdan_zhifuzonge);
        mShouKeDiZhi = (TextView) findViewById(R.id.tv_xiugaidingdan_shoukedizhi);
        mBeiZhu = (EditText) findViewById(R.id.edt_xiugaidingdan_beizhu);
        TextView mAge = (TextView) findViewById(R.id.tv_xiugaidingdan_xuanzenianlingduan);
        ImageView mQueRenXiuGai = (ImageView) findViewById(R.id.ima_xiugaidingdan_querenxiugai);
        mQueRenXiuGai.setOnClickListener(this);
        ImageView mQiShuJia = (ImageView) findViewById(R.id.ima_xiugaidingdan_qishu_jia);
        ImageView mQiShuJian = (ImageView) findViewById(R.id.ima_xiugaidingdan_qishu_jian);
        ImageView mRenShuJia = (ImageView) findViewById(R.id.ima_xiugaidingdan_yudingrenshu_jia);
        ImageView mRenShuJian = (ImageView) findViewById(R.id.ima_xiugaidingdan_yudingrenshu_jian);

        // The project name and age range fields open selection screens with plain startActivity,
        // not for a result, so nothing chosen there comes back to this screen.
        mXiangMuMingCheng.setOnClickListener(this);
        mAge.setOnClickListener(this);
        mQiShuJia.setOnClickListener(this);
        mQiShuJian.setOnClickListener(this);
        mRenShuJia.setOnClickListener(this);
        mRenShuJian.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
            case R.id.tv_xiugaidingdan_xiangmumingcheng:
                Intent intent = new Intent(this,Coach_XiangMuFenLeiActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_xiugaidingdan_xuanzenianlingduan:
                Intent intent1 = new Intent(this,Coach_XuanZeNianLingDuanActivity.class);
                startActivity(intent1);
                break;

            case R.id.ima_xiugaidingdan_qishu_jia:
                qishuJia();
                break;
            case R.id.ima_xiugaidingdan_qishu_jian:
                qishuJian();
                break;
            case R.id.ima_xiugaidingdan_yudingrenshu_jia:
                renshuJia();
                break;
            case R.id.ima_xiugaidingdan_yudingrenshu_jian:
                renshuJian();
                break;
            case R.id.ima_xiugaidingdan_querenxiugai:
                querenXiuGai();
                break;
        }
    }

    private void querenXiuGai() {
        String pid = mXiangMuMingCheng.getText().toString().trim();
        String cost = mShouKeFeiYong.getText().toString().trim();
        String longtime = mQiShu.getText().toString().trim();
        String count = mYuDingRenShu.getText().toString().trim();//预定人数
        String money = mZongE.getText().toString().trim();
        String siteid = mShouKeDiZhi.getText().toString().trim();//服务地址
        String content = mBeiZhu.getText().toString().trim();//订单内容

    }

    /**
     * Removes one person and one cost step from the total. For example, with cost 100, total 300
     * and two people, one press leaves renShu at 1 and shows 200.0. The counter is not clamped
     * here, so repeated presses keep subtracting.
     */
    private void renshuJian() {
        renShu--;
        mSum -= zongE;
        mYuDingRenShu.setText(String.valueOf(renShu));
        // The total is written with String.valueOf of the double, so it shows as 200.0 with no ￥
        // prefix, unlike the loaded total.
        mZongE.setText(String.valueOf(mSum));
    }

    /**
     * Adds one person and one cost step; with cost 100, a total of 300 becomes 400.0.
     */
    private void renshuJia() {
        renShu++;
        mSum += zongE;
        mYuDingRenShu.setText(String.valueOf(renShu));
        mZongE.setText(String.valueOf(mSum));
    }

    /**
     * Period presses use the same step as headcount presses: one zongE per press, whatever the
     * headcount is.
     */
    private void qishuJian() {
       qiShu--;
        mSum -=zongE;
        mQiShu.setText(String.valueOf(qiShu));
        mZongE.setText(String.valueOf(mSum));
    }

    /**
     * Adds one period and one cost step to the total, mirroring qishuJian.
     */
    private void qishuJia() {
        qiShu++;
        mSum += zongE;
        mQiShu.setText(String.valueOf(qiShu));
        mZongE.setText(String.valueOf(mSum));
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        // An empty reply shows a failure toast and leaves the counters and total as they were.
        if(MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(XiuGaiDingDanActivity.this, "获取数据失败！");
        }else{
            switch (tag) {
                case 1:
                    WoDeDingDan_DingDanXiangQingBean bBean =  JSON.parseObject(json,WoDeDingDan_DingDanXiangQingBean.class);
                    // A null parse result exits before any view or counter is set.
                    if (bBean == null) {
                        ToastUtils.showCustomToast(XiuGaiDingDanActivity.this, "获取不到数据");
                        break;
                    }
                    mDingDanHao.setText(bBean.getOrdernumber());
                    mTime.setText(bBean.getOrdertime());
                    mName.setText(bBean.getUname());
                    mShouKeFeiYong.setText("￥"+bBean.getCost()+"/期");
                    // The period count and headcount are shown as bare numbers, the same form the
                    // press handlers write back.
                    mQiShu.setText(String.valueOf(bBean.getLongtime()));
                    // Seeding the counters here makes later presses start from the loaded values
                    // instead of 0.
                    renShu = bBean.getCount();
                    qiShu = bBean.getLongtime();
                    mYuDingRenShu.setText(String.valueOf(bBean.getCount()));
                    mZongE.setText("￥"+bBean.getMoney());//总额
                    mXiangMuMingCheng.setText(bBean.getAgename() +"/"+bBean.getPname());

                    String str = bBean.getContent();
                    ToastUtils.showCustomToast(XiuGaiDingDanActivity.this, str+"");
                    // The remark goes into the editable field one item per line; a null remark
                    // becomes an empty string.
                    str = str == null ? "" : str.replaceAll(",","\n");
                    mBeiZhu.setText(str);
                    // zongE takes the per-period cost as the step for all four counter buttons,
                    // and mSum takes the loaded total converted with Double.valueOf, so the first
                    // press moves from the server's total.
                    zongE = bBean.getCost();
                    mSum = Double.valueOf(bBean.getMoney());

                    break;
            }
        }
    }
}
