/*
 * Home-screen fragment for a coach: the first time its view is created it inflates the layout,
 * asks the server for banner ads, wires the menu buttons, sends the user to login when no token is
 * stored, builds the update dialog and asks for the latest app version. Every server reply arrives
 * in returnJsonResult, which picks the handling by the integer tag passed with each post (1
 * version, 2 profile, 3 banner, 4 payment). Version replies may open the dialog, whose confirm
 * button starts a background download. The download is checked against this app's package and
 * signature and then handed to the system installer. The dialog and its two text views must be
 * built before a version reply is handled, and weburl from that reply is what the download later
 * reads.
 */
package com.garlelor.coachapp.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlelor.coach.activity.BanJi.BanJi_TianJiaActivity;
import com.garlelor.coach.guide.GuideActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.DengRu.Coach_DengRuActivity;
import com.garlelor.coachapp.activity.DuiWoPingJia.WoDe_DuiWoPingJiaActivity;
import com.garlelor.coachapp.activity.JiaoLianZhuYe.JiaoLianActivity;
import com.garlelor.coachapp.activity.WoDe.WoDe_JiBenZiLiaoActivity;
import com.garlelor.coachapp.activity.WoDeQianBao.Coach_CaiWuGuanLiActivity;
import com.garlelor.coachapp.bean.WoDe_JiBenZiLiaoBean;
import com.garlelor.coachapp.pay.WeiXinPayActivity;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;
import com.garlelor.container.banner.BannerItemData;
import com.garlelor.container.banner.BannerViewPager;
import com.garlelor.container.banner.BannerViewPagerAdapter;
import com.garlelor.container.common.DotSetView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouYeFragment extends Fragment implements View.OnClickListener, MyPostUtil.OnJsonResultListener {

    private View mLayout;
    // 屏蔽返回键的首次按下
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };
    TextView tvt;
    TextView quxiao;
    private Dialog dlgm;
    /**
     * Private file name under which the time of the last optional-update alert is stored as 8
     * bytes.
     */
    private final String tempfile = "coachApp_version_alet_time";
    private String weburl;
    private List<BannerItemData> datas = new ArrayList<>();
    WoDe_JiBenZiLiaoBean woDe_JiBenZiLiaoBean;
    private String pay_url;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated once and reused; when the fragment's view is recreated the cached
        // view must first leave its old parent, since a view with a parent cannot be added to a
        // new container. The network requests run only on the first inflate.
        if (mLayout != null) {
            ViewGroup parent = (ViewGroup) mLayout.getParent();
            if (parent != null) {
                parent.removeView(mLayout);
            }
        } else {
            mLayout = inflater.inflate(R.layout.fragment_shou_ye, container,false);
            getRequestAdver();
            initUI();
            //初始化提示框
            creatDialog();
            getUpdate();
        }

        return mLayout;
    }

    private void initUI() {
        View mZhuYe = mLayout.findViewById(R.id.ima_zhuye_wodezhuye);
        View mShouRu = mLayout.findViewById(R.id.ima_zhuye_wodeshouru);
        View mWanShanZiLiao = mLayout.findViewById(R.id.ima_zhuye_wanshanziliao);
        View mPingJia = mLayout.findViewById(R.id.ima_zhuye_wodepingjia);
        View r_banji_guanli= mLayout.findViewById(R.id.r_banji_guanli);
        r_banji_guanli.setOnClickListener(this);
        mZhuYe.setOnClickListener(this);
        mShouRu.setOnClickListener(this);
        mPingJia.setOnClickListener(this);
        mWanShanZiLiao.setOnClickListener(this);

        // When SPUtils.getTK() returns an empty string the login activity is opened and the host
        // activity finished, so the rest of the home screen is never used without a token.
        if (SPUtils.getTK().equals("")){
            Intent intent=new Intent(getActivity(),Coach_DengRuActivity.class);
            startActivity(intent);
            getActivity().finish();
        }

    }

    /**
     * Builds the banner from datas, which is filled by the tag 3 reply before this runs; the dot
     * indicator count equals the number of banner items.
     */
    private void initViewPage(){
        final DotSetView dotsView = (DotSetView) mLayout.findViewById(R.id.dots);
        dotsView.setCount(datas.size());
        BannerViewPager vp = (BannerViewPager) mLayout.findViewById(R.id.banner);

        BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(getActivity(), datas, new BannerViewPagerAdapter.OnStartDetailActivityListener() {
            @Override
            public void onStartDetailActivity(String url,int pos) {
                // A tap on the first banner opens WeiXinPayActivity with that item's url; any
                // other position opens GuideActivity with both the url and the position.
                if(pos==0){
                    Intent intent=new Intent(getActivity(),WeiXinPayActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("url",url);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }else {
                    Intent intent=new Intent(getActivity(), GuideActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("url",url);
                    bundle.putInt("pos",pos);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        vp.setAdapter(adapter);
        vp.setDotSetView(dotsView);
        vp.startTimer();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_zhuye_wodezhuye: //我的主页
                Intent intent=new Intent(getActivity(), BanJi_TianJiaActivity.class);
                startActivity(intent);

                break;
            case R.id.ima_zhuye_wodeshouru:  //财务管理
                startActivity(new Intent(getActivity(),Coach_CaiWuGuanLiActivity.class));
                break;
            case R.id.ima_zhuye_wodepingjia: //我的评价
                startActivity(new Intent(getActivity(),WoDe_DuiWoPingJiaActivity.class));
                break;
            case R.id.ima_zhuye_wanshanziliao: //我的个人信息
                // Profile opening needs a server round trip; the reply comes back as tag 2 and
                // decides which activity to show.
                getInfor();
                break;
            case R.id.r_banji_guanli: //班级管理
                // Switches the shared tab host to its second tab (index 1) instead of starting a
                // new activity.
                Constans.mTabHost.setCurrentTab(1);
                break;
        }
    }
    private String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        // getPackageName()是你当前类的包名
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The installed version name is later split on dots and compared part by part with the
        // server's version.
        String version = packInfo.versionName;
        return version;
    }

    /*
    * 向文件中记录时间
    * */
    private void writeTimeToFile(long time){


        try
        {
            //以私有可读写方式打开一个文件
            /*openFileOutput() 传入一个文件名称 mode私有 */
            FileOutputStream fout = getActivity().openFileOutput(tempfile, getActivity().MODE_PRIVATE);

            //将long型时间转换为字节数组
            byte [] bytes = long2Bytes(time);

            //往文件写数据
            fout.write(bytes);
            fout.close();
        }

        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /*
    * 从文件中读取时间
    * */
    public long  readTimeFromFile(){
        // Starts at 0 so that a missing or unreadable file, whose exception is caught, makes the
        // 12-hour check treat the last alert as long past.
        long ress=0;
        try
        {

            FileInputStream fin = getActivity().openFileInput(tempfile);
            byte [] buffer = new byte[8];
            fin.read(buffer);
            ress=bytes2Long(buffer);
            fin.close();

        }

        catch(Exception e)
        {
            e.printStackTrace();
        }
        return ress;
    }

    /**
     * Writes the long big-endian: offsets run 56, 48 … 0, so 258 becomes bytes 0,0,0,0,0,0,1,2.
     */
    public static byte[] long2Bytes(long num) {
        byte[] byteNum = new byte[8];
        for (int ix = 0; ix < 8; ++ix) {
            int offset = 64 - (ix + 1) * 8;
            byteNum[ix] = (byte) ((num >> offset) & 0xff);
        }
        return byteNum;
    }

    public static long bytes2Long(byte[] byteNum) {
        long num = 0;
        for (int ix = 0; ix < 8; ++ix) {
            num <<= 8;
            // Masking with 0xff stops a negative byte from sign-extending; without it the byte -1
            // would OR all 64 bits to one and erase earlier bytes.
            num |= (byteNum[ix] & 0xff);
        }
        return num;
    }

    /**
     * Sends type 2 and os 1 with tag 1, so the reply is handled by the version branch of
     * returnJsonResult.
     */
    public void getUpdate() {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("type",String.valueOf(2));
        creat.pS("os",String.valueOf(1));
        creat.post("http://203.0.113.10:80/coach/web/getLastAppVersion", this, 1, getActivity(),true);
    }




    @Override
    public void returnJsonResult(String json, int tag) {
        // An empty reply only shows a failure toast, whatever the tag, and nothing else runs.
        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
            return;
        } else {
            switch (tag) {
                case 1:
                    try {
                        JSONObject itemObj = new JSONObject(json);
                        boolean state=itemObj.getBoolean("state");
                        if (state){
                            String versioname=itemObj.getString("versionName");
                            weburl=itemObj.getString("webUrl");
                            // The server's version name is stored in SPUtils before any
                            // comparison, even if no dialog follows.
                            SPUtils.setValues("versionName",versioname);
                            String  str=getVersionName();
                            if (versioname.equals("")){

                            }else {
                                // When the first two dot parts match but the third differs, an
                                // optional prompt is shown. For example server 1.2.5 against
                                // installed 1.2.3 asks at most once every 12 hours (43,200,000
                                // ms), and the alert time is saved only after the dialog is shown.
                                // Any difference counts, not only a higher server number.
                                if ((Integer.parseInt(versioname.split("\\.")[0]) == Integer.parseInt(str.split("\\.")[0])) &&
                                        (Integer.parseInt(versioname.split("\\.")[1]) == Integer.parseInt(str.split("\\.")[1]))) {
                                    if (Integer.parseInt(versioname.split("\\.")[2]) != Integer.parseInt(str.split("\\.")[2])) {
                                        long curtime=new Date().getTime();
                                        long prevalerttime=readTimeFromFile();

                                        if(curtime-prevalerttime>12*60*60*1000){
                                            initDialog();
                                            writeTimeToFile(curtime);

                                        }

                                        }


                                } else {
                                     // When the first or second part differs, for example server
                                     // 1.3.0 against installed 1.2.3, the dialog becomes
                                     // mandatory: its cancel button reads 退出, which makes it
                                     // finish the activity, and the dialog cannot be dismissed by
                                     // back or outside taps.
                                     tvt.setText("您需要更新最新版本才能正常使用");
                                    quxiao.setText("退出");
                                    dlgm.setCancelable(false);
                                    dlgm.setCanceledOnTouchOutside(false);
                                    initDialog();

                                }

                            }


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        boolean state=new JSONObject(json).getBoolean("state");
                        if (state) {
                            woDe_JiBenZiLiaoBean = JSON.parseObject(json, WoDe_JiBenZiLiaoBean.class);
                            // An empty pid opens WoDe_JiBenZiLiaoActivity; any other value opens
                            // JiaoLianActivity.
                            if (woDe_JiBenZiLiaoBean.getPid().equals("")){
                                startActivity(new Intent(getActivity(), WoDe_JiBenZiLiaoActivity.class));
                            }else {
                                startActivity(new Intent(getActivity(), JiaoLianActivity.class));

                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;


                case 3:
                    try {
                        boolean state=new JSONObject(json).getBoolean("state");
                        if (state) {
                            // imglist and urllist are read as parallel arrays: image i pairs with
                            // url i in initDatas.
                            JSONArray jsonArray=new JSONObject(json).getJSONArray("imglist");
                            JSONArray jsonArrayurl=new JSONObject(json).getJSONArray("urllist");
                            initDatas(jsonArray,jsonArrayurl);
                            initViewPage();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;


                case 4:
                    try {
                        boolean state=new JSONObject(json).getBoolean("state");
                        if (state) {
                            Intent intent=new Intent(getActivity(),WeiXinPayActivity.class);
                            Bundle bundle=new Bundle();
                            // Opens the payment screen with whatever is held in pay_url at the
                            // time this reply arrives.
                            bundle.putString("url",pay_url);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }


        }
    }

    private void creatDialog() {
        dlgm = new Dialog(getActivity(), R.style.mydlgstyle);
        // The second setContentView with the separately inflated view replaces this one, so tvt
        // and quxiao point at views actually shown in the dialog; their text is then changed by
        // the version branch.
        dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_daishangxueyuan_tixing, null);
        tvt=(TextView) view.findViewById(R.id.textView2);
        quxiao=(TextView) view.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
        tvt.setText("您当前版本不是最新，是否更新?");
        dlgm.setContentView(view);

    }
    private void initDialog(){

        dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener( new View.OnClickListener(){
            public void onClick(View v) {
                // Comparing the button text is how the mandatory case is told apart: only when it
                // reads 退出 is the host activity finished before the dialog closes.
                if(quxiao.getText().equals("退出")){
                    getActivity().finish();

                    }
                dlgm.dismiss();

            }
        });
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener( new View.OnClickListener(){
            public void onClick(View v) {


                // The download runs on its own thread, so the dialog is dismissed right away while
                // the progress dialog takes over.
                downLoadApk();
                dlgm.dismiss();
            }
        });

        dlgm.show();
    }
    protected void downLoadApk() {
        final ProgressDialog pd; // 进度条对话框
        pd  = new  ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新" );
        pd.setCancelable(false);// 设置进度条不能被取消
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // Network and file work run off the main thread. Any failure, including a null file when
        // storage is not mounted or a package check that fails, closes the progress dialog and
        // posts what = 3 to handler, which shows the toast on the handler's thread.
        new Thread(){
            @Override
            public void run() {
                try {
                    File file=getFileFromServer(weburl, pd);
                    // Waits 3 seconds after the download finishes and before the package check and
                    // install.
                    sleep(3000);
                    if (!isPackageUpdate(file)) {
                        throw new Exception("downloaded package does not match this app");
                    }
                    installApk(file);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    pd.dismiss();
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }}.start();
    }
    // 校验下载的apk与当前应用包名和签名一致
    private boolean isPackageUpdate(File file) {
        if (file == null) {
            return false;
        }
        PackageManager pm = getActivity().getPackageManager();
        String packageName = getActivity().getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        // The archive must parse and carry this app's package name; otherwise false is returned
        // and the download path ends in the failure toast.
        if (archive == null || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Returns true when the archive reports no signatures, or when its signature array
            // equals the installed one element by element.
            return archive.signatures == null || Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
    // 安装apk
    protected void installApk(File file) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file),"application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    private void getInfor() {

        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.post("http://203.0.113.10:80/coach/web/detailOpen", this, 2, getActivity(), false);

    }
    private void initDatas(JSONArray jsonPic,JSONArray jsonUrl){
        for (int i=0;i<jsonPic.length();i++){
            try {
                datas.add(new BannerItemData(jsonPic.getString(i),jsonUrl.getString(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }
    public static File getFileFromServer(String path, ProgressDialog pd) throws  Exception{
        //判断sd卡是否准备好
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            // The progress maximum is the response's content length, so the bar tracks bytes.
            pd .setMax (conn.getContentLength());
            InputStream is = conn.getInputStream();
            File file = new File(pd.getContext().getCacheDir(), "coachApp.apk");
            FileOutputStream fos = new FileOutputStream(file);
           BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len ;
            int total=0;
            while((len =bis.read(buffer))!=-1){
                fos.write(buffer, 0, len);
                // Progress is the running byte total after each read of up to 1024 bytes; for a
                // 3000-byte file it goes 1024, 2048, 3000.
                total+= len;
                pd .setProgress(total);//#setProgress(int)方法设置当前已完成的进度
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        }
        else{
            return null;
        }
    }
    Handler handler = new Handler(){
        // Only what = 3, sent by a failed download, shows the 下载失败 toast; other codes are ignored.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 3:
                    ToastUtils.showCustomToast(getActivity(),"下载失败");

                    break;

                default:
                    break;
            }

        }
    };
    /**
     * Sends type 3 with tag 3; the reply fills the banner list and builds the pager.
     */
    public void getRequestAdver() {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("type" ,String.valueOf(3));
        creat.post("http://203.0.113.10:80/coach/web/getLastAdvertisement", this, 3, getActivity(), false);
    }
    /**
     * Sends type 1 with tag 4; on a true state the reply opens the payment screen with pay_url.
     */
    public void getToken() {
        MyPostUtil creat = MyUtils.creat();
        SPUtils.getTK();
        creat.pS("type" ,String.valueOf(1));
        creat.post("http://203.0.113.10:80/coach/web/toEventDetail", this, 4, getActivity(), false);
    }

}
