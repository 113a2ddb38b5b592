/*
 * Lets an organization registrant pick teaching projects and then sends the whole organization
 * registration. The earlier steps' form values arrive in the fragment arguments. tv_select opens
 * Coach_XiangMuFenLeiActivity with the current picks, and its result fills liBeans and mpid, which
 * the grid shows. Submitting needs at least one pick and posts every value with type 5; the host
 * activity finishes when the server reports success.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.garlelor.coach.help.TeachingProjectDate;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.interfac.BackHandledFragment;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择项目
 */
public class WoShiJiaoLianJiGouProjectFragment extends BackHandledFragment implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
    private View mLayout;
    private GridView gridview;
    /**
     * Parallel lists: liBeans.get(i) is a project name, and mpid[i] is its id as text.
     */
    List<String> liBeans = new ArrayList<String>();
    String[] mpid;
    /**
     * The comma-joined id list, kept as a string for the registration request.
     */
    String pid;
    ShowAdapter showAdapter;
    TextView tv_zhuce_jiaolian__tijiao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.activity_organization_project, container, false);

        initUI();
        // Forces "type" to "5" each time the view is created.
        SPUtils.setValues("type", "5");
        return mLayout;
    }

    private void initUI() {
        mLayout.findViewById(R.id.tv_select).setOnClickListener(this);
        tv_zhuce_jiaolian__tijiao = (TextView) mLayout.findViewById(R.id.tv_zhuce_jiaolian__tijiao);
        tv_zhuce_jiaolian__tijiao.setOnClickListener(this);
        gridview = (GridView) mLayout.findViewById(R.id.gridview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select:
                // Rebuilds the current picks as TeachingProjectDate entries marked true, pairing
                // each name with the parsed id at the same index. Before any result liBeans is
                // empty, so the null mpid is never read.
                List<TeachingProjectDate> listDates = new ArrayList<TeachingProjectDate>();
                listDates.clear();
                for (int i = 0; i < liBeans.size(); i++) {
                    listDates.add(new TeachingProjectDate(liBeans.get(i), Integer.parseInt(mpid[i]), true));
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), Coach_XiangMuFenLeiActivity.class);
                intent.putExtra("projects", (Serializable) listDates);
                // Request code 2 is matched in onActivityResult.
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_zhuce_jiaolian__tijiao:
                if (liBeans.size() > 0) {
                    getInfor();
                } else {
                    ToastUtils.showCustomToast(getActivity(), "请至少选择一个项目");
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
                //选择项目返回
                if (data != null) {
                    // The result is traced here with example values: pName "A B C" splits on
                    // spaces into three names, and pid "[3, 7, 12]" loses its first and last
                    // characters and then its spaces, giving "3,7,12" and mpid {"3","7","12"}. A
                    // null Intent leaves the earlier picks unchanged.
                    String[] arr = data.getStringExtra("pName").split(" ");
                    pid = data.getStringExtra("pid");
                    pid = pid.substring(1, pid.length() - 1);
                    pid = pid.replaceAll(" ", "");
                    mpid = pid.split(",");
                    liBeans.clear();
                    for (int i = 0; i < arr.length; i++) {
                        liBeans.add(arr[i]);
                    }
                    // The adapter is created and attached on the first result and only refreshed
                    // after that.
                    if (showAdapter == null) {
                        showAdapter = new ShowAdapter();
                        gridview.setAdapter(showAdapter);
                    } else {
                        showAdapter.notifyDataSetChanged();
                    }
                    // Highlights the submit button once a selection has come back.
                    tv_zhuce_jiaolian__tijiao.setBackgroundColor(getResources().getColor(R.color.textcolor_y));
                    tv_zhuce_jiaolian__tijiao.setTextColor(getResources().getColor(R.color.white));
                }
                break;
        }
    }

    /**
     * Reads liBeans directly, so changing that list and calling notifyDataSetChanged is enough to
     * refresh the grid. getView inflates a new item on every call and does not use convertView.
     */
    class ShowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return liBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return liBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = getActivity().getLayoutInflater().inflate(R.layout.xiaoqiugv_item, null);
            TextView childTile = (TextView) inflate.findViewById(R.id.xiaoqiu_tvitem);
            childTile.setText(liBeans.get(position));

            return inflate;

        }
    }

    /**
     * 机构注册
     */
    private void getInfor() {
        // Builds the registration request from the fragment arguments, so the fragment must be
        // created with arguments or getArguments() is null here. The three image paths become
        // files through MyUtils.getImageFileFromPath. "code" carries the yzm argument, "pid" the
        // comma-joined ids and "formId" Constans.origin. The result comes back with tag 1.
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        String phone = getArguments().getString("phone");
        String hex_md5 = getArguments().getString("hex_md5");
        String quyu = getArguments().getString("quyu");
        String address = getArguments().getString("address");
        String jigou_name = getArguments().getString("jigou_name");
        String jigou_phone = getArguments().getString("jigou_phone");
        String name = getArguments().getString("name");
        String num = getArguments().getString("num");
        String zmpic = getArguments().getString("mZm");
        String fmpic = getArguments().getString("mFm");
        String zgpic = getArguments().getString("mZg");
        String sessionId = getArguments().getString("sessionId");
        String yzm = getArguments().getString("yzm");
        String city = getArguments().getString("city");
        creat.pF("zmpic", MyUtils.getImageFileFromPath(zmpic));
        creat.pF("fmpic", MyUtils.getImageFileFromPath(fmpic));
        creat.pF("zgpic", MyUtils.getImageFileFromPath(zgpic));
        creat.pS("mobile", String.valueOf(phone));
        creat.pS("pwd", hex_md5);
        creat.pS("code", yzm);
        creat.pS("type", String.valueOf(5));
        creat.pS("sessionId", sessionId);
        creat.pS("name", jigou_name);
        creat.pS("charger", name);
        creat.pS("tel", jigou_phone);
        creat.pS("address", address);
        creat.pS("idNo", num);
        creat.pS("area", quyu);
        creat.pS("city", city);
        creat.pS("pid", pid);
        creat.pS("formId", String.valueOf(Constans.origin));
        creat.post("http://203.0.113.10:80/coach/web/teaReg", this, 1, getActivity(), true);
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        if (!MyUtils.isEmptyString(json)) {
            switch (tag) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        boolean state = jsonObject.getBoolean("state");
                        // On success the server's msg is shown and the host activity finishes. On
                        // failure only the msg is shown, and invalid JSON gives a generic server
                        // error toast.
                        if (state) {
                            ToastUtils.showCustomToast(getActivity(), jsonObject.getString("msg"));
                            getActivity().finish();
                        } else {
                            ToastUtils.showCustomToast(getActivity(), jsonObject.getString("msg") + "");
                        }
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(getActivity(), "连接服务器异常！");
                    }
                    break;
            }

        }
    }
}
