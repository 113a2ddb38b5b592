/*
 * Lets the user choose where a class is held (venue name, service area and address), then either
 * creates the class on the server or passes the collected data on to the rule screen. The area
 * comes back from the city picker (request 3) and the address from the map picker (request 11),
 * both through onActivityResult. submitClass validates the inputs and geocodes the address with
 * MapDistanceUtil. In the geocode callback, ifAct (set by whichever button was tapped) decides the
 * path: post createCla (tag 1), or start Class_RuleActivity. A successful create shows a publish
 * prompt; choosing yes posts updateClaState (tag 5), and both prompt answers close the earlier
 * screens through their static instance fields.
 */
package com.garlelor.coach.activity.BanJi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelor.baidumap.MapDistanceUtil;
import com.garlelor.coach.activity.map.MapLocalActivity;
import com.garlelor.coachapp.BaseActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.WoDe.WoDe_ChengShiActivity;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述： 服务方式（第一步中转）
 */
public class Class_ServiceActivity extends BaseActivity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
    /**
     * Written only inside the geocoding callback in submitClass, just before they are posted or
     * bundled, so they always hold the coordinates of the address being submitted.
     */
    private double latitude;
    private double longitude;
    //标识类型：1是上门
    private int type = 1;
    CheckBox cb_shangmen;
    CheckBox cb_tian;
    EditText edtDiZhi;
    private EditText edtChangDi;
    /**
     * These four are set together from the city picker's comma-separated result. cid and aid are
     * what gets sent, as "city" and "cgArea"; city is also the geocoding city. All stay null until
     * a city is picked.
     */
    private String quyu;
    private String city;
    private String aid;
    private String cid;
    /**
     * Taken from the launching intent, or -1 if absent. Only the value 0 makes getRequest send
     * beginTime and endTime.
     */
    private int enrolType;
    TextView tv_quyu;
    ImageView iv_weizhi_tingxing;
    EditText edt_jigou_dizhi;
    RelativeLayout r_jigou;
    TextView tv_wire;
    LinearLayout llClassForm;
    /**
     * Server id of the class just created; kept so the publish button in the dialog can send it to
     * updateClaState.
     */
    int cls_Id;
    /**
     * These, together with txt, txtsave, txtqueding and txtquxiao, point into the view inflated in
     * creatDialog. They must not be used before creatDialog runs.
     */
    RelativeLayout rlSetupPanel;
    RelativeLayout r_jiaolian;
    RelativeLayout r_grid;
    TextView txt;
    TextView txtsave;
    /**
     * 开课方式 1是代上课 2是非代上课
     */
    private Integer ifAct = 1;
    TextView txtqueding;
    TextView txtquxiao;
    private Dialog dlgm;
    /**
     * Assigned in onCreate so that later screens in the same flow can reach and finish this one.
     */
    public static Class_ServiceActivity instance;
    LinearLayout l_detail;
    /**
     * Kept as a field, not a local, because the geocoding callback reads it after submitClass has
     * picked it.
     */
    String diZhi = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        enrolType = getIntent().getIntExtra("enrolType", -1);
        instance = this;
        initUI();
    }

    /**
     * 初始化UI控制
     */
    private void initUI() {
        ImageView ima_title_back = (ImageView) findViewById(R.id.ima_title_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_begin_class = (TextView) findViewById(R.id.tv_begin_class);
        TextView tv_activity_class = (TextView) findViewById(R.id.tv_activity_class);
        ImageView jigou_iv_weizh = (ImageView) findViewById(R.id.jigou_iv_weizhi);
        TextView textView13 = (TextView) findViewById(R.id.textView13);
        /** 详细位置按钮 */
        jigou_iv_weizh.setOnClickListener(this);
        edtChangDi = (EditText) findViewById(R.id.edt_banji_changdi);
        tv_wire = (TextView) findViewById(R.id.tv_wire);
        llClassForm = (LinearLayout) findViewById(R.id.l);
        r_jigou = (RelativeLayout) findViewById(R.id.r_jigou);
        r_jiaolian = (RelativeLayout) findViewById(R.id.r_jiaolian);
        tv_quyu = (TextView) findViewById(R.id.tv_quyu);
        iv_weizhi_tingxing = (ImageView) findViewById(R.id.iv_weizhi);
        iv_weizhi_tingxing.setOnClickListener(this);
        TextView tv_quyu = (TextView) findViewById(R.id.tv_quyu);
        tv_quyu.setOnClickListener(this);
        cb_tian = (CheckBox) findViewById(R.id.cb_tian);
        cb_tian.setOnClickListener(this);
        cb_shangmen = (CheckBox) findViewById(R.id.cb_shangmen);
        cb_shangmen.setText("上门服务");
        edtDiZhi = (EditText) findViewById(R.id.edt_banji_dizhi);

        cb_shangmen.setOnClickListener(this);
        tv_begin_class.setOnClickListener(this);
        tv_activity_class.setOnClickListener(this);
        tv_title.setText("创建班级-服务方式");
        ima_title_back.setOnClickListener(this);
        // Account type "5" gets the institution layout. The coach row is hidden, and the venue
        // name is locked to the cgName extra. The institution address field is shown, prefilled
        // from cgAddress. edt_jigou_dizhi is looked up only here, so every later use repeats the
        // same "5" check.
        if (SPUtils.getSValues("type").equals("5")) {
            textView13.setText("机构名称");
            r_jiaolian.setVisibility(View.GONE);
            edtChangDi.setEnabled(false);
            edtChangDi.setText(getIntent().getStringExtra("cgName"));
            r_jigou.setVisibility(View.VISIBLE);
            edt_jigou_dizhi = (EditText) findViewById(R.id.edt_jigou_dizhi);
            edt_jigou_dizhi.setText(getIntent().getStringExtra("cgAddress"));
        }
        // The dialog is built up front because returnJsonResult later fills in and toggles its
        // views.
        creatDialog();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.cb_shangmen:
                // Switching to home service greys the location icon, and type 1 makes that icon
                // ignore taps.
                iv_weizhi_tingxing.setImageResource(R.drawable.list_btn_weizi_grey);
                // 1 上门
                type = 1;
                cb_ShangMen();
                break;
            case R.id.iv_weizhi:
                {
                    // The map picker opens only in typed-address mode (type 0). Its result fills
                    // the address field in onActivityResult.
                    if (type == 0) {
                        intent = new Intent(Class_ServiceActivity.this, MapLocalActivity.class);
                        startActivityForResult(intent, 11);
                    }
                }
                break;
            case R.id.cb_tian:
                iv_weizhi_tingxing.setImageResource(R.drawable.list_btn_weizi);
                //0是填写地址
                type = 0;
                cb_Tian();
                break;
            case R.id.tv_quyu:
                 // Opens the city/area picker. Its "quyu" result arrives as request 3 in
                 // onActivityResult.
                 intent = new Intent(this, WoDe_ChengShiActivity.class);
                intent.putExtra("isOpen", "1");
                startActivityForResult(intent, 3);
                break;
            case R.id.jigou_iv_weizhi:
                {
                    // Unlike the coach icon, the institution location icon always opens the map
                    // picker, whatever the value of type.
                    intent = new Intent(Class_ServiceActivity.this, MapLocalActivity.class);
                    startActivityForResult(intent, 11);
                }
                break;
            case R.id.tv_begin_class://代上课
                // ifAct must be set before submitClass, because the asynchronous path choice reads
                // it later.
                ifAct = 1;
                submitClass();

                break;
            case R.id.tv_activity_class://非代上课
                ifAct = 2;
                submitClass();
                break;
            case R.id.ima_title_back:
                finish();
                break;
        }
    }

    /**
     * 勾选上门服务监听
     *
     */
    private void cb_ShangMen() {
        // The checked box is made unclickable and the other clickable, so the pair acts like radio
        // buttons: tapping the selected one changes nothing, and tapping the other switches mode.
        // The address field is editable only in typed-address mode.
        edtDiZhi.setEnabled(false);
        cb_shangmen.setClickable(false);
        cb_tian.setClickable(true);
        cb_shangmen.setChecked(true);
        cb_tian.setChecked(false);
    }

    /**
     * 勾选填写地址服务监听
     *
     */
    private void cb_Tian() {
        edtDiZhi.setEnabled(true);
        cb_shangmen.setClickable(true);
        cb_tian.setClickable(false);
        cb_tian.setChecked(true);
        cb_shangmen.setChecked(false);
    }

    /**
     * 获取返回数据
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The map picker's address goes to the institution field or the coach field, using the
        // same account-type check as initUI. This ensures edt_jigou_dizhi was looked up.
        if (resultCode == RESULT_OK && requestCode == 11) {// 成功的选择
            String address = data.getStringExtra("address");
            if (SPUtils.getSValues("type").equals("5")) {
                edt_jigou_dizhi.setText(address);
            } else {
                edtDiZhi.setText(address);
            }
        } else if (resultCode == RESULT_OK && requestCode == 3) {// 成功的选择
            // Expects at least four comma-separated parts: city name, area name, city id, area id.
            // For example, "A,B,12,34" gives city A, area B, cid 12 and aid 34, and the label
            // shows "A B". Fewer parts throw ArrayIndexOutOfBoundsException.
            String[] arr = data.getStringExtra("quyu").split(",");
            city = arr[0];
            quyu = arr[1];
            cid = arr[2];
            aid = arr[3];
            tv_quyu.setText(new StringBuilder(city).append(" ").append(quyu).toString());
        }
    }

    /**
     * 按钮网络操作返回结果
     *
     */
    @Override
    public void returnJsonResult(String json, int tag) {
        switch (tag) {
            // Reply to createCla. On success, the id is kept, the dialog switches from its setup
            // panel to the yes/no panel and is made non-cancellable, so the user must answer the
            // publish question. A missing field raises JSONException and shows the failure toast.
            case 1:// 创建班级
                try {
                    JSONObject obj = new JSONObject(json);
                    boolean state = obj.getBoolean("state");
                    if (state) {
                        int id = obj.getInt("id");
                        // 是否立刻发布
                        rlSetupPanel.setVisibility(View.GONE);
                        r_grid.setVisibility(View.VISIBLE);
                        cls_Id = id;
                        dlgm.setCancelable(false);
                        dlgm.setCanceledOnTouchOutside(false);
                        txtqueding.setText("是");
                        txtquxiao.setText("否");
                        txtsave.setText("是否立即发布?");
                        initDialog();
                    } else {
                        ToastUtils.showCustomToast(this, obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    ToastUtils.showCustomToast(this, "班级创建失败！");
                    e.printStackTrace();
                }
                break;
            // Reply to updateClaState. On success it marks the flow as started and finishes the
            // two earlier creation screens and this one. A false state leaves the screen as it is.
            case 5:
                try {
                    JSONObject obj = new JSONObject(json);
                    boolean state = obj.getBoolean("state");
                    if (state) {
                        ToastUtils.showCustomToast(this, "恭喜您已发布成功，并开始招生啊!");
                        Constans.flagcurrent = "start";
                        BanJi_TianJiaActivity.instance.finish();
                        Class_BuildNextActivity.instance.finish();
                        finish();

                    }
                } catch (JSONException e) {
                    ToastUtils.showCustomToast(this, "发布失败！");
                }

                break;
        }
    }

    /**
     * 类参数请求
     *
     */
    private void getRequest(String mingCheng,
                            int jiBie,
                            String num,
                            String zuoShijian,
                            String youShijian,
                            String keShiZong,
                            String danJia,
                            String feiYong,
                            String nianLing,
                            String changGuan,
                            String diZhi,
                            String qiTa,
                            String url,
                            String shortClaNm,
                            String pname) {
        // Numeric text fields are re-parsed before sending, so non-numeric input throws
        // NumberFormatException and nothing is posted. A price of "50" is sent as "50.0", and a
        // count of "08" as "8".
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("claNm", mingCheng);
        creat.pS("enrolType", String.valueOf(enrolType));
        creat.pS("claProid", String.valueOf(jiBie));
        creat.pS("zsNum", String.valueOf(Integer.parseInt(num)));
        // Start and end times are sent only when enrolType is 0.
        if (enrolType == 0) {
            creat.pS("beginTime", zuoShijian);
            creat.pS("endTime", youShijian);
        }
        creat.pS("courseCount", String.valueOf(Integer.parseInt(keShiZong)));
        creat.pS("coursePrice", String.valueOf(Double.parseDouble(danJia)));
        creat.pS("applyFree", String.valueOf(Double.parseDouble(feiYong)));
        creat.pS("zsAges", nianLing);
        creat.pS("cgName", changGuan);

        // The class image is attached as a file part, built from the path passed in the "url"
        // extra.
        creat.pF("file", MyUtils.getImageFileFromPath(url));
        // cgArea服务区域
        creat.pS("cgArea", aid);
        //教练地址
        creat.pS("cgAddress", diZhi);
        creat.pS("remark", qiTa);
        creat.pS("shortClaNm", shortClaNm);
        creat.pS("city", cid);
        creat.pS("latitude", String.valueOf(latitude));
        creat.pS("pname", pname);
        creat.pS("longitude", String.valueOf(longitude));
        creat.pS("ifAct", String.valueOf(ifAct));
        // Tag 1 routes the reply to the class-creation branch of returnJsonResult.
        creat.post("http://coach.example/coach/web/createCla", this, 1, this, true);
    }

    /**
     * 提交班级数据
     */
    private void submitClass() {
        // 有无场馆 选择方式
        String changGuan = edtChangDi.getText().toString().trim();
        // Checks run in order: venue name, then area label, then address. The first failure shows
        // a toast and stops the submit.
        if (TextUtils.isEmpty(changGuan.trim())) {
            ToastUtils.showCustomToast(this, "请输入您的场馆名称！");
        } else {
            String quyu = tv_quyu.getText().toString().trim();
            if (TextUtils.isEmpty(quyu)) {
                ToastUtils.showCustomToast(this, "请选择城市、区域！");
            } else {
                // This local hides the type field. Here it is the stored account type ("1" coach,
                // "5" institution), not the service mode.
                String type = SPUtils.getSValues("type");

                // type 1 教练版 5机构

                if (type.equals("1")) {
                    //填写地址和上门服务 只有一个被勾选中哦
                    if (cb_tian.isChecked()) {
                        // Typed-address mode requires a non-blank address.
                        diZhi = edtDiZhi.getText().toString().trim();
                        if (TextUtils.isEmpty(diZhi.trim())) {
                            ToastUtils.showCustomToast(this, "请输入详细地址！");
                            return;
                        }
                    } else if (cb_shangmen.isChecked()) {
                        // In home-service mode, this fixed label is sent as the address and is
                        // also the text that gets geocoded.
                        diZhi = "上门服务";
                    }
                } else if (type.equals("5")) {
                    // Institution accounts must supply an address, either typed or filled in from
                    // the map picker.
                    diZhi = edt_jigou_dizhi.getText().toString().trim();
                    if (TextUtils.isEmpty(diZhi)) {
                        ToastUtils.showCustomToast(this, "请输入详细地址！");
                        return;
                    }
                }
                // Geocodes the address within the picked city, or within a fixed default city if
                // none was picked. Everything after validation happens only in OnResult, so
                // latitude and longitude are set before use.
                MapDistanceUtil.getPoint(TextUtils.isEmpty(city) ? "厦门" : city, diZhi, new MapDistanceUtil.OnGetDistanceListener() {
                    @Override
                    public void OnResult(double lat, double lan) {
                        latitude = lat;
                        longitude = lan;
                        Intent intent = getIntent();
                        if (ifAct == 1) {//代上课
                            // 先创建班级
                            getRequest(intent.getStringExtra("claNm"),
                                    intent.getIntExtra("claProid", -1),
                                    intent.getStringExtra("zsNum"),
                                    intent.getStringExtra("beginTime"),
                                    intent.getStringExtra("endTime"),
                                    intent.getStringExtra("courseCount"),
                                    intent.getStringExtra("coursePrice"),
                                    intent.getStringExtra("applyFree"),
                                    intent.getStringExtra("zsAges"),
                                    changGuan,
                                    diZhi,
                                    intent.getStringExtra("remark"),
                                    intent.getStringExtra("url"),
                                    intent.getStringExtra("shortClaNm"),
                                    intent.getStringExtra("pname"));
                        } else if (ifAct == 2) {//非代上课
                            // Path 2 sends nothing to the server. It repackages the intent extras,
                            // the venue, the area ids, the address and the coordinates, and hands
                            // them to Class_RuleActivity.
                            Intent intentRule = new Intent(Class_ServiceActivity.this, Class_RuleActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("claNm", intent.getStringExtra("claNm"));
                            bundle.putInt("claProid", intent.getIntExtra("claProid", -1));
                            bundle.putString("zsNum", intent.getStringExtra("zsNum"));
                            bundle.putString("beginTime", intent.getStringExtra("beginTime"));
                            bundle.putString("endTime", intent.getStringExtra("endTime"));
                            bundle.putString("courseCount", intent.getStringExtra("courseCount"));
                            bundle.putString("pname", intent.getStringExtra("pname"));
                            intent.getStringExtra("coursePrice");
                            bundle.putString("coursePrice", intent.getStringExtra("coursePrice"));
                            // applyFree is recomputed as courseCount × coursePrice instead of
                            // being copied. For example, "10" and "50" give "500.0". Either value
                            // being non-numeric throws NumberFormatException.
                            bundle.putString("applyFree", String.valueOf(Double.parseDouble(intent.getStringExtra("courseCount")) * Double.parseDouble(intent.getStringExtra("coursePrice"))));
                            bundle.putString("zsAges", intent.getStringExtra("zsAges"));
                            bundle.putString("cgName", changGuan);
                            bundle.putString("url", intent.getStringExtra("url"));
                            bundle.putString("cgArea", aid);
                            bundle.putString("cgAddress", diZhi);
                            bundle.putString("remark", intent.getStringExtra("remark"));
                            bundle.putString("shortClaNm", intent.getStringExtra("shortClaNm"));
                            bundle.putString("city", cid);
                            bundle.putDouble("latitude", latitude);
                            bundle.putDouble("longitude", longitude);
                            bundle.putInt("enrolType", enrolType);
                            intentRule.putExtras(bundle);
                            startActivity(intentRule);
                        }
                    }
                });
            }
        }
    }

    /**
     * 跳转界面提示dialog
     */
    private void initDialog() {
        // "No": the class already exists on the server, so it is only flagged as not started, and
        // the creation screens are closed without publishing.
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao_banji).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtils.showCustomToast(Class_ServiceActivity.this, "成功创建班级");
                Constans.flagcurrent = "nostart";
                BanJi_TianJiaActivity.instance.finish();
                Class_BuildNextActivity.instance.finish();
                finish();

            }
        });
        // "Yes": posts the publish request for the saved id. The reply is handled as tag 5 in
        // returnJsonResult.
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding_banji).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getUpdateClaState(cls_Id);
                dlgm.dismiss();


            }
        });
        // Shown only after both listeners are attached, so neither button can be tapped without a
        // handler.
        dlgm.show();
    }

    /**
     * 创建dialog
     */
    private void creatDialog() {
        // The inflated view becomes the dialog's content, so the fields below refer to the views
        // actually shown. dlgm.findViewById in initDialog therefore finds these same buttons.
        dlgm = new Dialog(this, R.style.mydlgstyle);
        dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);
        View view = getLayoutInflater().inflate(R.layout.dialog_daishangxueyuan_tixing, null);
        txt = (TextView) view.findViewById(R.id.textView2);
        txtsave = (TextView) view.findViewById(R.id.tv_save);
        txtqueding = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_queding_banji);
        txtquxiao = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_quxiao_banji);
        rlSetupPanel = (RelativeLayout) view.findViewById(R.id.r);
        r_grid = (RelativeLayout) view.findViewById(R.id.r_grid);
        dlgm.setContentView(view);
    }

    /**
     * 提交数据到网络上，发布或者不发布班级
     */
    public void getUpdateClaState(int id) {

        // Publishes the class with the given id; tag 5 directs the reply to the publish branch of
        // returnJsonResult.
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("id", String.valueOf(id));
        creat.post("http://coach.example/coach/web/updateClaState", this, 5, this, true);
    }

}
