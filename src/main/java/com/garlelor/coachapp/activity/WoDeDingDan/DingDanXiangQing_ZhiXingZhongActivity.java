/*
 * Shows the details of an order that is in progress, using its own layout. onCreate takes the
 * order id from the Intent (0 if absent), binds the views, then requests the order with tag 1.
 * returnJsonResult parses the reply with fastjson and fills the text views. No pay status is read
 * here, so no code in this class hides the edit button, which opens XiuGaiDingDanActivity with the
 * same order id.
 */
package com.garlelor.coachapp.activity.WoDeDingDan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDeDingDan_DingDanXiangQingBean;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;

public class DingDanXiangQing_ZhiXingZhongActivity extends Activity implements View.OnClickListener,MyPostUtil.OnJsonResultListener{


    private TextView mDingDanHao,mTime,mName,mZhiFuZhuangTai,mShouKeFeiYong,mShouKeShiChang;
    private TextView mYuDingRenShu,mZhiFuZongE,mShouKeXiangMu,mShouKeDiZhi,mDingDanBeiZhu;
    private ArrayList<WoDeDingDan_DingDanXiangQingBean> xiangQingBeans = new ArrayList<>();
    /**
     * Order id from the launching Intent; it is used for the request and passed on when the editor
     * is opened.
     */
    private int orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ding_dan_xiang_qing__zhi_xing_zhong);

        Intent intent = getIntent();
        orderid = intent.getIntExtra("id",0);

        // Views are bound before the request so the fields exist when the reply fills them.
        initUI();

        getJson(orderid);

    }

    private void getJson(int orderid) {
        MyPostUtil postUtil = MyUtils.creat();
        postUtil.pS("token", SPUtils.getTK());
        postUtil.pS("orderid",String.valueOf(orderid));
        // Tag 1 marks this as the detail reply in returnJsonResult.
        postUtil.post("http://203.0.113.1:80/coach/web/queryTeaOrderId", DingDanXiangQing_ZhiXingZhongActivity.this, 1, this, true);
    }


    private void initUI() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单详情");
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);

        mDingDanHao = (TextView) findViewById(R.id.tv_dingdanxiangqing_zhixingzhong_dingdanhao);
        mTime = (TextView) findViewById(R.id.tv_dingdanxiangqing_zhixingzhong_shijian);
        mName = (TextView) findViewById(R.id.tv_dingdanxiangqing_zhixingzhong_xueyuanxingming);
        mZhiFuZhuangTai = (TextView) findViewById(R.id.tv_dingdanxiangqing_zhixingzhong_zhifuzhuangtai);
        mShouKeFeiYong = (TextView) findViewById(R.id.tv_dingdanxiangqing_zhixingzhong_shoukefeiyong);
        mShouKeShiChang = (TextView) findViewById(R.id.tv_dingdanxiangqing_zhixingzhong_shoukeshichang);
        mYuDingRenShu = (TextView) findViewById(R.id.tv_dingdanxiangqing_zhixingzhong_yudingrenshu);
        mZhiFuZongE = (TextView) findViewById(R.id.tv_dingdanxiangqing_zhixingzhong_zhifuzonge);
        mShouKeXiangMu = (TextView) findViewById(R.id.tv_dingdanxiangqing_zhixingzhong_shoukexiangmu);
        mShouKeDiZhi = (TextView) findViewById(R.id.tv_dingdanxiangqing_zhixingzhong_shoukedizhi);
        mDingDanBeiZhu = (TextView) findViewById(R.id.tv_dingdanxiangqing_zhixingzhong_dingdanbeizhu);
        // The edit button uses the same id as in the general detail layout, so it is handled by
        // that case in onClick.
        findViewById(R.id.ima_dingdanxiangqing_xiugaidingdan).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
            case R.id.ima_dingdanxiangqing_xiugaidingdan:
                Intent intent = new Intent(this,XiuGaiDingDanActivity.class);
                // Only the order id is handed over; the editor fetches the order itself.
                intent.putExtra("id",orderid);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        // An empty reply shows a failure toast and fills nothing.
        if(MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(DingDanXiangQing_ZhiXingZhongActivity.this, "获取数据失败！");
        }else{
            switch (tag) {
                case 1:
                    WoDeDingDan_DingDanXiangQingBean bBean =  JSON.parseObject(json,WoDeDingDan_DingDanXiangQingBean.class);

                    // A null parse result exits the case before any view is written.
                    if (bBean == null) {
                        ToastUtils.showCustomToast(DingDanXiangQing_ZhiXingZhongActivity.this, "获取不到数据");
                        break;
                    }

                    mDingDanHao.setText(bBean.getOrdernumber());
                    mTime.setText(bBean.getOrdertime());
                    mName.setText(bBean.getUname());
                    // The cost is shown per period, so 100 becomes ￥100/期; duration and headcount
                    // get 期 and 人 suffixes below.
                    mShouKeFeiYong.setText("￥"+bBean.getCost()+"/期");
                    mShouKeShiChang.setText(String.valueOf(bBean.getLongtime())+"期");
                    mYuDingRenShu.setText(String.valueOf(bBean.getCount())+"人");
                    mZhiFuZongE.setText("￥"+bBean.getMoney());
                    mShouKeXiangMu.setText(bBean.getAgename() +"/"+bBean.getPname());
                    String str = bBean.getContent();
                    // The raw remark is toasted; concatenation shows the text null when the remark
                    // is absent.
                    ToastUtils.showCustomToast(DingDanXiangQing_ZhiXingZhongActivity.this, str+"");
                    // A null remark is passed to setText unchanged, not replaced with an empty
                    // string. Otherwise commas become line breaks, so a,b shows on two lines.
                    if (str != null) {
                        str = str.replaceAll(",","\n");
                    }
                    mDingDanBeiZhu.setText(str);

                    break;
            }
        }
    }
}
