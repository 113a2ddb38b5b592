/*
 * Second registration step for an organization: it collects region, address, organization name,
 * office phone, the certifying person's real name and ID number, checks them in order, and passes
 * them on to the next fragment together with the account data from the previous step. The region
 * comes back from a city picker (request 3) and the address from a map screen (request 4), both
 * through onActivityResult. var() reads the arguments phone, hex_md5, sessionId and yzm, so this
 * fragment must be given them before it is shown. The next fragment is a single instance kept in
 * Constans, and it is put into R.id.contentfragment on the back stack.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coach.activity.map.MapLocalActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.WoDe.WoDe_ChengShiActivity;
import com.garlelor.coachapp.activity.interfac.BackHandledFragment;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 机构注册            下一步完善信息
 */
public class Organization_RegisterNextFragment extends BackHandledFragment implements View.OnClickListener {

    /**
     * Root view, kept when the view is recreated so that typed values are still there after
     * returning from the back stack.
     */
    private View mLayout;


    private TextView edt_zhuce_jiaolian_xingming;//认证人真实姓名
    private TextView edt_zhuce_jigou_address;//机构地址
    private TextView edt_zhuce_jigou_name;//机构名称
    private TextView edt_zhuce_jigou_phone;//机构办公电话
    private TextView edt_zhuce_jigou_shengfennum;//你的身份证号码
    private TextView tv_quyu;//所在区域


    private ImageView iv_dingwei;//定位图标
    /**
     * District part of the region picked in onActivityResult; var() sends this on as "quyu", so it
     * stays null until a region has been picked.
     */
    String quyu;


    /**
     * City part of the picked region, sent on as "city".
     */
    private String city;
    /**
     * City reported by the map screen for request 4.
     */
    private String loccity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        // Reuses the view that was already inflated, after first detaching it from its old parent,
        // because a View can have only one parent and the container would throw when adding it.
        if (mLayout != null){
            ViewGroup parent2 = (ViewGroup) mLayout.getParent();
            if (parent2 != null) {
                parent2.removeView(mLayout);
            }
            return mLayout;
        }
        // Inflated without a parent, so the root element's layout params are not resolved against
        // the container.
        mLayout = inflater.inflate(R.layout.activity_organization_next_zhuce, null);
        TextView mTv = (TextView) mLayout.findViewById(R.id.tv1);
        initUI();
        return mLayout;
    }


    /**
     * Binds the input fields and registers this fragment as click listener for back, next, the
     * region text and the location icon; it must run before onClick or var() use the fields.
     */
    private void initUI() {
        TextView tv_zhuce_jiaolian__back = (TextView) mLayout.findViewById(R.id.tv_zhuce_jiaolian__back);
        tv_zhuce_jiaolian__back.setOnClickListener(this);
        TextView tv_zhucejiaolian_next = (TextView) mLayout.findViewById(R.id.tv_zhuce_jiaolian__next);
        tv_quyu = (TextView) mLayout.findViewById(R.id.tv_zhuce_jigou_quyu);//所在区域 1
        edt_zhuce_jiaolian_xingming = (EditText) mLayout.findViewById(R.id.edt_zhuce_jiaolian_xingming);//认证人真实姓名  2
        edt_zhuce_jigou_address = (EditText) mLayout.findViewById(R.id.edt_zhuce_jigou_address);//机构地址        3
        edt_zhuce_jigou_name = (EditText) mLayout.findViewById(R.id.edt_zhuce_jigou_name);//机构名称              4
        edt_zhuce_jigou_phone = (EditText) mLayout.findViewById(R.id.edt_zhuce_jigou_phone);//机构办公电话    5
        edt_zhuce_jigou_shengfennum = (EditText) mLayout.findViewById(R.id.edt_zhuce_jigou_shengfennum);//你的身份证号码   6

        iv_dingwei = (ImageView) mLayout.findViewById(R.id.iv_dingwei);
        iv_dingwei.setOnClickListener(this);
        tv_quyu.setOnClickListener(this);
        tv_zhucejiaolian_next.setOnClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false; the layout's own back text does the popBackStack.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dingwei:// 定位图片
                // Request code 4 is matched in onActivityResult to fill the address field.
                Intent intent2 = new Intent(getActivity(),MapLocalActivity.class);
               startActivityForResult(intent2, 4);
                break;
            case R.id.tv_zhuce_jigou_quyu://所在区域

                // Writes a fixed city into the shared Constans.city before opening the picker,
                // replacing any value already there.
                Constans.city = "厦门市";
                Intent intentQuYu = new Intent(getActivity(),WoDe_ChengShiActivity.class);
                // Request code 3 returns the region as "city,district".
                startActivityForResult(intentQuYu, 3);
                break;
            case R.id.tv_zhuce_jiaolian__back://返回键  回退fragment
                // Pops the last back-stack entry, which returns to the previous registration step.
                getFragmentManager().popBackStack();
                break;
            case R.id.tv_zhuce_jiaolian__next:
                var();
                break;
            default:
                break;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // Every result except RESULT_OK is ignored, so a cancelled picker leaves the fields
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    // The "quyu" extra holds city and district split by a comma; e.g. "A,B" gives
                    // city "A" and quyu "B", and the field shows "A B".
                    String cityquyu = data.getStringExtra("quyu");
                    city = cityquyu.split(",")[0];
                    quyu = cityquyu.split(",")[1];
                    tv_quyu.setText(city+" "+quyu);
                    break;
                case 4://定位地图
                   Activity activity2 = getActivity();
                    if (resultCode == Activity.RESULT_OK
                            && requestCode == 4) {
                        // Only the address text and the city are taken from the map result, and
                        // the user can still edit the address field afterwards.
                        String address = data.getStringExtra("address");
                        edt_zhuce_jigou_address.setText(address);
                        String city = data.getStringExtra("city");
                        loccity = city;
                    }
                    break;
                default:
                    break;
            }

        }
    }






    /**
     * Checks the fields in screen order and stops at the first failure with a toast, so each press
     * shows at most one message; the bundle is built and the next fragment shown only when every
     * check passes.
     */
    private void var() {
        String quyu1 = tv_quyu.getText().toString().trim();//填写所在区域
        if(TextUtils.isEmpty(quyu1)){
            ToastUtils.showCustomToast(getActivity(), "请选择区域！");
            return;
        }
        String address = edt_zhuce_jigou_address.getText().toString().trim();//填写机构地址
        if(TextUtils.isEmpty(address)){
            ToastUtils.showCustomToast(getActivity(), "详细地址不能为空！");
            return;
        }
        String jigou_name = edt_zhuce_jigou_name.getText().toString().trim();//填写机构名称
        if(TextUtils.isEmpty(jigou_name)){
            ToastUtils.showCustomToast(getActivity(), "请输入机构名称！");
            return;
        }
        String jigou_phone = edt_zhuce_jigou_phone.getText().toString().trim();//填写机构办公电话
        if(TextUtils.isEmpty(jigou_phone)){
            ToastUtils.showCustomToast(getActivity(), "请输入客户电话号码！");
            return;
        }
        String name = edt_zhuce_jiaolian_xingming.getText().toString().trim();//填写真实姓名
        if(TextUtils.isEmpty(name)){
            ToastUtils.showCustomToast(getActivity(), "请输入姓名！");
            return;
        }
        String num = edt_zhuce_jigou_shengfennum.getText().toString().trim();//填写身份证号
        // Accepts 15 or 18 characters: 14 or 17 digits followed by one digit or letter. matches()
        // needs the whole trimmed string to fit, so 17 digits plus "X" passes and 16 digits fails.
        Pattern pattern = Pattern
                .compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
        Matcher matcher = pattern.matcher(num);
        if(TextUtils.isEmpty(num)){
            ToastUtils.showCustomToast(getActivity(), "请输入身份证号！");
            return;
        }else if (!TextUtils.isEmpty(num) && !matcher.matches()) {

            ToastUtils.showCustomToast(getActivity(), "请输入正确的身份证号码");
            return;
        }
        // The next fragment is created once and reused through Constans, so each press gives it a
        // new bundle.
        if (Constans.woShiJiGouRenZhengFragment == null)
            Constans.woShiJiGouRenZhengFragment = new WoShiJiGouRenZhengFragment();
        Bundle bundle = new Bundle();//要传递的数据


        // Account values from the previous step; getArguments() must not be null here.
        String phone = getArguments().getString("phone");
        String hex_md5 = getArguments().getString("hex_md5");
        String sessionId = getArguments().getString("sessionId");
        String yzm = getArguments().getString("yzm");

        // 传递账号用于注册
        bundle.putString("sessionId", sessionId);
        bundle.putString("yzm", yzm);
        bundle.putString("phone", phone);
        bundle.putString("hex_md5", hex_md5);
        // Sends the picked district field, not the region text shown on screen.
        bundle.putString("quyu", quyu);
        bundle.putString("address", address);
        bundle.putString("jigou_name", jigou_name);
        bundle.putString("jigou_phone", jigou_phone);
        bundle.putString("name", name);
        bundle.putString("num", num);
        bundle.putString("city", city);


        // The arguments are set before the replace transaction so the next fragment can read them.
        Constans.woShiJiGouRenZhengFragment.setArguments(bundle);//传递数据到下一个fragment中
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.contentfragment, Constans.woShiJiGouRenZhengFragment);
        // Adding to the back stack lets a back press from the next fragment return here with this
        // view and its inputs intact.
        ft.addToBackStack("tag");//fragment操作添加到返回栈中
        ft.commit();//提交



    }


}
